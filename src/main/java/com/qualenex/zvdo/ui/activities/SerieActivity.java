package com.qualenex.zvdo.ui.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualenex.zvdo.R;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.events.SessionEndedEvent;
import com.qualenex.zvdo.events.SessionStartedEvent;
import com.qualenex.zvdo.model.Actor;
import com.qualenex.zvdo.model.Comment;
import com.qualenex.zvdo.model.DownloadItem;
import com.qualenex.zvdo.model.Episode;
import com.qualenex.zvdo.model.Movie;
import com.qualenex.zvdo.model.Response;
import com.qualenex.zvdo.model.Season;
import com.qualenex.zvdo.model.Source;
import com.qualenex.zvdo.model.Subtitle;
import com.qualenex.zvdo.model.Subtitle2;
import com.qualenex.zvdo.player.PlayerManager;
import com.qualenex.zvdo.services.DownloadService;
import com.qualenex.zvdo.services.ToastService;
import com.qualenex.zvdo.storage.PreferenceHelper;
import com.qualenex.zvdo.util.Analytics;
import com.qualenex.zvdo.intro.CastAdapter;
import com.qualenex.zvdo.intro.CommentAdapter;
import com.qualenex.zvdo.intro.GenresAdapter;

import e.b.a.a.a.c_2;
import e.b.a.a.a.h_2;
import e.e.a.g_2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SerieActivity extends AppCompatActivity implements PlayerManager.PlayerCallbacks {

    private static String TAG = "SerieActivity";

    private c_2 billingProcessor;

    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private InterstitialAd facebookInterstitial;

    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    private FrameLayout admobAdContainer;

    private SessionManager castContext;
    private CastSession castSession;
    private final SessionManagerListener castListener = new CastSessionListener();

    private PreferenceHelper prefs;
    private Movie poster;
    private String origin;

    private AppCompatSpinner seasonSpinner;

    private ImageView backgroundImage;
    private ImageView coverImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView descriptionText;
    private TextView durationText;
    private TextView yearText;
    private TextView classificationText;
    private RatingBar ratingBar;

    private LinearLayout imdbRatingLayout;
    private LinearLayout ratingLayout;
    private TextView imdbRatingText;

    private TextView changeSeriesText;

    private RelativeLayout subtitlesLoading;

    private RecyclerView episodesRecycler;
    private LinearLayoutManager episodesLayoutManager;
    private EpisodeAdapter episodeAdapter;

    private RecyclerView castRecycler;
    private LinearLayoutManager castLayoutManager;
    private CastAdapter castAdapter;

    private RecyclerView genresRecycler;
    private LinearLayoutManager genresLayoutManager;
    private GenresAdapter genresAdapter;

    private LinearLayout trailerLayout;
    private LinearLayout trailerClickedLayout;
    private LinearLayout rateLayout;

    private LinearLayout seasonsLayout;
    private LinearLayout myListLayout;
    private ImageView myListImage;
    private ProgressBar myListProgress;

    private FloatingActionButton playButton;
    private FloatingActionButton commentButton;

    private String paymentMethod = "null";

    private LinearLayout castLayout;

    private LinearLayout shareLayout;

    private Dialog subscribeDialog;
    private Dialog sourcesDialog;
    private Dialog downloadDialog;
    private KProgressHUD loadingDialog;

    private ArrayList<Comment> comments = new ArrayList<>();
    private ArrayList<Subtitle2> subtitles = new ArrayList<>();

    private List<Source> downloadSources = new ArrayList<>();
    private List<Source> playSources = new ArrayList<>();
    private List<Season> seasons = new ArrayList<>();

    private Episode selectedEpisode = null;
    private int downloadSourceIndex = -1;
    private int playSourceIndex = -1;

    private AdLoader admobNativeLoader;
    private UnifiedNativeAd admobNativeAd;

    private NativeAd facebookNativeAd;
    private int pendingCreditCost = 0;

    IInAppBillingService billingService;
    ServiceConnection billingConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    public void onPositionChanged(int position) {
    }

    private class CastSessionListener implements SessionManagerListener {

        @Override
        public void g(Session session, int error) {
            Log.d(TAG, "onSessionSuspended");
        }

        @Override
        public void h(Session session, String sessionId) {
            Log.d(TAG, "onSessionResuming");
        }

        @Override
        public void i(Session session, int error) {
            Log.d(TAG, "onSessionEnded");
        }

        @Override
        public void j(Session session, String sessionId) {
            Log.d(TAG, "onSessionStarted");
            invalidateOptionsMenu();
            EventBus.c().j(new SessionStartedEvent());
        }

        @Override
        public void k(Session session, int error) {
            Log.d(TAG, "onSessionStartFailed");
        }

        @Override
        public void l(Session session, boolean wasSuspended) {
            Log.d(TAG, "onSessionResumed");
            invalidateOptionsMenu();
        }

        @Override
        public void m(Session session, int error) {
            Log.d(TAG, "onSessionResumeFailed");
        }

        @Override
        public void n(Session session) {
            Log.d(TAG, "onSessionStarting");
        }

        @Override
        public void o(Session session) {
            Log.d(TAG, "onSessionEnding");
            EventBus.c().j(new SessionEndedEvent(session.b()));
        }
    }

    private void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(this, prefs.getString("ADMIN_INTERSTITIAL_FACEBOOK_ID").trim());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                switch (pendingAction) {
                    case "download":

                        onDownloadAdClosed();
                        break;
                    case "play":
                        onPlayAdClosed();
                        break;
                    case "series_download":
                        onSeriesDownloadAdClosed();
                        break;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (loadingDialog != null && loadingDialog.j()) {
                    loadingDialog.i();
                }
                switch (pendingAction) {
                    case "download":
                        onDownloadAdClosed();
                        break;
                    case "play":
                        onPlayAdClosed();
                        break;
                    case "series_download":
                        onSeriesDownloadAdClosed();
                        break;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showInterstitialAd();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private static final String developerPayload = null;


    private static MediaTrack buildMediaTrack(long id, String type, String subType, String contentId,
                                              String name, String lang) {
        int Type = 0;
        if ("text".equals(type)) {
            Type = MediaTrack.TYPE_TEXT;
        } else if ("video".equals(type)) {
            Type = MediaTrack.TYPE_VIDEO;
        } else if ("audio".equals(type)) {
            Type = MediaTrack.TYPE_AUDIO;
        }
        int subType2 = 0;
        if (subType != null) {
            if ("subtitle".equals(type)) {
                subType2 = MediaTrack.SUBTYPE_SUBTITLES;
            } else if ("captions".equals(type)) {
                subType2 = MediaTrack.SUBTYPE_CAPTIONS;
            }
        }

        MediaTrack.Builder builder =
                new MediaTrack.Builder(id, Type)
                        .c("text/vtt")
                        .e(name)
                        .f(subType2)
                        .b(contentId)
                        .d(lang);
        return builder.a();
    }

    private void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.f(prefs.getString("ADMIN_INTERSTITIAL_ADMOB_ID").trim());

        AdRequest adRequest = new AdRequest.Builder().d();
        admobInterstitial.c(adRequest);
        admobInterstitial.d(new AdListener() {

            public void J() {

            }

            public void F(int errorCode) {
                if (loadingDialog != null && loadingDialog.j()) {
                    loadingDialog.i();
                }
                switch (pendingAction) {
                    case "download":
                        onDownloadAdClosed();
                        break;
                    case "play":
                        onPlayAdClosed();
                        break;
                    case "series_download":
                        onSeriesDownloadAdClosed();
                        break;
                }
            }

            public void P() {
                showInterstitialAd();
            }

            @Override
            public void C() {
                switch (pendingAction) {
                    case "download":
                        onDownloadAdClosed();
                        break;
                    case "play":
                        onPlayAdClosed();
                        break;
                    case "series_download":
                        onSeriesDownloadAdClosed();
                        break;
                }
            }

            public void M() {

            }

            public void U() {

            }

        });
    }


    private void recordLoggedView() {
        PreferenceHelper prefs = new PreferenceHelper(this);

        if (prefs.getString("LOGGED").toString().equals("TRUE")) {
            Integer idUser = Integer.parseInt(prefs.getString("ID_USER"));
            String token = prefs.getString("TOKEN_USER");
            ApiService apiService = ApiClient.getInstance().b(ApiService.class);

            myListProgress.setVisibility(View.VISIBLE);
            myListLayout.setClickable(false);
            myListImage.setVisibility(View.GONE);


            q.d_2<Integer> request = apiService.checkMylist(
                    poster.getId(),
                    idUser,
                    token,
                    "poster",
                    Global.getSecureKey(),
                    Global.getPurchaseKey()
            );

            request.l0(new q.f_2<Integer>() {
                @Override
                public void b(q.d_2<Integer> call, q.t<Integer> response) {
                    if (response.d()) {
                        if (response.a() == 200) {
                            myListImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                        } else {
                            myListImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
                        }
                    }

                    myListProgress.setVisibility(View.GONE);
                    myListImage.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);
                }

                @Override
                public void a(q.d_2<Integer> call, Throwable t) {

                    myListProgress.setVisibility(View.GONE);
                    myListImage.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);
                }
            });
        }
    }


    private static void expandStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand;
            if (Build.VERSION.SDK_INT >= 17) {
                expand = statusbarManager.getMethod("expandNotificationsPanel");
            } else {
                expand = statusbarManager.getMethod("expand");
            }
            expand.invoke(statusBarService);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void refreshBilling() {
        new PreferenceHelper(getApplicationContext());
        billingProcessor.B();
    }

    private void loadFacebookNativeAd() {

        facebookNativeAd = new NativeAd(this, prefs.getString("ADMIN_NATIVE_FACEBOOK_ID"));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                if (facebookNativeAd == null || facebookNativeAd != ad) {

                    return;
                }

                findViewById(R.id.facebook_native_ad_view).setVisibility(View.VISIBLE);

                populateFacebookAd(facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };


        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    private void loadCast() {
        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
        q.d_2<List<Actor>> request = apiService.getPosterRoles(poster.getId(), Global.getSecureKey(), Global.getPurchaseKey());

        request.l0(new q.f_2<List<Actor>>() {
            @Override
            public void a(q.d_2<List<Actor>> call, Throwable t) {

            }

            @Override
            public void b(q.d_2<List<Actor>> call, q.t<List<Actor>> response) {

                if (!response.d() || response.a().size() <= 0) {
                    return;
                }

                castLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                castAdapter = new CastAdapter(response.a(), SerieActivity.this);

                castRecycler.setHasFixedSize(true);
                castRecycler.setAdapter(castAdapter);
                castRecycler.setLayoutManager(castLayoutManager);


                castLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadSeasons() {
        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
        q.d_2<List<Season>> request = apiService.getSeasonsBySerie(poster.getId(), Global.getSecureKey(), Global.getPurchaseKey());

        request.l0(new q.f_2<List<Season>>() {
            @Override
            public void a(q.d_2<List<Season>> call, Throwable t) {
                seasonsLayout.setVisibility(View.GONE);
            }

            @Override
            public void b(q.d_2<List<Season>> call, q.t<List<Season>> response) {

                if (!response.d()) {
                    seasonsLayout.setVisibility(View.VISIBLE);
                    return;
                }

                if (response.a().size() <= 0) {
                    seasonsLayout.setVisibility(View.GONE);
                    return;
                }

                seasons.clear();
                String[] seasonsArray = new String[response.a().size()];
                for (int i = 0; i < response.a().size(); i++) {
                    seasonsArray[i] = response.a().get(i).getName();
                    seasons.add(response.a().get(i));
                }

                ArrayAdapter arrayAdapter = new ArrayAdapter<>(SerieActivity.this,
                        R.layout.spinner_layout_season, R.id.textView, seasonsArray);
                arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_season_item);
                seasonSpinner.setAdapter(arrayAdapter);
                seasonsLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void readIntentExtras() {
        poster = getIntent().getParcelableExtra("poster");
        origin = getIntent().getStringExtra("from");
    }

    private MediaInfo buildEpisodeMediaInfo(int index) {
        MediaMetadata movieMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.F1(MediaMetadata.KEY_TITLE, poster.getTitle());
        movieMetadata.F1(MediaMetadata.KEY_SUBTITLE, seasons.get(seasonSpinner.getSelectedItemPosition()).getName() + " : " + selectedEpisode.getTitle());
        movieMetadata.x1(new com.google.android.gms.common.o.a(Uri.parse(poster.getImage())));
        movieMetadata.x1(new com.google.android.gms.common.o.a(Uri.parse(poster.getImage())));

        List<MediaTrack> tracks = new ArrayList<>();
        for (int i = 0; i < subtitles.size(); ++i) {

            tracks.add(buildMediaTrack(i + 1, "text",
                    "captions",
                    subtitles.get(i).getUrl(),
                    subtitles.get(i).getLabel(),
                    "en-US"));

        }

        MediaInfo.Builder builder =
                new MediaInfo.Builder(playSources.get(index).getUrl())
                        .e(1)
                        .c(movieMetadata)
                        .b(tracks);

        return builder.a();
    }

    private MediaInfo buildTrailerMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.F1(MediaMetadata.KEY_TITLE, poster.getTitle());
        movieMetadata.F1(MediaMetadata.KEY_SUBTITLE, poster.getTitle() + " Trailer");
        movieMetadata.x1(new com.google.android.gms.common.o.a(Uri.parse(poster.getImage())));
        movieMetadata.x1(new com.google.android.gms.common.o.a(Uri.parse(poster.getImage())));

        ArrayList<MediaTrack> tracks = new ArrayList<>();

        MediaInfo.Builder builder =
                new MediaInfo.Builder(poster.getTrailer().getUrl())
                        .e(1)
                        .c(movieMetadata)
                        .b(tracks);

        return builder.a();
    }

    private void populateFacebookAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void setListeners() {
        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                episodesLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                episodeAdapter = new EpisodeAdapter(seasons.get((int) id).getEpisodes());
                episodesRecycler.setHasFixedSize(true);
                episodesRecycler.setAdapter(episodeAdapter);
                episodesRecycler.setLayoutManager(episodesLayoutManager);
                episodesRecycler.setNestedScrollingEnabled(false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSerie();
            }
        });

        myListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleMyList();
            }
        });
        trailerClickedLayout.setOnClickListener(view -> playTrailer());

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedEpisode == null) {
                    if (seasons != null && seasons.size() > 0) {
                        if (seasons.get(0).getEpisodes() != null) {
                            if (seasons.get(0).getEpisodes().size() > 0) {
                                selectPlayEpisode(seasons.get(0).getEpisodes().get(0));
                            }
                        }
                    }
                }

                if (selectedEpisode == null || isSubscribed()) {
                    showPlaySources();
                } else {
                    boolean disabled = prefs.getString("ADMIN_INTERSTITIAL_TYPE").equalsIgnoreCase("FALSE");
                    if (disabled) {
                        showDisabledToast();
                        return;
                    }
                    pendingAction = "play";
                    showLoadingDialog();
                    showInterstitial();
                }
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRateDialog();
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog();
            }
        });
    }

    private void loadAdmobNativeAd() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        findViewById(R.id.native_ad_view).setVisibility(View.VISIBLE);
        admobAdContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        AdLoader.Builder builder =
                new AdLoader.Builder(this, prefs.getString("ADMIN_NATIVE_ADMOB_ID"));

        builder.e(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void o(UnifiedNativeAd nativeAd) {
                if (admobNativeAd != null) {
                    admobNativeAd.a();
                }
                admobNativeAd = nativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                loadAdmobNativeAdLayout(nativeAd, adView);
                admobAdContainer.removeAllViews();
                admobAdContainer.addView(adView);
            }
        });

        VideoOptions videoOptions =
                new VideoOptions.Builder().b(true).a();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().f(videoOptions).a();

        builder.g(adOptions);

        builder.f(new AdListener() {
            @Override
            public void F(int errorCode) {
            }
        });

        admobNativeLoader = builder.a();
        admobNativeLoader.a(new AdRequest.Builder().d());
    }

    private void setupBilling() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        c_2.u(SerieActivity.this);
        billingProcessor = new c_2(this, "YOUR_LICENSE_KEY", developerPayload, new c_2.c_3() {
            @Override
            public void c(String productId, h_2 details) {
                Intent it = new Intent(SerieActivity.this, SplashActivity.class);
                startActivity(it);
                finish();
                refreshBilling();
            }

            @Override
            public void d(int errorCode, Throwable error) {

            }

            @Override
            public void a() {

                Iterator iterator = billingProcessor.z().iterator();

                String sku;
                while (iterator.hasNext()) {
                    sku = (String) iterator.next();
                    Log.d("iabv3", "Owned Managed Product: " + sku);

                }

                iterator = billingProcessor.A().iterator();

                while (iterator.hasNext()) {
                    sku = (String) iterator.next();
                    Log.d("iabv3", "Owned Subscription: " + sku);

                }
                refreshBilling();
            }

            @Override
            public void b() {
                billingReady = true;
                refreshBilling();
            }
        });

        billingProcessor.B();
    }

    private boolean billingReady;

    private void initViews() {
        if (getSupportActionBar() != null) getSupportActionBar().u(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().u(true);

        prefs = new PreferenceHelper(this);
        changeSeriesText = (TextView) findViewById(R.id.changeseries);
        ratingLayout = (LinearLayout) findViewById(R.id.linear_layout_activity_serie_rating);
        imdbRatingLayout = (LinearLayout) findViewById(R.id.linear_layout_activity_serie_imdb_rating);
        imdbRatingText = (TextView) findViewById(R.id.text_view_activity_serie_imdb_rating);
        seasonSpinner = (AppCompatSpinner) findViewById(R.id.spinner_activity_serie_season_list);
        shareLayout = (LinearLayout) findViewById(R.id.linear_layout_serie_activity_share);
        commentButton = (FloatingActionButton) findViewById(R.id.floating_action_button_activity_serie_comment);
        subtitlesLoading = (RelativeLayout) findViewById(R.id.relative_layout_subtitles_loading);
        playButton = (FloatingActionButton) findViewById(R.id.floating_action_button_activity_serie_play);
        backgroundImage = (ImageView) findViewById(R.id.image_view_activity_serie_background);
        coverImage = (ImageView) findViewById(R.id.image_view_activity_serie_cover);
        titleText = (TextView) findViewById(R.id.text_view_activity_serie_title);
        subtitleText = (TextView) findViewById(R.id.text_view_activity_serie_sub_title);
        descriptionText = (TextView) findViewById(R.id.text_view_activity_serie_description);
        durationText = (TextView) findViewById(R.id.text_view_activity_serie_duration);
        yearText = (TextView) findViewById(R.id.text_view_activity_serie_year);
        classificationText = (TextView) findViewById(R.id.text_view_activity_serie_classification);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar_activity_serie_rating);
        genresRecycler = (RecyclerView) findViewById(R.id.recycle_view_activity_serie_genres);
        castRecycler = (RecyclerView) findViewById(R.id.recycle_view_activity_activity_serie_cast);
        episodesRecycler = (RecyclerView) findViewById(R.id.recycle_view_activity_activity_serie_episodes);
        castLayout = (LinearLayout) findViewById(R.id.linear_layout_activity_serie_cast);
        trailerLayout = (LinearLayout) findViewById(R.id.linear_layout_serie_activity_trailer);
        trailerClickedLayout = (LinearLayout) findViewById(R.id.linear_layout_serie_activity_trailer_clicked);
        rateLayout = (LinearLayout) findViewById(R.id.linear_layout_serie_activity_rate);
        seasonsLayout = (LinearLayout) findViewById(R.id.linear_layout_activity_serie_seasons);
        myListLayout = (LinearLayout) findViewById(R.id.linear_layout_activity_serie_my_list);
        myListImage = (ImageView) findViewById(R.id.image_view_activity_serie_my_list);
        myListProgress = (ProgressBar) findViewById(R.id.progress_bar_activity_serie_my_list);
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private String pendingAction = "";

    private void showInterstitial() {
        switch (prefs.getString("ADMIN_INTERSTITIAL_TYPE")) {
            case "ADMOB":
                loadAdmobInterstitial();
                break;
            case "FACEBOOK":
                loadFacebookInterstitial();
                break;
            case "BOTH":
                if (prefs.getString("Interstitial_Ads_display").equals("FACEBOOK")) {

                    loadFacebookInterstitial();
                } else {

                    loadAdmobInterstitial();
                }
                break;
        }

    }

    private void loadNativeAds() {
        if (prefs.getString("ADMIN_NATIVE_TYPE").equals("FACEBOOK")) {
            loadFacebookNativeAd();
        }

        if (prefs.getString("ADMIN_NATIVE_TYPE").equals("ADMOB")) {
            loadAdmobNativeAd();
        }

        if (prefs.getString("ADMIN_NATIVE_TYPE").equals("BOTH")) {

            if (prefs.getString("Native_Ads_display").equals("FACEBOOK")) {
                prefs.putString("Native_Ads_display", "ADMOB");
                loadFacebookNativeAd();
            } else {
                prefs.putString("Native_Ads_display", "FACEBOOK");
                loadAdmobNativeAd();
            }
        }
    }

    private void castTrailer(int index, boolean remoteMediaLoaded) {
        RemoteMediaClient remoteClient = castSession.p();
        if (remoteClient == null) {
            castSession = castContext.d();
            castContext.a(castListener);
            if (castSession == null) {
                castSession = castContext.d();
            }
            playTrailer();
            return;
        }
        remoteClient.D(new RemoteMediaClient.a() {
            @Override
            public void g() {
                Log.d(TAG, "onStatusUpdated");
                remoteClient.k();
            }
        });
        com.google.android.gms.cast.j_2.a builder = new com.google.android.gms.cast.j_2.a();
        builder.d(buildTrailerMediaInfo());
        builder.b(remoteMediaLoaded);
        remoteClient.w(builder.a());
    }


    private void castEpisode(int index, boolean remoteMediaLoaded) {
        try {
            RemoteMediaClient remoteClient = castSession.p();
            if (remoteClient == null) {
                castSession = castContext.d();
                castContext.a(castListener);
                if (castSession == null) {
                    castSession = castContext.d();
                }
                playSource(index);
                return;
            }
            remoteClient.D(new RemoteMediaClient.a() {
                @Override
                public void g() {
                    Log.d(TAG, "onStatusUpdated");
                    remoteClient.k();
                }
            });
            com.google.android.gms.cast.j_2.a builder = new com.google.android.gms.cast.j_2.a();
            builder.d(buildEpisodeMediaInfo(index));
            builder.b(remoteMediaLoaded);
            remoteClient.w(builder.a());
        } catch (Exception e1) {
            Log.wtf("loadRemoteMediaSource", e1.getMessage());
        }
    }

    private void fetchTracksThenCast(int index) {
        if (subtitles.size() > 0) {
            castEpisode(index, true);
            return;
        } else {
            subtitlesLoading.setVisibility(View.VISIBLE);
            ApiService apiService = ApiClient.getInstance().b(ApiService.class);
            q.d_2<List<Subtitle>> request = apiService.getEpisodeSubtitles(poster.getId(),
                    Global.getSecureKey(), Global.getPurchaseKey());

            request.l0(new q.f_2<List<Subtitle>>() {
                @Override
                public void a(q.d_2<List<Subtitle>> call, Throwable t) {
                    subtitlesLoading.setVisibility(View.GONE);
                    castEpisode(index, true);
                }

                @Override
                public void b(q.d_2<List<Subtitle>> call, q.t<List<Subtitle>> response) {
                    subtitlesLoading.setVisibility(View.GONE);
                    if (response.d() && response.a().size() > 0) {
                        subtitles.clear();
                        for (int i = 0; i < response.a().size(); i++) {
                            for (int j = 0; j < response.a().get(i).getSubtitles().size(); j++) {
                                Subtitle2 sub = response.a().get(i).getSubtitles().get(j);
                                sub.setLanguage(response.a().get(i).getLanguage());
                                subtitles.add(sub);
                            }

                        }
                    }
                    castEpisode(index, true);
                }
            });
        }


    }

    private void onDownloadAdClosed() {
        if (selectedEpisode.getDownloadAccess().equals("2")) {
            showSubscribeDialog(false);
        } else if (selectedEpisode.getDownloadAccess().equals("3")) {
            showSubscribeDialog(true);
            pendingCreditCost = 100;
        } else {
            showDownloadSources();
        }
    }

    private void onPlayAdClosed() {
        if (selectedEpisode.getPlayAccess().equals("2")) {
            showSubscribeDialog(false);
        } else if (selectedEpisode.getPlayAccess().equals("3")) {
            showSubscribeDialog(true);
            pendingCreditCost = 200;
        } else {
            showPlaySources();
        }
    }

    private void onSeriesDownloadAdClosed() {
        if (selectedEpisode.getPlayAccess().equals("2")) {
            showSubscribeDialog(false);
        } else if (selectedEpisode.getPlayAccess().equals("3")) {
            showSubscribeDialog(true);
            pendingCreditCost = 200;
        } else {
            showPlaySources();
        }
    }

    private void loadAdmobNativeAdLayout(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.formats.MediaView mediaView = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            @Override
            public void onChildViewRemoved(View parent, View child) {}
        });
        adView.setMediaView(mediaView);

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.h() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.h());
        }

        if (nativeAd.j() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.j());
        }

        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.k();

        if (vc.a()) {
            vc.b(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }

    private void selectDownloadEpisode(Episode episode) {
        selectedEpisode = episode;
        downloadSources.clear();
        for (int i = 0; i < episode.getSources().size(); i++) {
            if (episode.getSources().get(i).getKind() != null && episode.getSources().get(i).getFormat() != null) {
                if (episode.getSources().get(i).getKind().equals("both")
                        || episode.getSources().get(i).getKind().equals("download")) {
                    if (!episode.getSources().get(i).getFormat().equals("youtube") && !episode.getSources().get(i).getFormat().equals("embed")) {
                        downloadSources.add(episode.getSources().get(i));
                    }
                }
            }

        }

        if (isSubscribed()) {
            showDownloadSources();
        } else {
            boolean disabled = prefs.getString("ADMIN_INTERSTITIAL_TYPE").equalsIgnoreCase("FALSE");
            if (disabled) {
                showDisabledToast();
                return;
            }
            pendingAction = "download";
            showLoadingDialog();
            showInterstitial();
        }
    }

    private void selectPlayEpisode(Episode episode) {
        selectedEpisode = episode;
        playSources.clear();
        for (int i = 0; i < episode.getSources().size(); i++) {
            if (episode.getSources().get(i).getKind().equals("both")
                    || episode.getSources().get(i).getKind().equals("play")) {

                playSources.add(episode.getSources().get(i));
            }

        }
    }

    private void bindDetails() {

        Glide.u(getApplicationContext()).r(poster.getCover() != null ? poster.getCover() : poster.getImage())
                .i(com.bumptech.glide.load.o.j_2.b)
                .H0(coverImage);

        Glide.v(this)
                .r(poster.getImage())
                .a(com.bumptech.glide.q.f_2.v0(new j.a.a.a.b_2(45)))
                .i(com.bumptech.glide.load.o.j_2.b)
                .H0(backgroundImage);

        d.h.q.t.C0(coverImage, "imageMain");

        titleText.setText(poster.getTitle());

        subtitleText.setText(poster.getTitle());
        Typeface myFont = Typeface.createFromAsset(getAssets(), "myfont.ttf");
        descriptionText.setTypeface(myFont);
        changeSeriesText.setTypeface(myFont);
        descriptionText.setText(poster.getDescription());

        if (poster.getYear() != null && !poster.getYear().isEmpty()) {
            yearText.setVisibility(View.VISIBLE);
            yearText.setText(poster.getYear());
        }

        if (poster.getClassification() != null && !poster.getClassification().isEmpty()) {
            classificationText.setVisibility(View.VISIBLE);
            classificationText.setText(poster.getClassification());
        }

        if (poster.getDuration() != null && !poster.getDuration().isEmpty()) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(poster.getDuration());
        }

        if (poster.getDuration() != null && !poster.getDuration().isEmpty()) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(poster.getDuration());
        }

        if (poster.getImdbRating() != null && !poster.getImdbRating().isEmpty()) {
            imdbRatingLayout.setVisibility(View.VISIBLE);
            imdbRatingText.setText(poster.getImdbRating());
        }

        ratingBar.setRating(poster.getRating());
        ratingLayout.setVisibility(poster.getRating() == 0
                ? View.GONE : View.VISIBLE);

        genresLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        genresAdapter = new GenresAdapter(poster.getGenres(), this);

        genresRecycler.setHasFixedSize(true);
        genresRecycler.setAdapter(genresAdapter);
        genresRecycler.setLayoutManager(genresLayoutManager);

        if (poster.getTrailer() != null) {
            trailerLayout.setVisibility(View.VISIBLE);
        }

        if (poster.canComment()) {
            commentButton.setVisibility(View.VISIBLE);
        } else {
            commentButton.setVisibility(View.GONE);
        }
    }

    private void showDisabledToast() {
        f.a.a.e_2.b(this, Html.fromHtml("<font color='#ffffff'><b>Download and Play is disable right now</b></font>"), Toast.LENGTH_SHORT).show();
    }

    private void showLoadingDialog() {
        KProgressHUD d = KProgressHUD
                .h(this)
                .o(KProgressHUD.Style.SPIN_INDETERMINATE)
                .n("Loading Ad..")
                .l(false)
                .k(2)
                .m(0.5f);
        d.p();

        this.loadingDialog = d;
    }

    public void markShared() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        if (!prefs.getString(poster.getId() + "_share").equals("true")) {
            prefs.putString(poster.getId() + "_share", "true");

            ApiService apiService = ApiClient.getInstance().b(ApiService.class);
            q.d_2<Integer> request = apiService.sharePoster(poster.getId(), Global.getSecureKey(), Global.getPurchaseKey());

            request.l0(new q.f_2<Integer>() {
                @Override
                public void a(q.d_2<Integer> call, Throwable t) {

                }

                @Override
                public void b(q.d_2<Integer> call, q.t<Integer> response) {

                }
            });
        }
    }

    public void loadFacebookBanner() {
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        LinearLayout layout = (LinearLayout) findViewById(R.id.linear_layout_ads);
        AdView adView = new AdView(this, prefs.getString("ADMIN_BANNER_FACEBOOK_ID"), AdSize.BANNER_HEIGHT_90);
        layout.addView(adView);
        adView.loadAd();
    }

    public void markEpisodeWatched() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        if (!prefs.getString(poster.getId() + "_episode_view").equals("true")) {
            prefs.putString(poster.getId() + "_episode_view", "true");

            ApiService apiService = ApiClient.getInstance().b(ApiService.class);
            q.d_2<Integer> request = apiService.addEpisodeView(selectedEpisode.getId(), Global.getSecureKey(), Global.getPurchaseKey());

            request.l0(new q.f_2<Integer>() {
                @Override
                public void a(q.d_2<Integer> call, Throwable t) {

                }

                @Override
                public void b(q.d_2<Integer> call, q.t<Integer> response) {

                }
            });
        }

        List<Episode> episodes = (List<Episode>) g_2.b("episodes_watched");
        Boolean found = false;

        if (episodes == null) {
            episodes = new ArrayList<>();
        }

        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getId().equals(selectedEpisode.getId())) {
                found = true;
            }
        }

        if (!found) {
            episodes.add(selectedEpisode);
            g_2.d("episodes_watched", episodes);

        }

        episodeAdapter.notifyDataSetChanged();
    }

    public void showDownloadSources() {
        if (ContextCompat.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.r(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }

        if (downloadSources.size() == 0) {
            f.a.a.e_2.i(getApplicationContext(), getResources().getString(R.string.no_source_available), Toast.LENGTH_LONG).show();
            return;
        }

        if (downloadSources.size() == 1) {
            if (!isSubscribed()) {
                if (downloadSources.get(0).getStatus().equals("2")) {
                    showSubscribeDialog(false);
                    return;
                }

                if (downloadSources.get(0).getStatus().equals("3")) {
                    pendingCreditCost = 400;
                    downloadSourceIndex = 0;
                    showSubscribeDialog(true);
                    return;
                } else if (!downloadSources.get(0).isRewarded()) {
                    handleDownloadSource(downloadSources.get(0));
                    return;
                }

            } else {
                if (!downloadSources.get(0).isRewarded()) {
                    handleDownloadSource(downloadSources.get(0));
                    return;
                }
            }

            openDownloadSource(0);
            return;
        }


        downloadDialog = new Dialog(this, R.style.Theme_Dialog);
        downloadDialog.requestWindowFeature(1);
        downloadDialog.setCancelable(true);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = downloadDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        downloadDialog.setContentView(R.layout.dialog_download);

        RelativeLayout close = downloadDialog.findViewById(R.id.relative_layout_dialog_source_close);
        RecyclerView recycleView = downloadDialog.findViewById(R.id.recycle_view_activity_dialog_sources);
        downloadSourcesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        SourceDownloadAdapter sourceDownloadAdapter = new SourceDownloadAdapter();

        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(sourceDownloadAdapter);
        recycleView.setLayoutManager(downloadSourcesLayoutManager);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });

        downloadDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    downloadDialog.dismiss();
                }
                return true;
            }
        });

        downloadDialog.show();
    }

    public boolean isSubscribed() {
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        if (prefs.getString("SUBSCRIBED").equals("TRUE")
                || prefs.getString("NEW_SUBSCRIBE_ENABLED").equals("TRUE")) {
            return true;
        }

        return false;
    }

    public void showPlaySources() {
        if (playSources.size() == 0) {
            f.a.a.e_2.i(getApplicationContext(), getResources().getString(R.string.no_source_available), Toast.LENGTH_LONG).show();
            return;
        }

        if (playSources.size() == 1) {

            if (!isSubscribed()) {
                if (playSources.get(0).getStatus().equals("2")) {
                    showSubscribeDialog(false);
                    return;
                }

                if (playSources.get(0).getStatus().equals("3")) {
                    pendingCreditCost = 300;
                    playSourceIndex = 0;
                    showSubscribeDialog(true);
                    return;
                } else if (!playSources.get(0).isRewarded()) {
                    playSource(0);
                    return;
                }
            } else {
                if (!playSources.get(0).isRewarded()) {
                    playSource(0);
                    return;
                }
            }


            openPlaySource(0);
            return;
        }


        sourcesDialog = new Dialog(this, R.style.Theme_Dialog);
        sourcesDialog.requestWindowFeature(1);
        sourcesDialog.setCancelable(true);
        sourcesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = sourcesDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        sourcesDialog.setContentView(R.layout.dialog_sources);

        RelativeLayout close = sourcesDialog.findViewById(R.id.relative_layout_dialog_source_close);
        RecyclerView recycleView = sourcesDialog.findViewById(R.id.recycle_view_activity_dialog_sources);
        sourcesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        SourcePlayAdapter sourcePlayAdapter = new SourcePlayAdapter();

        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(sourcePlayAdapter);
        recycleView.setLayoutManager(sourcesLayoutManager);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourcesDialog.dismiss();
            }
        });

        sourcesDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    sourcesDialog.dismiss();
                }
                return true;
            }
        });

        sourcesDialog.show();
    }

    private com.google.android.gms.ads.a0.c_2 rewardedAd;

    public void loadRewardedAd() {
        rewardedAd = MobileAds.a(this);
        rewardedAd.b(new com.google.android.gms.ads.a0.d_2() {
            @Override
            public void I1() {
                Log.d("Rewarded", "onRewardedVideoAdOpened ");
            }

            @Override
            public void N1() {
                if (rewardPending) {
                    rewardPending = false;
                    rewardedAd.show();
                }
                Log.d("Rewarded", "onRewardedVideoAdLoaded ");
            }

            @Override
            public void X() {
                Log.d("Rewarded", "onRewardedVideoStarted ");
            }

            @Override
            public void F1() {
                loadRewardedAdRequest();

                Log.d("Rewarded", "onRewardedVideoAdClosed ");
            }

            @Override
            public void O1(com.google.android.gms.ads.a0.b_2 reward) {
                subscribeDialog.dismiss();
                f.a.a.e_2.f(getApplicationContext(),
                        getString(R.string.use_content_for_free)).show();

                Log.d("Rewarded", "onRewarded ");

                switch (pendingCreditCost) {
                    case 100:
                        selectedEpisode.setDownloadUnlocked("1");
                        break;
                    case 200:
                        selectedEpisode.setPlayUnlocked("1");
                        break;
                    case 300:
                        if (playSourceIndex != -1) {
                            playSources.get(playSourceIndex).setStatus("1");
                            showPlaySources();
                        }

                        break;
                    case 400:
                        if (downloadSourceIndex != -1) {
                            downloadSources.get(downloadSourceIndex).setStatus("1");
                            showDownloadSources();
                        }

                        break;
                }
            }

            @Override
            public void Y0() {
                Log.d("Rewarded", "onRewardedVideoAdLeftApplication ");
            }

            @Override
            public void Q0(int i) {
                Log.d("Rewarded", "onRewardedVideoAdFailedToLoad " + i);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    private boolean rewardPending;

    public void loadRewardedAdRequest() {
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        rewardedAd.a(prefs.getString("ADMIN_REWARDED_ADMOB_ID"), new AdRequest.Builder().d());
    }

    @Override
    public void onPlayerReady() {
    }

    @Override
    public void onPlayerError(String errorMessage) {
    }

    public void selectDownloadEpisodeAndStore(Source source) {
        Analytics.track("Android P<=");


        int number = new Random().nextInt(9000) + 1000;
        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.download_foler) + "/", poster.getTitle().replace(" ", "_").replace(".", "").replaceAll("[^\\.A-Za-z0-9_]", "")
                + selectedEpisode.getTitle().replace(" ", "_").replaceAll("[^\\.A-Za-z0-9_]", "")
                + "_" + source.getId() + "_" + number + "." + source.getFormat());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(source.getUrl()))
                .setTitle(poster.getTitle())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDescription("Downloading")
                .setVisibleInDownloadsUi(true)
                .setDestinationUri(Uri.fromFile(file));

        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = dm.enqueue(request);

        if (!isServiceRunning(SerieActivity.class)) {
            Intent serviceIntent = new Intent(this, ToastService.class);
            startService(serviceIntent);
        }
        f.a.a.e_2.d(this, "Download has been started ...", Toast.LENGTH_LONG).show();

        expandStatusBar(this);

        DownloadItem item = new DownloadItem(source.getId(), poster.getTitle() + " - " + selectedEpisode.getTitle(), "episode",
                Uri.fromFile(file).getPath(), selectedEpisode.getImage(), "", "", selectedEpisode.getId(), downloadId);

        if (selectedEpisode.getDuration() != null) {
            item.setDuration(selectedEpisode.getDuration());
        } else {
            item.setDuration("");
        }

        List<DownloadItem> items = (List<DownloadItem>) g_2.b("my_downloads_temp");
        if (items == null) {
            items = new ArrayList<>();
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(source.getId())) {
                items.remove(items.get(i));
                g_2.d("my_downloads_temp", items);
            }
        }

        items.add(item);
        g_2.d("my_downloads_temp", items);
    }

    public void openDownloadSource(int index) {
        String url = downloadSources.get(index).getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void openPlaySource(int index) {
        String url = playSources.get(index).getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void downloadToPublicDir(Source source) {
        int number = new Random().nextInt(9000) + 1000;
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/", poster.getTitle().replace(" ", "_").replace(".", "").replaceAll("[^\\.A-Za-z0-9_]", "")
                + selectedEpisode.getTitle().replace(" ", "_").replaceAll("[^\\.A-Za-z0-9_]", "").replace(".", "")
                + "_" + source.getId() + "_" + number + "." + source.getFormat());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(source.getUrl()))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(poster.getTitle())
                .setDescription("Downloading")
                .setVisibleInDownloadsUi(true)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, poster.getTitle().replace(" ", "_").replace(".", "").replaceAll("[^\\.A-Za-z0-9_]", "").replace(".", "_")
                        + selectedEpisode.getTitle().replace(" ", "_").replaceAll("[^\\.A-Za-z0-9_]", "").replace(".", "")
                        + "_" + source.getId() + "_" + number + "." + source.getFormat());

        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = dm.enqueue(request);

        if (!isServiceRunning(SerieActivity.class)) {
            Intent serviceIntent = new Intent(this, ToastService.class);
            startService(serviceIntent);
        }
        f.a.a.e_2.d(this, "Download has been started ...", Toast.LENGTH_LONG).show();

        expandStatusBar(this);

        DownloadItem item = new DownloadItem(source.getId(), poster.getTitle() + " - " + selectedEpisode.getTitle(), "episode",
                Uri.fromFile(file).getPath(), selectedEpisode.getImage(), "", "", selectedEpisode.getId(), downloadId);

        if (selectedEpisode.getDuration() != null) {
            item.setDuration(selectedEpisode.getDuration());
        } else {
            item.setDuration("");
        }

        List<DownloadItem> items = (List<DownloadItem>) g_2.b("my_downloads_temp");
        if (items == null) {
            items = new ArrayList<>();
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(source.getId())) {
                items.remove(items.get(i));
                g_2.d("my_downloads_temp", items);
            }
        }

        items.add(item);
        g_2.d("my_downloads_temp", items);
    }

    public void playSource(int index) {

        markEpisodeWatched();

        Intent intent = null;
        if (playSources.get(index).getFormat().equals("youtube")) {
            intent = new Intent(SerieActivity.this, YoutubeActivity.class);
            intent.putExtra("url", playSources.get(index).getUrl());
        } else if (playSources.get(index).getFormat().equals("embed")) {
            intent = new Intent(SerieActivity.this, EmbedActivity.class);
            intent.putExtra("url", playSources.get(index).getUrl());
        } else {

            if (castSession == null) {
                castSession = castContext.d();
            }

            if (castSession != null) {
                fetchTracksThenCast(index);
                return;
            } else {
                intent = new Intent(SerieActivity.this, PlayerActivity.class);
                intent.putExtra("id", selectedEpisode.getId());
                intent.putExtra("url", playSources.get(index).getUrl());
                intent.putExtra("type", playSources.get(index).getFormat());
                intent.putExtra("kind", "episode");
                intent.putExtra("image", poster.getImage());
                intent.putExtra("title", poster.getTitle());
                intent.putExtra("subtitle", seasons.get(seasonSpinner.getSelectedItemPosition()).getName()
                        + " : " + selectedEpisode.getTitle());
            }
        }

        startActivity(intent);
    }

    public class SourceDownloadAdapter extends RecyclerView.Adapter<SourceDownloadAdapter.SourceDownloadViewHolder> {


        public class SourceDownloadViewHolder extends RecyclerView.ViewHolder {
            private final ImageView downloadIcon;
            private final ImageView linkIcon;
            private final ImageView premiumIcon;
            private final TextView name;
            private final TextView size;
            private final TextView quality;
            private final ImageView typeImage;

            public SourceDownloadViewHolder(View view) {
                super(view);
                quality = (TextView) view.findViewById(R.id.text_view_item_source_quality);
                name = (TextView) view.findViewById(R.id.text_view_item_source_type);
                size = (TextView) view.findViewById(R.id.text_view_item_source_size);
                typeImage = (ImageView) view.findViewById(R.id.image_view_item_source_type_image);
                downloadIcon = (ImageView) view.findViewById(R.id.image_view_item_source_type_download);
                linkIcon = (ImageView) view.findViewById(R.id.image_view_item_source_type_link);
                premiumIcon = (ImageView) view.findViewById(R.id.image_view_item_source_premium);

            }
        }

        @Override
        public void onBindViewHolder(SourceDownloadViewHolder holder, int position) {
            if (downloadSources.get(position).getName() == null) {
                holder.name.setText(downloadSources.get(position).getFormat());
            } else {
                holder.name.setText(downloadSources.get(position).getName());
            }
            holder.linkIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            if (downloadSources.get(position).isRewarded() != null && downloadSources.get(position).isRewarded()) {
                holder.linkIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);
            }
            holder.premiumIcon.setVisibility(View.GONE);
            if (downloadSources.get(position).getStatus() != null &&
                    !downloadSources.get(position).getStatus().equals("1")) {
                holder.premiumIcon.setVisibility(View.VISIBLE);
            }
            // size
            holder.size.setVisibility(View.GONE);
            if (downloadSources.get(position).getSize() != null && downloadSources.get(position).getSize().length() > 0) {
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText(downloadSources.get(position).getSize());
            }

            if (downloadSources.get(position).getQuality() != null
                    && downloadSources.get(position).getQuality().length() > 0) {
                holder.quality.setVisibility(View.VISIBLE);
                holder.quality.setText(downloadSources.get(position).getQuality());
            } else {
                holder.quality.setVisibility(View.GONE);
            }

            switch (downloadSources.get(position).getFormat()) {
                case "mov":

                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mov_file));
                    break;
                case "mkv":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mkv_file));
                    break;
                case "mp4":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mp4_file));
                    break;
                case "webm":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_webm_file));
                    break;
                case "m3u8":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_m3u_file));
                    break;

            }
            // download
            holder.downloadIcon.setOnClickListener(view -> {

                if (!isSubscribed()) {
                    if (downloadSources.get(position).getStatus().equals("2")) {
                        showSubscribeDialog(false);
                    } else if (downloadSources.get(position).getStatus().equals("3")) {
                        pendingCreditCost = 400;
                        downloadSourceIndex = position;
                        showSubscribeDialog(true);
                    } else {
                        handleDownloadSource(downloadSources.get(position));
                    }
                } else {
                    handleDownloadSource(downloadSources.get(position));
                }

                downloadDialog.dismiss();
            });

            holder.linkIcon.setOnClickListener(view -> {

                if (!isSubscribed()) {
                    if (downloadSources.get(position).getStatus().equals("2")) {
                        showSubscribeDialog(false);
                    } else if (downloadSources.get(position).getStatus().equals("3")) {
                        pendingCreditCost = 400;
                        downloadSourceIndex = position;
                        showSubscribeDialog(true);
                    } else {
                        openDownloadSource(position);
                    }

                } else {
                    openDownloadSource(position);
                }

                downloadDialog.dismiss();
            });
        }

        @Override
        public SourceDownloadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_source_download, viewGroup, false);
            return new SourceDownloadViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return downloadSources.size();
        }
    }

    public class SourcePlayAdapter extends RecyclerView.Adapter<SourcePlayAdapter.SourcePlayViewHolder> {


        public class SourcePlayViewHolder extends RecyclerView.ViewHolder {
            private final ImageView playIcon;
            private final ImageView linkIcon;
            private final ImageView premiumIcon;
            private final TextView name;
            private final TextView size;
            private final TextView quality;
            private final ImageView typeImage;

            public SourcePlayViewHolder(View view) {
                super(view);
                quality = (TextView) view.findViewById(R.id.text_view_item_source_quality);
                linkIcon = (ImageView) view.findViewById(R.id.image_view_item_source_type_link);
                premiumIcon = (ImageView) view.findViewById(R.id.image_view_item_source_premium);
                name = (TextView) view.findViewById(R.id.text_view_item_source_type);
                size = (TextView) view.findViewById(R.id.text_view_item_source_size);
                typeImage = (ImageView) view.findViewById(R.id.image_view_item_source_type_image);
                playIcon = (ImageView) view.findViewById(R.id.image_view_item_source_type_play);

            }
        }

        @Override
        public void onBindViewHolder(SourcePlayViewHolder holder, int position) {
            if (playSources.get(position).getName() == null) {
                holder.name.setText(playSources.get(position).getFormat());
            } else {
                holder.name.setText(playSources.get(position).getName());
            }
            holder.linkIcon.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);

            if (playSources.get(position).isRewarded() != null && playSources.get(position).isRewarded()) {
                holder.linkIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
            }

            holder.premiumIcon.setVisibility(View.GONE);
            if (playSources.get(position).getStatus() != null &&
                    !playSources.get(position).getStatus().equals("1")) {
                holder.premiumIcon.setVisibility(View.VISIBLE);
            }

            holder.size.setVisibility(View.GONE);
            if (playSources.get(position).getSize() != null && playSources.get(position).getSize().length() > 0) {
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText(playSources.get(position).getSize());
            }

            if (playSources.get(position).getQuality() != null
                    && playSources.get(position).getQuality().length() > 0) {
                holder.quality.setVisibility(View.VISIBLE);
                holder.quality.setText(playSources.get(position).getQuality());
            } else {
                holder.quality.setVisibility(View.GONE);
            }


            switch (playSources.get(position).getFormat()) {
                case "mov":

                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mov_file));
                    break;
                case "mkv":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mkv_file));
                    break;
                case "mp4":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mp4_file));
                    break;
                case "webm":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_webm_file));
                    break;
                case "m3u8":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_m3u_file));
                    break;
                case "youtube":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_youtube));
                    break;
                case "embed":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_embed_file));
                    break;
            }

            holder.playIcon.setOnClickListener(view -> {
                if (!isSubscribed()) {
                    if (playSources.get(position).getStatus().equals("2")) {
                        showSubscribeDialog(false);
                    } else if (playSources.get(position).getStatus().equals("3")) {
                        pendingCreditCost = 300;
                        playSourceIndex = position;
                        showSubscribeDialog(true);
                    } else {
                        playSource(position);
                    }
                } else {
                    playSource(position);
                }


                sourcesDialog.dismiss();
            });

            holder.linkIcon.setOnClickListener(view -> {
                if (isSubscribed()) {
                    openPlaySource(position);
                } else {
                    if (playSources.get(position).getStatus().equals("2")) {
                        showSubscribeDialog(false);
                    } else if (playSources.get(position).getStatus().equals("3")) {
                        pendingCreditCost = 300;
                        playSourceIndex = position;
                        showSubscribeDialog(true);
                    } else {
                        openPlaySource(position);
                    }
                    sourcesDialog.dismiss();
                }
            });
        }

        @Override
        public SourcePlayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_source_play, viewGroup, false);
            return new SourcePlayViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return playSources.size();
        }
    }

    public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

        private List<Episode> episodes;

        public EpisodeAdapter(List<Episode> episodes) {
            this.episodes = episodes;
        }


        public class EpisodeViewHolder extends RecyclerView.ViewHolder {
            private final ImageView viewed;
            private final ImageView playIcon;
            private final ImageView downloadIcon;
            private final ImageView thumbnail;
            private final TextView description;
            private final TextView title;
            private final TextView duration;

            public EpisodeViewHolder(View view) {
                super(view);
                viewed = (ImageView) view.findViewById(R.id.image_view_item_episode_viewed);
                playIcon = (ImageView) view.findViewById(R.id.image_view_item_episode_play);
                downloadIcon = (ImageView) view.findViewById(R.id.image_view_item_episode_download);
                thumbnail = (ImageView) view.findViewById(R.id.image_view_item_episode_thumbail);
                description = (TextView) view.findViewById(R.id.text_view_item_episode_description);
                title = (TextView) view.findViewById(R.id.text_view_item_episode_title);
                duration = (TextView) view.findViewById(R.id.text_view_item_episode_duration);

            }
        }

        @Override
        public void onBindViewHolder(EpisodeViewHolder holder, int position) {

            Glide.u(holder.itemView.getContext())
                    .r(episodes.get(position).getImage() != null ? episodes.get(position).getImage() : poster.getImage())
                    .i(com.bumptech.glide.load.o.j_2.b)
                    .H0(holder.thumbnail);

            holder.title.setText(episodes.get(position).getTitle());

            if (episodes.get(position).getDuration() != null) {
                holder.duration.setText(episodes.get(position).getDuration());
            }

            // episodes watched
            List<Episode> watchedEpisodes = (List<Episode>) g_2.b("episodes_watched");
            Boolean found = false;

            if (watchedEpisodes == null) {
                watchedEpisodes = new ArrayList<>();
            }
            for (int i = 0; i < watchedEpisodes.size(); i++) {
                if (watchedEpisodes.get(i).getId().equals(this.episodes.get(position).getId())) {
                    found = true;
                }
            }

            if (found) {
                holder.viewed.setVisibility(View.VISIBLE);
            } else {
                holder.viewed.setVisibility(View.GONE);
            }

            holder.description.setText(this.episodes.get(position).getDescription());


            holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    selectDownloadEpisode(episodes.get(position));
                }
            });

            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    selectedEpisode = episodes.get(position);
                    playSources.clear();
                    for (int i = 0; i < episodes.get(position).getSources().size(); i++) {
                        if (episodes.get(position).getSources().get(i).getKind() != null) {
                            if (episodes.get(position).getSources().get(i).getKind().equals("both")
                                    || episodes.get(position).getSources().get(i).getKind().equals("play")) {

                                playSources.add(episodes.get(position).getSources().get(i));
                            }
                        }
                    }
                    if (isSubscribed()) {
                        showPlaySources();
                    } else {
                        boolean disabled = prefs.getString("ADMIN_INTERSTITIAL_TYPE").equalsIgnoreCase("FALSE");
                        if (disabled) {
                            showDisabledToast();
                            return;
                        }
                        pendingAction = "series_download";
                        showLoadingDialog();
                        showInterstitial();
                    }
                }
            });
        }

        @Override
        public EpisodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_episode, null);
            return new EpisodeViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return episodes.size();
        }
    }

    public void showRateDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_rate);


        final AppCompatRatingBar bar =
                dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        Button sendButton = (Button) dialog.findViewById(R.id.buttun_send);
        Button cancelButton = (Button) dialog.findViewById(R.id.button_cancel);
        TextView textView = (TextView) dialog.findViewById(R.id.text_view_rate_title);


        textView.setText(getResources().getString(R.string.rate_this_serie_tv));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
                if (prefs.getString("LOGGED").toString().equals("TRUE")) {
                    Integer idUser = Integer.parseInt(prefs.getString("ID_USER"));
                    String token = prefs.getString("TOKEN_USER");

                    ApiService apiService = ApiClient.getInstance().b(ApiService.class);
                    q.d_2<Response> request = apiService.ratePoster("" + idUser,
                            token,
                            poster.getId(),
                            bar.getRating(),
                            Global.getSecureKey(),
                            Global.getPurchaseKey());

                    request.l0(new q.f_2<Response>() {
                        @Override
                        public void b(q.d_2<Response> call, q.t<Response> response) {

                            if (response.d()) {
                                if (response.a().getCode() == 200) {
                                    f.a.a.e_2.g(SerieActivity.this, response.a().getMessage(), Toast.LENGTH_SHORT).show();
                                    if (response.a().getItems().size() > 0) {
                                        if (response.a().getItems().get(0).getKey().equals("rate")) {
                                            imdbRatingLayout.setVisibility(View.VISIBLE);
                                            ratingBar.setRating(Float.parseFloat(response.a().getItems().get(0).getValue()));
                                        }
                                    }

                                } else {
                                    f.a.a.e_2.b(SerieActivity.this, response.a().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            dialog.dismiss();
                        }

                        @Override
                        public void a(q.d_2<Response> call, Throwable t) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(SerieActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (origin != null) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        castContext = CastContext.e(this).c();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie);

        try {
            CastContext.e(this);
        } catch (Exception e) {
            Log.d("cast_error", e.getMessage());
        }
        initViews();
        setListeners();
        readIntentExtras();
        bindDetails();
        loadCast();
        loadSeasons();
        recordLoggedView();
        loadBanner();
        loadRewardedAd();
        loadRewardedAdRequest();
        setupBilling();

        if (!isSubscribed()) {
            loadNativeAds();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cast, menu);
        CastButtonFactory.a(getApplicationContext(), menu, R.id.media_route_menu_item);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindService(billingConnection);
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (origin != null) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        castContext.f(castListener);
        castSession = null;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDownloadSources();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        castSession = castContext.d();
        castContext.a(castListener);
    }

    public void shareSerie() {
        String shareMessage = poster.getTitle() + "\n\n" +
                getResources().getString(R.string.get_this_serie_here)
                + "\n" + Global.getBaseUrl().replace("api", "share") + poster.getId() + ".html";
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, shareMessage);
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name)));

        markShared();
    }

    public void loadAdmobBanner() {
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        LinearLayout layout = (LinearLayout) findViewById(R.id.linear_layout_ads);

        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.m);
        adView.setAdUnitId(prefs.getString("ADMIN_BANNER_ADMOB_ID"));

        AdRequest adRequest = new AdRequest.Builder().d();
        adView.b(adRequest);
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void P() {
                super.P();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadBanner() {
        if (getString(R.string.AD_MOB_ENABLED_BANNER).equals("true") && !isSubscribed()) {

            PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());

            if (prefs.getString("ADMIN_BANNER_TYPE").equals("FACEBOOK")) {
                loadFacebookBanner();
            }

            if (prefs.getString("ADMIN_BANNER_TYPE").equals("ADMOB")) {
                loadAdmobBanner();
            }

            if (prefs.getString("ADMIN_BANNER_TYPE").equals("BOTH")) {

                if (prefs.getString("Banner_Ads_display").equals("FACEBOOK")) {
                    prefs.putString("Banner_Ads_display", "ADMOB");
                    loadAdmobBanner();
                } else {
                    prefs.putString("Banner_Ads_display", "FACEBOOK");
                    loadFacebookBanner();
                }
            }
        }
    }


    public void showInterstitialAd() {
        if (loadingDialog != null && loadingDialog.j()) {
            loadingDialog.i();
        }

        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        if (prefs.getString("ADMIN_INTERSTITIAL_TYPE").equals("FACEBOOK")) {
            facebookInterstitial.show();
        }

        if (prefs.getString("ADMIN_INTERSTITIAL_TYPE").equals("ADMOB")) {
            admobInterstitial.i();
        }

        if (prefs.getString("ADMIN_INTERSTITIAL_TYPE").equals("BOTH")) {
            if (prefs.getString("Interstitial_Ads_display").equals("FACEBOOK")) {
                prefs.putString("Interstitial_Ads_display", "ADMOB");

                if (facebookInterstitial.isAdLoaded())
                    facebookInterstitial.show();
            } else {
                prefs.putString("Interstitial_Ads_display", "FACEBOOK");
                if (admobInterstitial.b())
                    admobInterstitial.i();
            }
        }
    }

    public void showCommentDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_comment);

        TextView count = dialog.findViewById(R.id.text_view_comment_dialog_count);
        ImageView close = dialog.findViewById(R.id.image_view_comment_dialog_close);
        ImageView empty = dialog.findViewById(R.id.image_view_comment_dialog_empty);
        ImageView addComment = dialog.findViewById(R.id.image_view_comment_dialog_add_comment);
        ProgressBar commentsProgress = dialog.findViewById(R.id.progress_bar_comment_dialog_comments);
        ProgressBar sendProgress = dialog.findViewById(R.id.progress_bar_comment_dialog_add_comment);
        EditText editText = dialog.findViewById(R.id.edit_text_comment_dialog_add_comment);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_comment_dialog_comments);

        empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        commentsProgress.setVisibility(View.VISIBLE);

        commentAdapter = new CommentAdapter(comments, this);
        commentsLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setLayoutManager(commentsLayoutManager);

        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
        q.d_2<List<Comment>> request = apiService.getPosterComments(poster.getId(),
                Global.getSecureKey(), Global.getPurchaseKey());

        request.l0(new q.f_2<List<Comment>>() {
            @Override
            public void b(q.d_2<List<Comment>> call, q.t<List<Comment>> response) {

                if (response.d() && response.a().size() > 0) {
                    comments.clear();
                    for (int i = 0; i < response.a().size(); i++) {
                        comments.add(response.a().get(i));
                    }

                    commentAdapter.notifyDataSetChanged();
                    count.setText(comments.size() + " Comments");
                    empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    commentsProgress.setVisibility(View.GONE);
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    commentsProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void a(q.d_2<List<Comment>> call, Throwable t) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                commentsProgress.setVisibility(View.GONE);
            }
        });

        addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText().length() > 0) {

                    PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
                    if (prefs.getString("LOGGED").toString().equals("TRUE")) {
                        Integer idUser = Integer.parseInt(prefs.getString("ID_USER"));
                        String token = prefs.getString("TOKEN_USER");

                        String encoded = "";
                        try {
                            encoded = Base64.encodeToString(editText.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
                        } catch (UnsupportedEncodingException e) {
                            encoded = editText.getText().toString();
                            e.printStackTrace();
                        }

                        sendProgress.setVisibility(View.VISIBLE);
                        addComment.setVisibility(View.GONE);
                        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
                        q.d_2<Response> request = apiService.addPosterComment("" + idUser,
                                token,
                                poster.getId(),
                                encoded,
                                Global.getSecureKey(),
                                Global.getPurchaseKey());

                        request.l0(new q.f_2<Response>() {
                            @Override
                            public void b(q.d_2<Response> call, q.t<Response> response) {

                                if (response.d()) {
                                    if (response.a().getCode() == 200) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        empty.setVisibility(View.GONE);
                                        f.a.a.e_2.g(SerieActivity.this, response.a().getMessage(), Toast.LENGTH_SHORT).show();
                                        editText.setText("");

                                        String commentId = "";
                                        String user = "";
                                        String content = "";
                                        String image = "";
                                        for (int i = 0; i < response.a().getItems().size(); i++) {
                                            if (response.a().getItems().get(i).getKey().equals("id")) {
                                                commentId = response.a().getItems().get(i).getValue();
                                            }

                                            if (response.a().getItems().get(i).getKey().equals("content")) {
                                                content = response.a().getItems().get(i).getValue();
                                            }

                                            if (response.a().getItems().get(i).getKey().equals("user")) {
                                                user = response.a().getItems().get(i).getValue();
                                            }

                                            if (response.a().getItems().get(i).getKey().equals("image")) {
                                                image = response.a().getItems().get(i).getValue();
                                            }
                                        }

                                        Comment comment = new Comment();
                                        comment.setId(Integer.parseInt(commentId));
                                        comment.setUser(user);
                                        comment.setContent(content);
                                        comment.setImage(image);
                                        comment.setNew(true);
                                        comment.setTime(getResources().getString(R.string.now_time));
                                        comments.add(comment);
                                        commentAdapter.notifyDataSetChanged();
                                        count.setText(comments.size() + " Comments");
                                    } else {
                                        f.a.a.e_2.b(SerieActivity.this, response.a().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                                commentAdapter.notifyDataSetChanged();
                                sendProgress.setVisibility(View.GONE);
                                addComment.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void a(q.d_2<Response> call, Throwable t) {
                                sendProgress.setVisibility(View.GONE);
                                addComment.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        Intent intent = new Intent(SerieActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void toggleMyList() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        if (prefs.getString("LOGGED").toString().equals("TRUE")) {
            Integer idUser = Integer.parseInt(prefs.getString("ID_USER"));
            String token = prefs.getString("TOKEN_USER");
            ApiService apiService = ApiClient.getInstance().b(ApiService.class);

            myListProgress.setVisibility(View.VISIBLE);
            myListImage.setVisibility(View.GONE);
            myListLayout.setClickable(false);

            q.d_2<Integer> request = apiService.addToMylist(
                    poster.getId(),
                    idUser,
                    token,
                    "poster",
                    Global.getSecureKey(),
                    Global.getPurchaseKey()
            );

            request.l0(new q.f_2<Integer>() {
                @Override
                public void b(q.d_2<Integer> call, q.t<Integer> response) {

                    if (response.d()) {
                        Toast toast = null;
                        if (response.a() == 200) {
                            myListImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                            toast = f.a.a.e_2.d(SerieActivity.this, "This Vidmora serie has been added to your list", Toast.LENGTH_SHORT);
                        } else {
                            myListImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
                            toast = f.a.a.e_2.i(SerieActivity.this, "This Vidmora serie has been removed from your list", Toast.LENGTH_SHORT);
                        }

                        toast.show();
                    }
                    myListProgress.setVisibility(View.GONE);
                    myListImage.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);

                }

                @Override
                public void a(q.d_2<Integer> call, Throwable t) {

                    myListProgress.setVisibility(View.GONE);
                    myListImage.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);
                }
            });


        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
    }


    public void showSubscribeDialog(Boolean showWatchAds) {
        subscribeDialog = new Dialog(this, R.style.Theme_Dialog);
        subscribeDialog.requestWindowFeature(1);
        subscribeDialog.setCancelable(true);
        subscribeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = subscribeDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(wlp);
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());

        subscribeDialog.setCancelable(false);
        subscribeDialog.setContentView(R.layout.dialog_subscribe);

        RelativeLayout adsLayout = (RelativeLayout) subscribeDialog.findViewById(R.id.relative_layout_watch_ads);
        TextView adsText = (TextView) subscribeDialog.findViewById(R.id.text_view_watch_ads);

        TextView goProLayout = (TextView) subscribeDialog.findViewById(R.id.text_view_go_pro);

        CardView paymentGpay = subscribeDialog.findViewById(R.id.card_view_gpay);
        CardView paymentPaypal = subscribeDialog.findViewById(R.id.card_view_paypal);
        CardView paymentCash = subscribeDialog.findViewById(R.id.card_view_cash);
        CardView paymentCredit = subscribeDialog.findViewById(R.id.card_view_credit_card);
        LinearLayout paymentMethodeLayout = subscribeDialog.findViewById(R.id.payment_methode);
        LinearLayout contentLayout = subscribeDialog.findViewById(R.id.dialog_content);
        RelativeLayout backMethode = (RelativeLayout) subscribeDialog.findViewById(R.id.relative_layout_subscibe_back);
        RelativeLayout continueMethode = (RelativeLayout) subscribeDialog.findViewById(R.id.relative_layout_select_method);

        if (prefs.getString("APP_STRIPE_ENABLED").toString().equals("FALSE")) {
            paymentCredit.setVisibility(View.GONE);
        }

        if (prefs.getString("APP_PAYPAL_ENABLED").toString().equals("FALSE")) {
            paymentPaypal.setVisibility(View.GONE);
        }

        if (prefs.getString("APP_CASH_ENABLED").toString().equals("FALSE")) {
            paymentCash.setVisibility(View.GONE);
        }

        if (prefs.getString("APP_GPLAY_ENABLED").toString().equals("FALSE")) {
            paymentGpay.setVisibility(View.GONE);
        }

        continueMethode.setOnClickListener(view -> {

            if (paymentMethod.equals("null")) {
                f.a.a.e_2.b(getApplicationContext(), getResources().getString(R.string.select_payment_method), Toast.LENGTH_LONG).show();
                return;
            }

            switch (paymentMethod) {
                case "gp":
                    billingProcessor.I(SerieActivity.this, "vip_premium");
                    break;
                default:
                    PreferenceHelper prefs2 = new PreferenceHelper(getApplicationContext());
                    if (prefs2.getString("LOGGED").toString().equals("TRUE")) {
                        Intent intent = new Intent(getApplicationContext(), PlansActivity.class);
                        intent.putExtra("method", paymentMethod);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                        subscribeDialog.dismiss();
                    } else {
                        startActivity(new Intent(SerieActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                    break;
            }

            subscribeDialog.dismiss();
        });

        if (showWatchAds) {
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            adsLayout.setVisibility(View.GONE);
        }

        adsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedAd.isLoaded()) {

                    rewardedAd.show();
                } else {

                    rewardPending = true;
                    loadRewardedAdRequest();
                    adsText.setText("SHOW LOADING.");
                }
            }
        });

        goProLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethodeLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                backMethode.setVisibility(View.VISIBLE);
            }
        });

        backMethode.setOnClickListener(view -> {
            paymentMethodeLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            backMethode.setVisibility(View.GONE);
        });

        paymentGpay.setOnClickListener(v -> {
            paymentMethod = "gp";
            paymentGpay.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            paymentPaypal.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentCash.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentCredit.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
        });

        paymentPaypal.setOnClickListener(v -> {
            paymentMethod = "pp";
            paymentGpay.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentPaypal.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            paymentCash.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentCredit.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
        });

        paymentCredit.setOnClickListener(v -> {
            paymentMethod = "cc";
            paymentGpay.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentPaypal.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentCash.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentCredit.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
        });

        paymentCash.setOnClickListener(v -> {
            paymentMethod = "cash";
            paymentGpay.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentPaypal.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paymentCash.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            paymentCredit.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
        });

        subscribeDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    subscribeDialog.dismiss();
                }
                return true;
            }
        });

        subscribeDialog.show();
    }

    private CommentAdapter commentAdapter;
    private LinearLayoutManager commentsLayoutManager;

    private LinearLayoutManager sourcesLayoutManager;
    private LinearLayoutManager downloadSourcesLayoutManager;

    public void handleDownloadSource(Source source) {

        switch (source.getFormat()) {
            case "m3u8":
                if (!isServiceRunning(DownloadService.class)) {
                    Intent dloadIntent = new Intent(this, DownloadService.class);
                    dloadIntent.putExtra("type", "episode");
                    dloadIntent.putExtra("url", source.getUrl());
                    dloadIntent.putExtra("title", poster.getTitle() + " - " + selectedEpisode.getTitle());
                    dloadIntent.putExtra("image", selectedEpisode.getImage());
                    dloadIntent.putExtra("id", source.getId());
                    dloadIntent.putExtra("element", selectedEpisode.getId());
                    dloadIntent.putExtra("duration", selectedEpisode.getDuration() != null
                            ? selectedEpisode.getDuration() : "");
                    f.a.a.e_2.d(this, "Download has been started ...", Toast.LENGTH_LONG).show();
                    startService(dloadIntent);
                    expandStatusBar(this);
                } else {
                    f.a.a.e_2.i(this, "Multi-download not supported with m3u8 files. please wait !", Toast.LENGTH_SHORT).show();
                }
                break;
            case "mov":

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    downloadToPublicDir(source);

                    break;
                }
            case "mkv":

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    downloadToPublicDir(source);
                    break;
                }
            case "webm":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    downloadToPublicDir(source);
                    break;
                }
            case "mp4":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    downloadToPublicDir(source);
                    break;
                }

                selectDownloadEpisodeAndStore(source);
                break;
            default:
                break;
        }
    }

    public void playTrailer() {

        if (poster.getTrailer().getFormat() == null) {
            return;
        }

        Intent intent = null;
        if (poster.getTrailer().getFormat().equals("youtube")) {
            intent = new Intent(SerieActivity.this, YoutubeActivity.class);
            intent.putExtra("url", poster.getTrailer().getUrl());
        } else if (poster.getTrailer().getFormat().equals("embed")) {
            intent = new Intent(SerieActivity.this, EmbedActivity.class);
            intent.putExtra("url", poster.getTrailer().getUrl());
        } else {

            if (castSession == null) {
                castSession = castContext.d();
            }

            if (castSession != null) {
                castTrailer(0, true);
                return;
            } else {
                intent = new Intent(SerieActivity.this, PlayerActivity.class);
                intent.putExtra("url", poster.getTrailer().getUrl());
                intent.putExtra("type", poster.getTrailer().getFormat());
                intent.putExtra("image", poster.getImage());
                intent.putExtra("title", poster.getTitle());
                intent.putExtra("subtitle", poster.getTitle() + " Trailer");
            }
        }

        startActivity(intent);
    }
}
