/*
 * Shows the detail screen for one series, taken from the poster in the launching intent. It then
 * fetches the cast, seasons and my-list state, and lists the episodes of the chosen season. Play
 * and download share one gate: subscribers reach the source list directly, while others first see
 * an interstitial whose close or failure resumes the action stored in pendingAction. Access codes
 * then choose between the sources and a subscribe dialog. Sources open in YouTube or embed
 * screens, a live Cast session or the local player. Downloads go to DownloadManager or
 * DownloadService. Selection methods fill selectedEpisode and the source lists that dialogs,
 * adapters and ad callbacks read later.
 */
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
import com.qualenex.zvdo.event.CastSessionEndingEvent;
import com.qualenex.zvdo.event.CastSessionStartedEvent;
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
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.util.Analytics;
import com.qualenex.zvdo.intro.CastAdapter;
import com.qualenex.zvdo.intro.CommentAdapter;
import com.qualenex.zvdo.intro.GenresAdapter;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The PlayerManager.PlayerCallbacks methods (onPositionChanged, onPlayerReady, onPlayerError) have
 * empty bodies here, so player events that reach this activity change nothing on screen.
 */
public class SerieActivity extends AppCompatActivity implements PlayerManager.PlayerCallbacks {

    /**
     * Log tag shared by the Cast session listener and the remote status callbacks.
     */
    private static String TAG = "SerieActivity";

    /**
     * Created in setupBilling and used by refreshBilling and by the Google Pay branch of the
     * subscribe dialog. Those paths rely on setupBilling having run from onCreate.
     */
    private BillingProcessor billingProcessor;

    /**
     * Only one of the two interstitials is loaded for each gated action, chosen by
     * loadInterstitial. showInterstitialAd shows the matching network by reading the same
     * preferences before it flips the BOTH rotation value.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private InterstitialAd facebookInterstitial;

    /**
     * Container for the Facebook native ad. It is looked up again on each populateFacebookAd call
     * rather than in initViews.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    /**
     * Placeholder frame for the AdMob native ad. Each newly loaded ad replaces whatever view it
     * held.
     */
    private FrameLayout admobAdContainer;

    /**
     * Holds the Cast SessionManager, not the CastContext itself. It is fetched at the very top of
     * onCreate and is used to read the current session and to add or remove castListener around
     * resume and pause.
     */
    private SessionManager castContext;
    /**
     * Valid only between onResume and onPause, because onPause sets it to null. playSource and
     * playTrailer re-read the current session when it is null before deciding whether to cast.
     */
    private CastSession castSession;
    /**
     * At most one status callback stays registered on a remote client. Each cast call unregisters
     * the previous callback before registering a new one.
     */
    private RemoteMediaClient.Callback castStatusCallback;
    /**
     * One listener instance for the whole activity. The same object is added in onResume and
     * removed in onPause, so the add and remove calls pair up.
     */
    private final SessionManagerListener castListener = new CastSessionListener();

    private PreferenceHelper prefs;
    /**
     * The series being shown, read from the "poster" extra. Nearly every loader, builder and click
     * handler dereferences it, so readIntentExtras must run before bindDetails and the network
     * loaders in onCreate.
     */
    private Movie poster;
    /**
     * Non-null when the launcher passed a "from" extra. In that case the back key and toolbar
     * navigation open HomeActivity and finish this screen instead of popping the back stack.
     */
    private String origin;

    /**
     * Its positions line up one-to-one with seasons, because loadSeasons builds the name array and
     * the list in the same loop. The cast subtitle and the player subtitle read the selected
     * season name through that position.
     */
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

    /**
     * Overlay shown while subtitles are being fetched ahead of a Cast load. It is hidden again on
     * both success and failure.
     */
    private RelativeLayout subtitlesLoading;

    private RecyclerView episodesRecycler;
    private LinearLayoutManager episodesLayoutManager;
    /**
     * Rebuilt each time a season is selected. markEpisodeWatched calls notifyDataSetChanged on it
     * so the watched markers redraw.
     */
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

    /**
     * The literal string "null" means no payment card has been tapped yet, and the continue button
     * refuses to proceed while it holds that value. Because it is a field, a choice survives into
     * the next subscribe dialog.
     */
    private String paymentMethod = "null";

    private LinearLayout castLayout;

    private LinearLayout shareLayout;

    /**
     * The most recently shown subscribe dialog. onRewarded dismisses it, so the rewarded flow
     * relies on this being the dialog that offered the ad.
     */
    private Dialog subscribeDialog;
    private Dialog sourcesDialog;
    /**
     * The multi-source download chooser. Each row click dismisses it whatever the outcome of the
     * click.
     */
    private Dialog downloadDialog;
    /**
     * Spinner shown while an interstitial loads. It is dismissed when the ad is about to show or
     * when the load fails.
     */
    private KProgressHUD loadingDialog;

    /**
     * Shared by every comment dialog. It is replaced only when a fetch returns at least one
     * comment, so an empty or failed fetch keeps the earlier contents in the list.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Subtitle cache for the current episode, flattened from the API's per-language groups. It is
     * cleared whenever an episode is chosen for playback, so fetchTracksThenCast fetches the
     * tracks again.
     */
    private ArrayList<Subtitle2> subtitles = new ArrayList<>();

    /**
     * Filled by selectDownloadEpisode with the episode's downloadable sources. Rows in the
     * download chooser index into it by adapter position.
     */
    private List<Source> downloadSources = new ArrayList<>();
    /**
     * Filled when an episode is chosen for playback with its sources of kind "both" or "play". The
     * play chooser rows, playSource and buildEpisodeMediaInfo all index into it.
     */
    private List<Source> playSources = new ArrayList<>();
    /**
     * Parallel to the season spinner. It is cleared and refilled only on a successful, non-empty
     * season response.
     */
    private List<Season> seasons = new ArrayList<>();

    /**
     * Null until an episode is picked. The ad-close handlers, download helpers, markEpisodeWatched
     * and the Cast builders all dereference it, so they may run only after a selection.
     */
    private Episode selectedEpisode = null;
    /**
     * -1 means no download source is waiting on a rewarded ad. It is set with tag 400 so
     * onRewarded knows which row to unlock.
     */
    private int downloadSourceIndex = -1;
    /**
     * -1 means no play source is waiting on a rewarded ad. It is set with tag 300 so onRewarded
     * knows which row to unlock.
     */
    private int playSourceIndex = -1;

    private AdLoader admobNativeLoader;
    private UnifiedNativeAd admobNativeAd;

    private NativeAd facebookNativeAd;
    /**
     * Tag read by onRewarded to decide what a finished rewarded ad unlocks: 100 is episode
     * download access, 200 episode play access, 300 the play source at playSourceIndex and 400 the
     * download source at downloadSourceIndex. At 0 no case matches, so a reward only dismisses the
     * dialog and shows the toast.
     */
    private int pendingCreditCost = 0;

    IInAppBillingService billingService;
    /**
     * Keeps billingService in step with the bound Play billing service. It is bound in
     * setupBilling and unbound in onDestroy, and billingService is null before connection and
     * after disconnection.
     */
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

    /**
     * Reacts to Cast session changes. Start and resume invalidate the options menu so the cast
     * button is redrawn, and start and ending are broadcast over EventBus for other screens. The
     * remaining callbacks only log.
     */
    private class CastSessionListener implements SessionManagerListener {

        @Override
        public void onSessionSuspended(Session session, int error) {
            Log.d(TAG, "onSessionSuspended");
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
            Log.d(TAG, "onSessionResuming");
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            Log.d(TAG, "onSessionEnded");
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            Log.d(TAG, "onSessionStarted");
            invalidateOptionsMenu();
            // Posted on the default EventBus, so subscribers elsewhere learn that a session began
            // without holding a reference to this activity.
            EventBus.getDefault().post(new CastSessionStartedEvent());
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
            Log.d(TAG, "onSessionStartFailed");
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            Log.d(TAG, "onSessionResumed");
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            Log.d(TAG, "onSessionResumeFailed");
        }

        @Override
        public void onSessionStarting(Session session) {
            Log.d(TAG, "onSessionStarting");
        }

        @Override
        public void onSessionEnding(Session session) {
            Log.d(TAG, "onSessionEnding");
            // The ending event carries the session id, so receivers can tell which session is
            // closing.
            EventBus.getDefault().post(new CastSessionEndingEvent(session.getSessionId()));
        }
    }

    /**
     * Builds and loads a fresh Facebook interstitial and shows it through showInterstitialAd as
     * soon as it loads. Both dismissal and error resume the action named by pendingAction, so the
     * user reaches the content whether or not the ad plays.
     */
    private void loadFacebookInterstitial() {
        // Destroy the earlier instance before replacing it, so only one Facebook interstitial
        // object is alive.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // The placement id comes from preferences and is trimmed, so stray whitespace stored with
        // it does not reach the SDK.
        facebookInterstitial = new InterstitialAd(this, prefs.getString("ADMIN_INTERSTITIAL_FACEBOOK_ID").trim());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // "download" resumes with the download-access checks, while "play" and
                // "series_download" both resume with play-access checks. Any other value,
                // including the initial empty string, resumes nothing.
                switch (pendingAction) {
                    case "download":

                        onDownloadAdClosed();
                        break;
                    case "play":
                        onPlayAdClosed();
                        break;
                    case "series_download":
                        onEpisodePlayAdClosed();
                        break;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The loading spinner has to be dismissed here because showInterstitialAd, which
                // normally dismisses it, does not run on an error.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                switch (pendingAction) {
                    case "download":
                        onDownloadAdClosed();
                        break;
                    case "play":
                        onPlayAdClosed();
                        break;
                    case "series_download":
                        onEpisodePlayAdClosed();
                        break;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // No separate show step: the ad is displayed as soon as it has loaded, while the
                // spinner is still up.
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

    /**
     * Passed as the developer payload to the BillingProcessor constructor in setupBilling.
     */
    private static final String developerPayload = null;


    /**
     * Maps the string type and subtype to Cast MediaTrack constants, and unrecognised strings
     * leave 0. Every track is declared as text/vtt whatever its type. For example ("text",
     * "captions") gives TYPE_TEXT with SUBTYPE_CAPTIONS, which is exactly what
     * buildEpisodeMediaInfo passes for each subtitle.
     */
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
        // A null subtype keeps 0, so the builder gets no subtitle or caption subtype.
        if (subType != null) {
            if ("subtitle".equals(subType)) {
                subType2 = MediaTrack.SUBTYPE_SUBTITLES;
            } else if ("captions".equals(subType)) {
                subType2 = MediaTrack.SUBTYPE_CAPTIONS;
            }
        }

        MediaTrack.Builder builder =
                new MediaTrack.Builder(id, Type)
                        .setContentType("text/vtt")
                        .setName(name)
                        .setSubtype(subType2)
                        .setContentId(contentId)
                        .setLanguage(lang);
        return builder.build();
    }

    /**
     * Creates a new AdMob interstitial for each gated action. Its listener mirrors the Facebook
     * one: a load goes straight to showInterstitialAd, while a failure or close resumes
     * pendingAction so the action continues.
     */
    private void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(prefs.getString("ADMIN_INTERSTITIAL_ADMOB_ID").trim());

        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdListener() {

            public void onAdClicked() {

            }

            // Dismiss the spinner and resume the action, so a failed ad load does not block the
            // user from the content.
            public void onAdFailedToLoad(int errorCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                switch (pendingAction) {
                    case "download":
                        onDownloadAdClosed();
                        break;
                    case "play":
                        onPlayAdClosed();
                        break;
                    case "series_download":
                        onEpisodePlayAdClosed();
                        break;
                }
            }

            public void onAdLoaded() {
                showInterstitialAd();
            }

            // Closing the ad dispatches exactly like the Facebook dismissal, keeping both networks
            // interchangeable for the gate.
            @Override
            public void onAdClosed() {
                switch (pendingAction) {
                    case "download":
                        onDownloadAdClosed();
                        break;
                    case "play":
                        onPlayAdClosed();
                        break;
                    case "series_download":
                        onEpisodePlayAdClosed();
                        break;
                }
            }

            public void onAdLeftApplication() {

            }

            public void onAdOpened() {

            }

        });
    }


    /**
     * Runs only for logged-in users. It locks the my-list button behind a spinner, asks the server
     * whether the poster is in the list and sets the icon from the answer. Both success and
     * failure restore the button, and a failed call leaves the previous icon in place.
     */
    private void checkMyListStatus() {
        PreferenceHelper prefs = new PreferenceHelper(this);

        if (prefs.getString("LOGGED").toString().equals("TRUE")) {
            // ID_USER must hold a decimal integer, because Integer.parseInt throws on anything
            // else.
            Integer idUser = Integer.parseInt(prefs.getString("ID_USER"));
            String token = prefs.getString("TOKEN_USER");
            ApiService apiService = ApiClient.getClient().create(ApiService.class);

            myListProgress.setVisibility(View.VISIBLE);
            myListLayout.setClickable(false);
            myListImage.setVisibility(View.GONE);


            retrofit2.Call<Integer> request = apiService.checkMylist(
                    poster.getId(),
                    idUser,
                    token,
                    "poster",
                    Global.getSecureKey(),
                    Global.getPurchaseKey()
            );

            request.enqueue(new retrofit2.Callback<Integer>() {
                @Override
                public void onResponse(retrofit2.Call<Integer> call, retrofit2.Response<Integer> response) {
                    if (response.isSuccessful()) {
                        // A body of 200 means the poster is in the list and shows the close icon.
                        // Any other value shows the check icon.
                        if (response.body() == 200) {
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
                public void onFailure(retrofit2.Call<Integer> call, Throwable t) {

                    myListProgress.setVisibility(View.GONE);
                    myListImage.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);
                }
            });
        }
    }


    /**
     * Pulls down the notification shade through reflection on StatusBarManager, so the user sees
     * the new download notification. API 17 and later call expandNotificationsPanel and older
     * releases call expand. The listed reflection failures are printed and ignored, and the
     * already enqueued download is not touched.
     */
    private static void expandStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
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

    /**
     * Asks the billing library to reload owned purchases from Google Play. It is called after a
     * purchase, after a history restore and after initialisation.
     */
    private void refreshBilling() {
        new PreferenceHelper(getApplicationContext());
        billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    /**
     * Requests a Facebook native ad. Only a successful load reveals the ad slot and fills it,
     * because the error callback does nothing.
     */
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

                // Callbacks for any ad object other than the current field are ignored, so a stale
                // load cannot populate the slot.
                if (facebookNativeAd == null || facebookNativeAd != ad) {

                    return;
                }

                // The slot is made visible only here, so it is shown only when there is ad content
                // to put in it.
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

    /**
     * Fetches the poster's actors. Only when the call succeeds with at least one entry does it
     * install a horizontal CastAdapter and show the cast section. Failures and empty lists leave
     * the section as laid out.
     */
    private void loadCast() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        retrofit2.Call<List<Actor>> request = apiService.getPosterRoles(poster.getId(), Global.getSecureKey(), Global.getPurchaseKey());

        request.enqueue(new retrofit2.Callback<List<Actor>>() {
            @Override
            public void onFailure(retrofit2.Call<List<Actor>> call, Throwable t) {

            }

            @Override
            public void onResponse(retrofit2.Call<List<Actor>> call, retrofit2.Response<List<Actor>> response) {

                if (!response.isSuccessful() || response.body().size() <= 0) {
                    return;
                }

                castLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                castAdapter = new CastAdapter(response.body(), SerieActivity.this);

                castRecycler.setHasFixedSize(true);
                castRecycler.setAdapter(castAdapter);
                castRecycler.setLayoutManager(castLayoutManager);


                castLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the series' seasons and fills the spinner with their names. A failure, an
     * unsuccessful response or an empty list hides the seasons section instead.
     */
    private void loadSeasons() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        retrofit2.Call<List<Season>> request = apiService.getSeasonsBySerie(poster.getId(), Global.getSecureKey(), Global.getPurchaseKey());

        request.enqueue(new retrofit2.Callback<List<Season>>() {
            @Override
            public void onFailure(retrofit2.Call<List<Season>> call, Throwable t) {
                seasonsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(retrofit2.Call<List<Season>> call, retrofit2.Response<List<Season>> response) {

                if (!response.isSuccessful()) {
                    seasonsLayout.setVisibility(View.GONE);
                    return;
                }

                if (response.body().size() <= 0) {
                    seasonsLayout.setVisibility(View.GONE);
                    return;
                }

                // Clearing first means a repeated load does not append duplicates. Names and
                // Season objects are added in the same loop, which keeps spinner position i
                // pointing at seasons.get(i).
                seasons.clear();
                String[] seasonsArray = new String[response.body().size()];
                for (int i = 0; i < response.body().size(); i++) {
                    seasonsArray[i] = response.body().get(i).getName();
                    seasons.add(response.body().get(i));
                }

                // Season names are shown through the custom spinner layouts, with the text placed
                // in R.id.textView of the row layout.
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(SerieActivity.this,
                        R.layout.spinner_layout_season, R.id.textView, seasonsArray);
                arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_season_item);
                seasonSpinner.setAdapter(arrayAdapter);
                seasonsLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the poster and the optional origin marker. It must run before anything that touches
     * poster.
     */
    private void readIntentExtras() {
        poster = getIntent().getParcelableExtra("poster");
        origin = getIntent().getStringExtra("from");
    }

    /**
     * Describes the selected episode for a Cast receiver. The title comes from the poster and the
     * subtitle is "<season name> : <episode title>" from the spinner's current season. It adds the
     * poster image, one caption track per cached subtitle and the URL of playSources[index] as a
     * buffered stream. index must be valid in playSources, and selectedEpisode must be non-null.
     */
    private MediaInfo buildEpisodeMediaInfo(int index) {
        MediaMetadata movieMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, poster.getTitle());
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, seasons.get(seasonSpinner.getSelectedItemPosition()).getName() + " : " + selectedEpisode.getTitle());
        movieMetadata.addImage(new com.google.android.gms.common.images.WebImage(Uri.parse(poster.getImage())));
        // The same poster image is added twice, so both image entries of the metadata point at it.
        movieMetadata.addImage(new com.google.android.gms.common.images.WebImage(Uri.parse(poster.getImage())));

        List<MediaTrack> tracks = new ArrayList<>();
        for (int i = 0; i < subtitles.size(); ++i) {

            // Track ids start at 1: the first cached subtitle becomes track 1, the second track 2,
            // and so on in cache order.
            tracks.add(buildMediaTrack(i + 1, "text",
                    "captions",
                    subtitles.get(i).getUrl(),
                    subtitles.get(i).getLabel(),
                    subtitles.get(i).getLanguage()));

        }

        MediaInfo.Builder builder =
                new MediaInfo.Builder(playSources.get(index).getUrl())
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setMetadata(movieMetadata)
                        .setMediaTracks(tracks);

        return builder.build();
    }

    /**
     * Describes the trailer for a Cast receiver. It uses the trailer URL, an empty track list and
     * the subtitle "<title> Trailer", so poster.getTrailer() must be non-null.
     */
    private MediaInfo buildTrailerMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, poster.getTitle());
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, poster.getTitle() + " Trailer");
        movieMetadata.addImage(new com.google.android.gms.common.images.WebImage(Uri.parse(poster.getImage())));
        movieMetadata.addImage(new com.google.android.gms.common.images.WebImage(Uri.parse(poster.getImage())));

        ArrayList<MediaTrack> tracks = new ArrayList<>();

        MediaInfo.Builder builder =
                new MediaInfo.Builder(poster.getTrailer().getUrl())
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setMetadata(movieMetadata)
                        .setMediaTracks(tracks);

        return builder.build();
    }

    /**
     * Inflates the native ad template into the container, fills the text assets and registers the
     * view. unregisterView runs first so a view registered earlier is released before the new
     * registration. Only the title and the call-to-action are passed as clickable views, while
     * media and icon go to their own slots.
     */
    private void populateFacebookAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // The AdChoices container is cleared before the options view is added, so repeated
        // population leaves a single options view.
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
        // The call-to-action button stays in the layout as INVISIBLE when the ad has none, so the
        // surrounding views keep their place.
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

    /**
     * Wires every control on the screen. The handlers read poster, seasons and selectedEpisode
     * only when fired, which is why this can run before readIntentExtras in onCreate.
     */
    private void setListeners() {
        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each season selection builds a new adapter over that season's episode list. For
                // an ArrayAdapter the id equals the position, so it indexes seasons directly.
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
                // With nothing picked yet, the first episode of the first season becomes the
                // default, which also fills playSources for it. If seasons have not loaded or are
                // empty, selectedEpisode stays null.
                if (selectedEpisode == null) {
                    if (seasons != null && seasons.size() > 0) {
                        if (seasons.get(0).getEpisodes() != null) {
                            if (seasons.get(0).getEpisodes().size() > 0) {
                                selectPlayEpisode(seasons.get(0).getEpisodes().get(0));
                            }
                        }
                    }
                }

                // A null episode skips the ad and goes to showPlaySources, which then shows the
                // no-source toast because playSources is empty.
                if (selectedEpisode == null || isSubscribed()) {
                    showPlaySources();
                } else {
                    // An interstitial type of FALSE, compared case-insensitively, blocks
                    // non-subscribers with a toast instead of letting them through without an ad.
                    boolean disabled = prefs.getString("ADMIN_INTERSTITIAL_TYPE").equalsIgnoreCase("FALSE");
                    if (disabled) {
                        showDisabledToast();
                        return;
                    }
                    // The action is recorded before the load starts, so whichever ad callback
                    // fires next knows to resume with the play checks.
                    pendingAction = "play";
                    showLoadingDialog();
                    loadInterstitial();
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

    /**
     * Requests an AdMob native ad and places it in the placeholder frame. The native ad view is
     * made visible before any ad has loaded.
     */
    private void loadAdmobNativeAd() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        findViewById(R.id.native_ad_view).setVisibility(View.VISIBLE);
        admobAdContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        AdLoader.Builder builder =
                new AdLoader.Builder(this, prefs.getString("ADMIN_NATIVE_ADMOB_ID"));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The previous native ad is destroyed before its reference is overwritten, so only
                // the displayed ad stays alive.
                if (admobNativeAd != null) {
                    admobNativeAd.destroy();
                }
                admobNativeAd = nativeAd;

                // Inflated with no parent because the container receives it two lines later after
                // being emptied.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdmobAdView(nativeAd, adView);
                admobAdContainer.removeAllViews();
                admobAdContainer.addView(adView);
            }
        });

        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        admobNativeLoader = builder.build();
        admobNativeLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the Play billing service for billingService and creates the BillingProcessor used for
     * subscriptions. A completed purchase restarts the app at SplashActivity and finishes this
     * screen. A history restore logs the owned SKUs, and initialisation sets billingReady. Each of
     * these then reloads owned purchases.
     */
    private void setupBilling() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        BillingProcessor.isIabServiceAvailable(SerieActivity.this);
        billingProcessor = new BillingProcessor(this, "YOUR_LICENSE_KEY", developerPayload, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Restarting through SplashActivity lets the app start again after the new
                // purchase rather than patching this screen's state.
                Intent it = new Intent(SerieActivity.this, SplashActivity.class);
                startActivity(it);
                finish();
                refreshBilling();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

                // Owned managed products and subscriptions are only logged here; the reload below
                // is what updates the library's purchase cache.
                Iterator iterator = billingProcessor.listOwnedProducts().iterator();

                String sku;
                while (iterator.hasNext()) {
                    sku = (String) iterator.next();
                    Log.d("iabv3", "Owned Managed Product: " + sku);

                }

                iterator = billingProcessor.listOwnedSubscriptions().iterator();

                while (iterator.hasNext()) {
                    sku = (String) iterator.next();
                    Log.d("iabv3", "Owned Subscription: " + sku);

                }
                refreshBilling();
            }

            @Override
            public void onBillingInitialized() {
                billingReady = true;
                refreshBilling();
            }
        });

        billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    private boolean billingReady;

    /**
     * Installs the toolbar as the action bar with an empty title and binds every view field. It
     * also creates the prefs field used by the ad and gating code, so it must run first in
     * onCreate.
     */
    private void initViews() {
        // Guarded because the theme may supply no action bar. The up button is enabled again once
        // the toolbar has been installed.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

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

    /**
     * Scans the running services for one whose class name matches. It is used to start
     * ToastService only when it is not already up and to allow a single m3u8 DownloadService at a
     * time.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Names the gated action waiting on an interstitial: "download", "play" or "series_download".
     * The ad callbacks switch on it, and the empty start value resumes nothing.
     */
    private String pendingAction = "";

    /**
     * Picks the ad network from ADMIN_INTERSTITIAL_TYPE. With BOTH, Interstitial_Ads_display
     * decides and is left unchanged here; showInterstitialAd flips it after reading, so successive
     * actions alternate networks. Any other type value loads nothing.
     */
    private void loadInterstitial() {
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

    /**
     * Loads a native ad from the network named in ADMIN_NATIVE_TYPE. With BOTH, Native_Ads_display
     * names the network used this time and is switched to the other at once, so visits alternate.
     * For example, a stored FACEBOOK means Facebook now and AdMob on the next visit.
     */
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

    /**
     * Sends the trailer to the Cast receiver. Without a remote client it re-reads the session,
     * adds the listener again and restarts playTrailer, which then casts or falls back to the
     * local player. Otherwise it swaps in a fresh status callback and loads the trailer with the
     * given autoplay flag.
     */
    private void castTrailer(int index, boolean autoPlay) {
        RemoteMediaClient remoteClient = castSession.getRemoteMediaClient();
        if (remoteClient == null) {
            castSession = castContext.getCurrentCastSession();
            castContext.addSessionManagerListener(castListener);
            if (castSession == null) {
                castSession = castContext.getCurrentCastSession();
            }
            playTrailer();
            return;
        }
        if (castStatusCallback != null) {
            remoteClient.unregisterCallback(castStatusCallback);
        }
        castStatusCallback = new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Log.d(TAG, "onStatusUpdated");
                // The status callback only logs and reads the current media status; it changes
                // nothing on this screen.
                remoteClient.getMediaStatus();
            }
        };
        remoteClient.registerCallback(castStatusCallback);
        com.google.android.gms.cast.MediaLoadRequestData.Builder builder = new com.google.android.gms.cast.MediaLoadRequestData.Builder();
        builder.setMediaInfo(buildTrailerMediaInfo());
        builder.setAutoplay(autoPlay);
        remoteClient.load(builder.build());
    }


    /**
     * Sends playSources[index] to the Cast receiver. It follows the same retry-or-load pattern as
     * castTrailer but builds the episode MediaInfo with subtitle tracks. Any exception while
     * building or loading is logged with Log.wtf and swallowed.
     */
    private void castEpisode(int index, boolean autoPlay) {
        try {
            RemoteMediaClient remoteClient = castSession.getRemoteMediaClient();
            if (remoteClient == null) {
                castSession = castContext.getCurrentCastSession();
                castContext.addSessionManagerListener(castListener);
                if (castSession == null) {
                    castSession = castContext.getCurrentCastSession();
                }
                // Retries through playSource, which checks the session again and opens the local
                // player if there is still no remote client. playSource marks the episode watched
                // again, but the per-episode preference flag keeps the server count from being
                // sent twice.
                playSource(index);
                return;
            }
            if (castStatusCallback != null) {
                remoteClient.unregisterCallback(castStatusCallback);
            }
            castStatusCallback = new RemoteMediaClient.Callback() {
                @Override
                public void onStatusUpdated() {
                    Log.d(TAG, "onStatusUpdated");
                    remoteClient.getMediaStatus();
                }
            };
            remoteClient.registerCallback(castStatusCallback);
            com.google.android.gms.cast.MediaLoadRequestData.Builder builder = new com.google.android.gms.cast.MediaLoadRequestData.Builder();
            builder.setMediaInfo(buildEpisodeMediaInfo(index));
            builder.setAutoplay(autoPlay);
            remoteClient.load(builder.build());
        } catch (Exception e1) {
            Log.wtf("loadRemoteMediaSource", e1.getMessage());
        }
    }

    /**
     * Makes sure subtitle tracks are known before casting. A filled cache casts at once; otherwise
     * it shows the overlay, fetches the episode's subtitles and casts afterwards. Failure and
     * empty answers still cast, just without tracks.
     */
    private void fetchTracksThenCast(int index) {
        if (subtitles.size() > 0) {
            castEpisode(index, true);
            return;
        } else {
            subtitlesLoading.setVisibility(View.VISIBLE);
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            retrofit2.Call<List<Subtitle>> request = apiService.getEpisodeSubtitles(selectedEpisode.getId(),
                    Global.getSecureKey(), Global.getPurchaseKey());

            request.enqueue(new retrofit2.Callback<List<Subtitle>>() {
                @Override
                public void onFailure(retrofit2.Call<List<Subtitle>> call, Throwable t) {
                    subtitlesLoading.setVisibility(View.GONE);
                    castEpisode(index, true);
                }

                @Override
                public void onResponse(retrofit2.Call<List<Subtitle>> call, retrofit2.Response<List<Subtitle>> response) {
                    subtitlesLoading.setVisibility(View.GONE);
                    // Only a successful, non-empty answer replaces the cache, and each group's
                    // language is copied onto its entries. For example, one group "en" holding two
                    // files gives two Subtitle2 entries, both marked "en".
                    if (response.isSuccessful() && response.body().size() > 0) {
                        subtitles.clear();
                        for (int i = 0; i < response.body().size(); i++) {
                            for (int j = 0; j < response.body().get(i).getSubtitles().size(); j++) {
                                Subtitle2 sub = response.body().get(i).getSubtitles().get(j);
                                sub.setLanguage(response.body().get(i).getLanguage());
                                subtitles.add(sub);
                            }

                        }
                    }
                    // Casting proceeds whatever the subtitle outcome, with whatever the cache now
                    // holds.
                    castEpisode(index, true);
                }
            });
        }


    }

    /**
     * Applies the episode's download access code once the interstitial is done. "2" offers only a
     * subscription, "3" offers a subscription or a rewarded ad that unlocks download access (tag
     * 100), and any other code opens the download sources.
     */
    private void onDownloadAdClosed() {
        if (selectedEpisode.getDownloadAccess().equals("2")) {
            showSubscribeDialog(false);
        } else if (selectedEpisode.getDownloadAccess().equals("3")) {
            showSubscribeDialog(true);
            // Setting the tag after the dialog has been built still works, because onRewarded
            // reads it only when a reward arrives.
            pendingCreditCost = 100;
        } else {
            showDownloadSources();
        }
    }

    /**
     * Play-access counterpart of onDownloadAdClosed. "3" sets tag 200, so a finished rewarded ad
     * sets the episode's play access to "1".
     */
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

    /**
     * Reached from an episode row's play icon through pendingAction "series_download". It applies
     * the same play-access rules as onPlayAdClosed.
     */
    private void onEpisodePlayAdClosed() {
        if (selectedEpisode.getPlayAccess().equals("2")) {
            showSubscribeDialog(false);
        } else if (selectedEpisode.getPlayAccess().equals("3")) {
            showSubscribeDialog(true);
            pendingCreditCost = 200;
        } else {
            showPlaySources();
        }
    }

    /**
     * Binds a loaded AdMob native ad to the template. Each asset view is registered, optional
     * assets that are null are hidden, and setNativeAd is called after that so the ad is attached
     * to the populated views.
     */
    private void populateAdmobAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Images that the media view adds are stretched to fill its frame, with bounds
                // adjusted to the image.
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

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // INVISIBLE keeps the missing text's space so the layout does not shift. The icon uses
        // GONE instead and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Lifecycle callbacks are attached only when the ad carries video. The end callback defers
        // to the default behaviour.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Keeps only sources whose kind and format are non-null, whose kind is "both" or "download",
     * and whose format is not youtube or embed, which handleDownloadSource has no branch for. For
     * example, mp4 "play", mkv "both" and youtube "both" leave just the mkv. Subscribers see the
     * list at once; others go through the interstitial with pendingAction "download".
     */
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
            loadInterstitial();
        }
    }

    /**
     * Sets the episode for the play button and collects its "both" or "play" sources. Clearing
     * subtitles makes the next cast fetch this episode's tracks. Unlike the row handler, it reads
     * getKind without first skipping sources whose kind is null.
     */
    private void selectPlayEpisode(Episode episode) {
        selectedEpisode = episode;
        playSources.clear();
        subtitles.clear();
        for (int i = 0; i < episode.getSources().size(); i++) {
            if (episode.getSources().get(i).getKind().equals("both")
                    || episode.getSources().get(i).getKind().equals("play")) {

                playSources.add(episode.getSources().get(i));
            }

        }
    }

    /**
     * Fills the header from poster. It loads the cover and the blurred backdrop, then sets the
     * title, description and optional fields. It also builds the genre row and sets trailer and
     * comment visibility.
     */
    private void bindDetails() {

        // A missing cover falls back to the main poster image.
        Glide.with(getApplicationContext()).load(poster.getCover() != null ? poster.getCover() : poster.getImage())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .into(coverImage);

        // The backdrop is the poster image blurred with radius 45 through the Glide
        // transformations library. Only the source data is cached on disk.
        Glide.with(this)
                .load(poster.getImage())
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(45)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .into(backgroundImage);

        // Names the cover for shared-element transitions, matching any launching screen that used
        // "imageMain".
        androidx.core.view.ViewCompat.setTransitionName(coverImage, "imageMain");

        titleText.setText(poster.getTitle());

        subtitleText.setText(poster.getTitle());
        // The typeface is created from assets on every call and applied only to the description
        // and the change-series label.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "myfont.ttf");
        descriptionText.setTypeface(myFont);
        changeSeriesText.setTypeface(myFont);
        descriptionText.setText(poster.getDescription());

        // Year, classification, duration and IMDb rating are made visible only when present and
        // non-empty. Nothing here hides them, so their default visibility comes from the layout.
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

        // A rating of exactly 0 hides the rating row, and any other value shows it.
        ratingBar.setRating(poster.getRating());
        ratingLayout.setVisibility(poster.getRating() == 0
                ? View.GONE : View.VISIBLE);

        genresLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        genresAdapter = new GenresAdapter(poster.getGenres(), this);

        genresRecycler.setHasFixedSize(true);
        genresRecycler.setAdapter(genresAdapter);
        genresRecycler.setLayoutManager(genresLayoutManager);

        // The trailer row appears only when a trailer object exists. playTrailer still checks the
        // trailer format before using it.
        if (poster.getTrailer() != null) {
            trailerLayout.setVisibility(View.VISIBLE);
        }

        if (poster.canComment()) {
            commentButton.setVisibility(View.VISIBLE);
        } else {
            commentButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when ADMIN_INTERSTITIAL_TYPE is FALSE, instead of starting a gated play or download.
     */
    private void showDisabledToast() {
        es.dmoral.toasty.Toasty.error(this, Html.fromHtml("<font color='#ffffff'><b>Download and Play is disable right now</b></font>"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Non-cancellable spinner kept in loadingDialog, so the ad callbacks and showInterstitialAd
     * can dismiss it.
     */
    private void showLoadingDialog() {
        KProgressHUD d = KProgressHUD
                .create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading Ad..")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        d.show();

        this.loadingDialog = d;
    }

    /**
     * Reports a share to the server at most once per poster on this device, using a "<id>_share"
     * preference flag. For example, poster 42 uses key "42_share". The flag is set before the
     * call, so a failed request is not sent again.
     */
    public void markShared() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        if (!prefs.getString(poster.getId() + "_share").equals("true")) {
            prefs.putString(poster.getId() + "_share", "true");

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            retrofit2.Call<Integer> request = apiService.sharePoster(poster.getId(), Global.getSecureKey(), Global.getPurchaseKey());

            request.enqueue(new retrofit2.Callback<Integer>() {
                @Override
                public void onFailure(retrofit2.Call<Integer> call, Throwable t) {

                }

                @Override
                public void onResponse(retrofit2.Call<Integer> call, retrofit2.Response<Integer> response) {

                }
            });
        }
    }

    /**
     * Adds a 90-pixel-tall Facebook banner to the ad strip and loads it. No listener is attached.
     */
    public void loadFacebookBanner() {
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        LinearLayout layout = (LinearLayout) findViewById(R.id.linear_layout_ads);
        AdView adView = new AdView(this, prefs.getString("ADMIN_BANNER_FACEBOOK_ID"), AdSize.BANNER_HEIGHT_90);
        layout.addView(adView);
        adView.loadAd();
    }

    /**
     * Sends the view count for the episode at most once, guarded by "<id>_episode_view". The Hawk
     * list "episodes_watched" gets the episode appended when its id is absent. The adapter is then
     * refreshed so the watched marker appears, which needs episodeAdapter to exist from a season
     * selection.
     */
    public void markEpisodeWatched() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        if (!prefs.getString(selectedEpisode.getId() + "_episode_view").equals("true")) {
            prefs.putString(selectedEpisode.getId() + "_episode_view", "true");

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            retrofit2.Call<Integer> request = apiService.addEpisodeView(selectedEpisode.getId(), Global.getSecureKey(), Global.getPurchaseKey());

            request.enqueue(new retrofit2.Callback<Integer>() {
                @Override
                public void onFailure(retrofit2.Call<Integer> call, Throwable t) {

                }

                @Override
                public void onResponse(retrofit2.Call<Integer> call, retrofit2.Response<Integer> response) {

                }
            });
        }

        // Hawk returns an untyped object; a missing key yields null, which is replaced with an
        // empty list below.
        List<Episode> episodes = (List<Episode>) Hawk.get("episodes_watched");
        Boolean found = false;

        if (episodes == null) {
            episodes = new ArrayList<>();
        }

        // A linear id match over the whole list, so each episode is stored once no matter how
        // often it is played.
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getId().equals(selectedEpisode.getId())) {
                found = true;
            }
        }

        if (!found) {
            episodes.add(selectedEpisode);
            Hawk.put("episodes_watched", episodes);

        }

        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Presents the download sources of the selected episode. It checks storage permission first,
     * then handles an empty list, then a single source directly, and otherwise shows a
     * bottom-aligned chooser dialog.
     */
    public void showDownloadSources() {
        // Without storage permission it asks with request code 0 and stops.
        // onRequestPermissionsResult calls this method again once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }

        if (downloadSources.size() == 0) {
            es.dmoral.toasty.Toasty.warning(getApplicationContext(), getResources().getString(R.string.no_source_available), Toast.LENGTH_LONG).show();
            return;
        }

        // A single source skips the chooser. For non-subscribers, status "2" offers only a
        // subscription and "3" offers a subscription or a rewarded ad (tag 400, index 0). Other
        // statuses start the download unless the source is rewarded.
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

            // Reached for rewarded sources: they are opened as a link in an external app rather
            // than downloaded.
            openDownloadSource(0);
            return;
        }


        // Two or more sources show the chooser built over downloadSources by
        // SourceDownloadAdapter.
        downloadDialog = new Dialog(this, R.style.Theme_Dialog);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCancelable(true);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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

        // Returns true for every key, so while the dialog is up only BACK has an effect, and it
        // dismisses the dialog.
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

    /**
     * Counts the user as subscribed when either SUBSCRIBED or NEW_SUBSCRIBE_ENABLED is exactly
     * "TRUE". The comparison is case-sensitive.
     */
    public boolean isSubscribed() {
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        if (prefs.getString("SUBSCRIBED").equals("TRUE")
                || prefs.getString("NEW_SUBSCRIBE_ENABLED").equals("TRUE")) {
            return true;
        }

        return false;
    }

    /**
     * Play-side twin of showDownloadSources, without a permission check. An empty list warns, and
     * a single source goes straight through the status rules, with "3" using tag 300 and index 0.
     * More sources open the chooser built over playSources.
     */
    public void showPlaySources() {
        if (playSources.size() == 0) {
            es.dmoral.toasty.Toasty.warning(getApplicationContext(), getResources().getString(R.string.no_source_available), Toast.LENGTH_LONG).show();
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


            // Rewarded single sources are opened as a link in an external app instead of going
            // through playSource.
            openPlaySource(0);
            return;
        }


        sourcesDialog = new Dialog(this, R.style.Theme_Dialog);
        sourcesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sourcesDialog.setCancelable(true);
        sourcesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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

    /**
     * The single AdMob rewarded-video instance for this activity. It is created in loadRewardedAd
     * and requested by loadRewardedAdRequest.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;

    /**
     * Creates the rewarded ad instance and its listener but does not request an ad.
     * loadRewardedAdRequest must follow, as it does in onCreate.
     */
    public void loadRewardedAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("Rewarded", "onRewardedVideoAdOpened ");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows the ad only if the user asked for it while it was still loading, and
                // clears the flag so a later preload does not pop up on its own.
                if (rewardPending) {
                    rewardPending = false;
                    rewardedAd.show();
                }
                Log.d("Rewarded", "onRewardedVideoAdLoaded ");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("Rewarded", "onRewardedVideoStarted ");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A new ad is requested after each close, so the next watch-ad tap can usually
                // show one without waiting.
                loadRewardedAdRequest();

                Log.d("Rewarded", "onRewardedVideoAdClosed ");
            }

            @Override
            public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
                // A reward dismisses the subscribe dialog and then unlocks by tag. For example, a
                // single play source with status "3" sets tag 300 and index 0. The reward sets its
                // status to "1" and calls showPlaySources again, which now passes the status
                // checks and plays it unless it is rewarded.
                subscribeDialog.dismiss();
                es.dmoral.toasty.Toasty.normal(getApplicationContext(),
                        getString(R.string.use_content_for_free)).show();

                Log.d("Rewarded", "onRewarded ");

                switch (pendingCreditCost) {
                    case 100:
                        // Tags 100 and 200 only change the episode's access code to "1". The user
                        // then repeats the action, and the ad-close checks let it through.
                        selectedEpisode.setDownloadAccess("1");
                        break;
                    case 200:
                        selectedEpisode.setPlayAccess("1");
                        break;
                    case 300:
                        // If no source index was recorded, nothing is unlocked.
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
            public void onRewardedVideoAdLeftApplication() {
                Log.d("Rewarded", "onRewardedVideoAdLeftApplication ");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("Rewarded", "onRewardedVideoAdFailedToLoad " + i);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    /**
     * Set when the user taps watch-ads before an ad is ready. The loaded callback consumes it.
     */
    private boolean rewardPending;

    /**
     * Requests a rewarded ad with the unit id stored in preferences. The listener set by
     * loadRewardedAd receives the result.
     */
    public void loadRewardedAdRequest() {
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        rewardedAd.loadAd(prefs.getString("ADMIN_REWARDED_ADMOB_ID"), new AdRequest.Builder().build());
    }

    @Override
    public void onPlayerReady() {
    }

    @Override
    public void onPlayerError(String errorMessage) {
    }

    /**
     * Downloads a direct-file source through DownloadManager into the app's download folder on
     * external storage. Below Android Q every file format ends up here. It then starts
     * ToastService if needed, announces the download, opens the notification shade and records the
     * item in Hawk.
     */
    public void downloadToAppFolder(Source source) {
        Analytics.track("Android P<=");


        // A random number from 1000 to 9999 is added to the file name, so repeated downloads of
        // one source get different names.
        int number = new Random().nextInt(9000) + 1000;
        // The name is the cleaned poster title, the cleaned episode title, the source id, the
        // random number and the format. For example, title "My Show 2.0", episode "Ep 1", source 5
        // and number 4821 give "My_Show_20Ep_1_5_4821.mp4"; spaces become underscores and dots in
        // the title are dropped.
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

        // The id returned by enqueue is stored in the DownloadItem, so the download can be matched
        // to its DownloadManager entry later.
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = dm.enqueue(request);

        // ToastService is started only when it is not already running, so repeated downloads do
        // not start it again.
        if (!isServiceRunning(ToastService.class)) {
            Intent serviceIntent = new Intent(this, ToastService.class);
            startService(serviceIntent);
        }
        es.dmoral.toasty.Toasty.info(this, "Download has been started ...", Toast.LENGTH_LONG).show();

        expandStatusBar(this);

        // The record has type "episode", the local file path, the episode image and episode id,
        // and the DownloadManager id. The two empty strings are passed as they are.
        DownloadItem item = new DownloadItem(source.getId(), poster.getTitle() + " - " + selectedEpisode.getTitle(), "episode",
                Uri.fromFile(file).getPath(), selectedEpisode.getImage(), "", "", selectedEpisode.getId(), downloadId);

        // A null duration is stored as an empty string.
        if (selectedEpisode.getDuration() != null) {
            item.setDuration(selectedEpisode.getDuration());
        } else {
            item.setDuration("");
        }

        List<DownloadItem> items = (List<DownloadItem>) Hawk.get("my_downloads_temp");
        if (items == null) {
            items = new ArrayList<>();
        }

        // Any earlier record with the same source id is removed before the new one is appended.
        // Downloading a source again therefore replaces its entry.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(source.getId())) {
                items.remove(items.get(i));
                Hawk.put("my_downloads_temp", items);
            }
        }

        items.add(item);
        Hawk.put("my_downloads_temp", items);
    }

    /**
     * Hands the download source URL to whichever app handles ACTION_VIEW for it.
     */
    public void openDownloadSource(int index) {
        String url = downloadSources.get(index).getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Hands the play source URL to whichever app handles ACTION_VIEW for it.
     */
    public void openPlaySource(int index) {
        String url = playSources.get(index).getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Android Q and later variant of downloadToAppFolder. DownloadManager writes into the public
     * Downloads directory under the same cleaned name, and the recorded path points at that same
     * file name. The service start, toast, shade and Hawk bookkeeping are identical.
     */
    public void downloadToPublicDir(Source source) {
        int number = new Random().nextInt(9000) + 1000;
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/", poster.getTitle().replace(" ", "_").replace(".", "").replaceAll("[^\\.A-Za-z0-9_]", "")
                + selectedEpisode.getTitle().replace(" ", "_").replaceAll("[^\\.A-Za-z0-9_]", "").replace(".", "")
                + "_" + source.getId() + "_" + number + "." + source.getFormat());
        // After the dots are removed, the title's extra replace(".", "_") finds nothing to change,
        // so this name equals the one used for the recorded File.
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

        if (!isServiceRunning(ToastService.class)) {
            Intent serviceIntent = new Intent(this, ToastService.class);
            startService(serviceIntent);
        }
        es.dmoral.toasty.Toasty.info(this, "Download has been started ...", Toast.LENGTH_LONG).show();

        expandStatusBar(this);

        DownloadItem item = new DownloadItem(source.getId(), poster.getTitle() + " - " + selectedEpisode.getTitle(), "episode",
                Uri.fromFile(file).getPath(), selectedEpisode.getImage(), "", "", selectedEpisode.getId(), downloadId);

        if (selectedEpisode.getDuration() != null) {
            item.setDuration(selectedEpisode.getDuration());
        } else {
            item.setDuration("");
        }

        List<DownloadItem> items = (List<DownloadItem>) Hawk.get("my_downloads_temp");
        if (items == null) {
            items = new ArrayList<>();
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(source.getId())) {
                items.remove(items.get(i));
                Hawk.put("my_downloads_temp", items);
            }
        }

        items.add(item);
        Hawk.put("my_downloads_temp", items);
    }

    /**
     * Opens playSources[index] after marking the episode watched. YouTube and embed formats go to
     * their own activities. Any other format is cast when a session with a remote client exists,
     * otherwise it goes to PlayerActivity with id, URL, format, image, title and the "<season> :
     * <episode>" subtitle.
     */
    public void playSource(int index) {

        // The watched mark is set before routing, so it is recorded even when playback is handed
        // to another app or device.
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
                castSession = castContext.getCurrentCastSession();
            }

            // Casting goes through fetchTracksThenCast so subtitle tracks are attached. No
            // activity is started in that case.
            if (castSession != null && castSession.getRemoteMediaClient() != null) {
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

    /**
     * Row adapter for the multi-source download chooser, reading downloadSources by position. Each
     * row applies the same subscription and status gate as the single-source path before
     * downloading or opening the link.
     */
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
            // A source with no name is labelled by its format.
            if (downloadSources.get(position).getName() == null) {
                holder.name.setText(downloadSources.get(position).getFormat());
            } else {
                holder.name.setText(downloadSources.get(position).getName());
            }
            holder.linkIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            // A rewarded source shows the link icon instead of the download icon, so its tap opens
            // the URL instead of downloading. isRewarded is checked for null first.
            if (downloadSources.get(position).isRewarded() != null && downloadSources.get(position).isRewarded()) {
                holder.linkIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);
            }
            holder.premiumIcon.setVisibility(View.GONE);
            // Any status other than "1", when present, shows the premium badge.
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

            // The icon is chosen by format. Formats outside these five set no image.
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

                // Non-subscribers get the subscribe dialog for "2" or "3"; "3" also records tag
                // 400 and this row's position for the rewarded unlock. Any other status downloads.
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

                // The chooser is dismissed after every tap, including when the subscribe dialog
                // opens in its place.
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

    /**
     * Row adapter for the multi-source play chooser, reading playSources by position. It mirrors
     * the download adapter and adds YouTube and embed icons, with play taps going to playSource.
     */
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

            // Rewarded play sources show the link icon, whose tap opens the URL externally instead
            // of calling playSource.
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

            // Same gate as the download rows, using tag 300 and playSourceIndex, so a reward
            // unlocks this row's status and reopens the chooser.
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

            // The condition order is reversed compared with the play icon, but the outcome is the
            // same: subscribers and unlocked sources open the link.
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
                }
                sourcesDialog.dismiss();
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

    /**
     * Lists one season's episodes. Each row shows its thumbnail, title, duration, description and
     * watched marker. The download icon goes to selectDownloadEpisode, and the play icon fills
     * playSources and runs the play gate.
     */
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

            // Episodes without an image fall back to the poster image.
            Glide.with(holder.itemView.getContext())
                    .load(episodes.get(position).getImage() != null ? episodes.get(position).getImage() : poster.getImage())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .into(holder.thumbnail);

            holder.title.setText(episodes.get(position).getTitle());

            if (episodes.get(position).getDuration() != null) {
                holder.duration.setText(episodes.get(position).getDuration());
            }

            // episodes watched
            List<Episode> watchedEpisodes = (List<Episode>) Hawk.get("episodes_watched");
            // The watched list is read from Hawk on every bind, so marks added by
            // markEpisodeWatched appear once the adapter is refreshed.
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
                    // Same selection as selectPlayEpisode, except that sources with a null kind
                    // are skipped here.
                    selectedEpisode = episodes.get(position);
                    playSources.clear();
                    subtitles.clear();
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
                        // Uses "series_download", which resumes through onEpisodePlayAdClosed and
                        // its play-access rules.
                        pendingAction = "series_download";
                        showLoadingDialog();
                        loadInterstitial();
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

    /**
     * Shows a bottom rating dialog. Sending requires a logged-in user; otherwise it opens
     * LoginActivity. On success, the returned rate value updates the header rating.
     */
    public void showRateDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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

                    ApiService apiService = ApiClient.getClient().create(ApiService.class);
                    // The user id is sent as a string, together with the token, the poster id and
                    // the star value from the dialog's bar.
                    retrofit2.Call<Response> request = apiService.ratePoster("" + idUser,
                            token,
                            poster.getId(),
                            bar.getRating(),
                            Global.getSecureKey(),
                            Global.getPurchaseKey());

                    request.enqueue(new retrofit2.Callback<Response>() {
                        @Override
                        public void onResponse(retrofit2.Call<Response> call, retrofit2.Response<Response> response) {

                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 200) {
                                    es.dmoral.toasty.Toasty.success(SerieActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    // Only a first value named "rate" updates the header. Its
                                    // value must parse as a float, and the rating row is forced
                                    // visible.
                                    if (response.body().getValues().size() > 0) {
                                        if (response.body().getValues().get(0).getName().equals("rate")) {
                                            ratingLayout.setVisibility(View.VISIBLE);
                                            ratingBar.setRating(Float.parseFloat(response.body().getValues().get(0).getValue()));
                                        }
                                    }

                                } else {
                                    es.dmoral.toasty.Toasty.error(SerieActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // The dialog closes after any response, successful or not, and also on
                            // failure.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(retrofit2.Call<Response> call, Throwable t) {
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

    /**
     * A launch carrying the "from" extra returns to HomeActivity and finishes. Other launches use
     * the default back behaviour.
     */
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

    /**
     * Setup order matters: views and prefs come first, then listeners, then the poster extra, then
     * everything that reads poster. The rewarded instance is created before its first request, and
     * billing comes next. Native ads load only for non-subscribers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session manager is taken before super.onCreate, so castContext is ready before any
        // later setup step.
        castContext = CastContext.getSharedInstance(this).getSessionManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie);

        try {
            // A second CastContext lookup wrapped in try, whose failure is only logged.
            CastContext.getSharedInstance(this);
        } catch (Exception e) {
            Log.d("cast_error", e.getMessage());
        }
        initViews();
        setListeners();
        readIntentExtras();
        bindDetails();
        loadCast();
        loadSeasons();
        checkMyListStatus();
        loadBanner();
        loadRewardedAd();
        loadRewardedAdRequest();
        setupBilling();

        // Subscribers get no native ads. loadBanner applies its own subscription check.
        if (!isSubscribed()) {
            loadNativeAds();
        }
    }

    /**
     * Inflates the Cast menu and attaches the media route button, which the session listener
     * refreshes through invalidateOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cast, menu);
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        return true;
    }

    /**
     * Unbinds the billing connection bound in setupBilling and destroys any Facebook interstitial
     * still held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindService(billingConnection);
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
    }

    /**
     * Every selected menu item triggers the same navigation as the back key, then falls through to
     * the default handling.
     */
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

    /**
     * Drops the Cast listener and the cached session while the screen is not in the foreground.
     * onResume restores both.
     */
    @Override
    protected void onPause() {
        castContext.removeSessionManagerListener(castListener);
        castSession = null;
        super.onPause();
    }

    /**
     * Request code 0 matches the storage permission request in showDownloadSources. A grant
     * reopens the download flow, and a denial does nothing.
     */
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

    /**
     * Picks up any session started while this screen was paused and listens for changes again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        castSession = castContext.getCurrentCastSession();
        castContext.addSessionManagerListener(castListener);
    }

    /**
     * Shares the title, a localised prompt and a page link. The link is Global.getBaseUrl() with
     * "api" replaced by "share", followed by the poster id and ".html"; for example, a base ending
     * in "/api/" and id 42 gives ".../share/42.html". After the chooser opens, it records the
     * share through markShared.
     */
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

    /**
     * Adds a smart banner from AdMob with the unit id stored in preferences, and makes it visible
     * once an ad loads.
     */
    public void loadAdmobBanner() {
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        LinearLayout layout = (LinearLayout) findViewById(R.id.linear_layout_ads);

        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(prefs.getString("ADMIN_BANNER_ADMOB_ID"));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs only when the AD_MOB_ENABLED_BANNER string resource is "true" and the user is not
     * subscribed. With BOTH, the stored Banner_Ads_display is flipped, and here a stored FACEBOOK
     * loads AdMob now and Facebook next time.
     */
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


    /**
     * Dismisses the loading spinner and shows the interstitial of the configured network. With
     * BOTH it reads Interstitial_Ads_display, which is the value loadInterstitial used, then flips
     * it. It shows that network's ad only if it reports itself loaded.
     */
    public void showInterstitialAd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());
        if (prefs.getString("ADMIN_INTERSTITIAL_TYPE").equals("FACEBOOK")) {
            facebookInterstitial.show();
        }

        if (prefs.getString("ADMIN_INTERSTITIAL_TYPE").equals("ADMOB")) {
            admobInterstitial.show();
        }

        if (prefs.getString("ADMIN_INTERSTITIAL_TYPE").equals("BOTH")) {
            if (prefs.getString("Interstitial_Ads_display").equals("FACEBOOK")) {
                prefs.putString("Interstitial_Ads_display", "ADMOB");

                if (facebookInterstitial.isAdLoaded())
                    facebookInterstitial.show();
            } else {
                prefs.putString("Interstitial_Ads_display", "FACEBOOK");
                if (admobInterstitial.isLoaded())
                    admobInterstitial.show();
            }
        }
    }

    /**
     * Shows the comment sheet. It fetches the poster's comments into the shared list, and
     * logged-in users can post new ones. A new comment is encoded, sent, and appended locally from
     * the values the server returns.
     */
    public void showCommentDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        retrofit2.Call<List<Comment>> request = apiService.getPosterComments(poster.getId(),
                Global.getSecureKey(), Global.getPurchaseKey());

        request.enqueue(new retrofit2.Callback<List<Comment>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Comment>> call, retrofit2.Response<List<Comment>> response) {

                // A successful, non-empty fetch replaces the shared list, updates the count and
                // scrolls to the last comment. Otherwise the empty image is shown.
                if (response.isSuccessful() && response.body().size() > 0) {
                    comments.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        comments.add(response.body().get(i));
                    }

                    commentAdapter.notifyDataSetChanged();
                    count.setText(comments.size() + " Comments");
                    empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    commentsProgress.setVisibility(View.GONE);
                    // The list is scrolled to the last item, so the newest comment is in view.
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    commentsProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<Comment>> call, Throwable t) {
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
                            // The text is sent as Base64 of its UTF-8 bytes. If UTF-8 is
                            // unsupported, the raw text is sent instead.
                            encoded = Base64.encodeToString(editText.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
                        } catch (UnsupportedEncodingException e) {
                            encoded = editText.getText().toString();
                            e.printStackTrace();
                        }

                        sendProgress.setVisibility(View.VISIBLE);
                        addComment.setVisibility(View.GONE);
                        ApiService apiService = ApiClient.getClient().create(ApiService.class);
                        retrofit2.Call<Response> request = apiService.addPosterComment("" + idUser,
                                token,
                                poster.getId(),
                                encoded,
                                Global.getSecureKey(),
                                Global.getPurchaseKey());

                        request.enqueue(new retrofit2.Callback<Response>() {
                            @Override
                            public void onResponse(retrofit2.Call<Response> call, retrofit2.Response<Response> response) {

                                if (response.isSuccessful()) {
                                    if (response.body().getCode() == 200) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        empty.setVisibility(View.GONE);
                                        es.dmoral.toasty.Toasty.success(SerieActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        editText.setText("");

                                        String commentId = "";
                                        String user = "";
                                        String content = "";
                                        String image = "";
                                        // The server answers with name and value pairs. id,
                                        // content, user and image are picked out by name in any
                                        // order, and missing ones stay empty strings.
                                        for (int i = 0; i < response.body().getValues().size(); i++) {
                                            if (response.body().getValues().get(i).getName().equals("id")) {
                                                commentId = response.body().getValues().get(i).getValue();
                                            }

                                            if (response.body().getValues().get(i).getName().equals("content")) {
                                                content = response.body().getValues().get(i).getValue();
                                            }

                                            if (response.body().getValues().get(i).getName().equals("user")) {
                                                user = response.body().getValues().get(i).getValue();
                                            }

                                            if (response.body().getValues().get(i).getName().equals("image")) {
                                                image = response.body().getValues().get(i).getValue();
                                            }
                                        }

                                        // The new comment is added locally with the localised
                                        // "now" time instead of refetching, and the count label is
                                        // updated to match.
                                        Comment comment = new Comment();
                                        comment.setId(Integer.parseInt(commentId));
                                        comment.setUser(user);
                                        comment.setContent(content);
                                        comment.setImage(image);
                                        comment.setEnabled(true);
                                        comment.setTime(getResources().getString(R.string.now_time));
                                        comments.add(comment);
                                        commentAdapter.notifyDataSetChanged();
                                        count.setText(comments.size() + " Comments");
                                    } else {
                                        es.dmoral.toasty.Toasty.error(SerieActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                                commentAdapter.notifyDataSetChanged();
                                sendProgress.setVisibility(View.GONE);
                                addComment.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(retrofit2.Call<Response> call, Throwable t) {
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

    /**
     * Toggles the poster in the user's list on the server. The icon and a toast follow the answer:
     * 200 means it was added, and anything else means it was removed. A logged-out user is sent to
     * LoginActivity instead.
     */
    public void toggleMyList() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        if (prefs.getString("LOGGED").toString().equals("TRUE")) {
            Integer idUser = Integer.parseInt(prefs.getString("ID_USER"));
            String token = prefs.getString("TOKEN_USER");
            ApiService apiService = ApiClient.getClient().create(ApiService.class);

            myListProgress.setVisibility(View.VISIBLE);
            myListImage.setVisibility(View.GONE);
            myListLayout.setClickable(false);

            retrofit2.Call<Integer> request = apiService.addToMylist(
                    poster.getId(),
                    idUser,
                    token,
                    "poster",
                    Global.getSecureKey(),
                    Global.getPurchaseKey()
            );

            request.enqueue(new retrofit2.Callback<Integer>() {
                @Override
                public void onResponse(retrofit2.Call<Integer> call, retrofit2.Response<Integer> response) {

                    if (response.isSuccessful()) {
                        Toast toast = null;
                        if (response.body() == 200) {
                            myListImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                            toast = es.dmoral.toasty.Toasty.info(SerieActivity.this, "This Vidmora serie has been added to your list", Toast.LENGTH_SHORT);
                        } else {
                            myListImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
                            toast = es.dmoral.toasty.Toasty.warning(SerieActivity.this, "This Vidmora serie has been removed from your list", Toast.LENGTH_SHORT);
                        }

                        toast.show();
                    }
                    myListProgress.setVisibility(View.GONE);
                    myListImage.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);

                }

                @Override
                public void onFailure(retrofit2.Call<Integer> call, Throwable t) {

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


    /**
     * Builds a non-cancellable bottom sheet offering payment methods. When showWatchAds is true it
     * also offers a rewarded ad. Payment cards disabled in preferences are hidden. Continue
     * requires a selected method, and "gp" subscribes through Play Billing while other methods
     * open PlansActivity or login.
     */
    public void showSubscribeDialog(Boolean showWatchAds) {
        subscribeDialog = new Dialog(this, R.style.Theme_Dialog);
        subscribeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subscribeDialog.setCancelable(true);
        subscribeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = subscribeDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        // Dim-behind is cleared, so the screen behind the sheet keeps its normal brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(wlp);
        PreferenceHelper prefs = new PreferenceHelper(getApplicationContext());

        // Touching outside does not close the sheet. The key listener below closes it on BACK.
        subscribeDialog.setCancelable(false);
        subscribeDialog.setContentView(R.layout.dialog_subscribe);

        RelativeLayout adsLayout = (RelativeLayout) subscribeDialog.findViewById(R.id.relative_layout_watch_ads);
        TextView adsText = (TextView) subscribeDialog.findViewById(R.id.text_view_watch_ads);

        TextView goProText = subscribeDialog.findViewById(R.id.text_view_go_pro);

        CardView paymentGpay = subscribeDialog.findViewById(R.id.card_view_gpay);
        CardView paymentPaypal = subscribeDialog.findViewById(R.id.card_view_paypal);
        CardView paymentCash = subscribeDialog.findViewById(R.id.card_view_cash);
        CardView paymentCredit = subscribeDialog.findViewById(R.id.card_view_credit_card);
        LinearLayout paymentMethodeLayout = subscribeDialog.findViewById(R.id.payment_methode);
        LinearLayout contentLayout = subscribeDialog.findViewById(R.id.dialog_content);
        RelativeLayout backMethode = (RelativeLayout) subscribeDialog.findViewById(R.id.relative_layout_subscibe_back);
        RelativeLayout continueMethode = (RelativeLayout) subscribeDialog.findViewById(R.id.relative_layout_select_method);

        // A card is hidden only when its flag is exactly "FALSE". Any other stored value leaves it
        // available.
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
                es.dmoral.toasty.Toasty.error(getApplicationContext(), getResources().getString(R.string.select_payment_method), Toast.LENGTH_LONG).show();
                return;
            }

            // "gp" starts the Play subscription. "pp", "cc" and "cash" go to PlansActivity with
            // the method for logged-in users, or to login otherwise.
            switch (paymentMethod) {
                case "gp":
                    billingProcessor.subscribe(SerieActivity.this, "vip_premium");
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

        // If a rewarded ad is ready it is shown at once. Otherwise the tap is remembered in
        // rewardPending and a load is requested, and the ad appears when it arrives.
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

        // Go-pro swaps the offer content for the payment method panel and reveals the back
        // control, which swaps them back.
        goProText.setOnClickListener(new View.OnClickListener() {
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

        // Each card tap records its method code and highlights only that card, so exactly one card
        // appears selected.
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

        // Returns true for every key, so only BACK has an effect, and it dismisses the sheet.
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

    /**
     * Comment list adapter, recreated each time the comment dialog opens, over the shared comments
     * list.
     */
    private CommentAdapter commentAdapter;
    private LinearLayoutManager commentsLayoutManager;

    private LinearLayoutManager sourcesLayoutManager;
    private LinearLayoutManager downloadSourcesLayoutManager;

    /**
     * Starts the download that fits the source format. m3u8 goes to DownloadService, one at a
     * time. mov, mkv, webm and mp4 go to the public Downloads directory on Android Q and later;
     * below Q each case falls through to the mp4 case and ends in downloadToAppFolder. Other
     * formats do nothing.
     */
    public void handleDownloadSource(Source source) {

        switch (source.getFormat()) {
            case "m3u8":
                // Only one m3u8 download may run. While DownloadService is running, a warning
                // toast is shown instead.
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
                    es.dmoral.toasty.Toasty.info(this, "Download has been started ...", Toast.LENGTH_LONG).show();
                    startService(dloadIntent);
                    expandStatusBar(this);
                } else {
                    es.dmoral.toasty.Toasty.warning(this, "Multi-download not supported with m3u8 files. please wait !", Toast.LENGTH_SHORT).show();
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

                // Reached below Android Q by every direct-file format through the fall-through
                // chain above.
                downloadToAppFolder(source);
                break;
            default:
                break;
        }
    }

    /**
     * Plays the trailer and stops silently when its format is null. YouTube and embed formats open
     * their activities. Other formats are cast when a session with a remote client exists, or
     * otherwise open PlayerActivity with the URL, format, image, title and "<title> Trailer"
     * subtitle.
     */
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
                castSession = castContext.getCurrentCastSession();
            }

            // The session must expose a remote client to cast. castTrailer retries through this
            // method when the client vanishes.
            if (castSession != null && castSession.getRemoteMediaClient() != null) {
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
