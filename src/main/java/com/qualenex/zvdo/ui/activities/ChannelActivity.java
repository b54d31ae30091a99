/*
 * Shows one channel's detail screen and gates its playback behind subscriptions, interstitial ads
 * and rewarded videos. onCreate reads the ChannelItem from the launching intent, binds its images
 * and metadata, starts banner, native, rewarded and billing setup, and filters the channel's
 * sources into playableSources. A play tap from a non-subscriber loads an interstitial under a
 * progress HUD, and every ad outcome ends in onAdFinished. onAdFinished opens the subscribe dialog
 * or calls playChannel, which plays a single source directly or lists several in a SourceAdapter
 * dialog. The fields pendingRewardCode and pendingSourceIndex carry a locked item across the
 * rewarded-video callback, and castSession is re-read in onResume and cleared in onPause so
 * playSource sees the current cast state.
 */
package com.qualenex.zvdo.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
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
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualenex.zvdo.R;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.event.CastSessionEndingEvent;
import com.qualenex.zvdo.event.CastSessionStartedEvent;
import com.qualenex.zvdo.model.ChannelItem;
import com.qualenex.zvdo.model.Comment;
import com.qualenex.zvdo.model.Source;
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.ui.adapters.CategoryAdapter;
import com.qualenex.zvdo.intro.ChannelAdsAdapter;
import com.qualenex.zvdo.intro.CommentAdapter;
import com.qualenex.zvdo.intro.CountryAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;
import jp.wasabeef.glide.transformations.BlurTransformation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides playback, the activity drives the comment, rating, my-list and share features. Each one
 * is a Retrofit call built from ApiClient and answered on the main thread, so the callbacks touch
 * views directly.
 */
public class ChannelActivity extends AppCompatActivity {


    private LinearLayoutManager categoriesLayoutManager;

    private RecyclerView moreChannelsList;
    private LinearLayoutManager moreChannelsLayoutManager;
    private LinearLayoutManager sourcesLayoutManager;
    private RecyclerView categoriesList;
    private CategoryAdapter categoriesAdapter;
    private RecyclerView countriesList;
    private LinearLayoutManager countriesLayoutManager;
    private CountryAdapter countriesAdapter;
    private ProgressBar myListProgress;
    private boolean billingReady;
    private CommentAdapter commentAdapter;
    private LinearLayoutManager commentsLayoutManager;

    /**
     * Assigned in initViews, the first step of onCreate. The ad routing and the play-button
     * handler read it, so nothing that uses it may run before initViews.
     */
    private PreferenceHelper preferences;
    /**
     * Set by initProgressHud just before loadInterstitial runs. Every load outcome of either
     * interstitial network dismisses it, because the HUD is non-cancellable and the user cannot
     * close it.
     */
    private KProgressHUD progressHud;
    private FrameLayout admobAdPlaceholder;
    private LinearLayout shareLayout;
    private LinearLayout websiteLayout;
    private LinearLayout websiteClickedLayout;
    private LinearLayout moreChannelsLayout;

    private LinearLayout myListLayout;
    private ImageView myListIcon;
    private ImageView coverImage;
    private ImageView coverBackgroundImage;
    private ImageView backgroundImage;
    private RelativeLayout subtitlesLoadingLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView descriptionView;
    private TextView classificationView;
    private RatingBar ratingBar;
    private FloatingActionButton commentButton;
    private LinearLayout rateLayout;
    /**
     * Rebuilt on each showSubscribeDialog call. onRewarded dismisses whichever instance was shown
     * last.
     */
    private Dialog subscribeDialog;

    /**
     * Built only when playChannel finds more than one playable source. Each SourceAdapter row
     * click dismisses it after acting.
     */
    private Dialog sourcesDialog;

    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private IInAppBillingService billingService;
    private UnifiedNativeAd admobNativeAd;

    private NativeAd facebookNativeAd;

    private LinearLayout facebookNativeView;
    private AdLoader admobNativeLoader;

    private NativeAdLayout facebookNativeContainer;
    private InterstitialAd facebookInterstitial;

    private BillingProcessor billingHelper;

    /**
     * Passed as the developer payload when the BillingProcessor is constructed in setupBilling.
     */
    private static final String developerPayload = null;
    /**
     * Read from the launching intent in readIntentExtras. Almost every method dereferences it, so
     * it must be set before bindChannelData and the network calls in onCreate.
     */
    private ChannelItem channel;


    private RewardedVideoAd rewardedAd;

    /**
     * Read from the same extra key as channel. When non-null, both back and the toolbar's up
     * action open HomeActivity instead of returning to the previous screen.
     */
    private String launchedFrom;
    /**
     * Holds 0 when nothing is pending. 200 means a premium-"3" channel is waiting on a reward (set
     * by onAdFinished), and 300 means a status-"3" source is waiting (set by playChannel or
     * SourceAdapter). Only onRewarded reads it.
     */
    private int pendingRewardCode = 0;
    /**
     * The literal string "null" marks "no method chosen". The card click handlers set it to "gp",
     * "pp", "cc" or "cash". As a field it keeps the last choice across dialog instances.
     */
    private String selectedPaymentMethod = "null";
    private FloatingActionButton playButton;
    private static String TAG = "ChannelActivity";
    /**
     * Holds the SessionManager from CastContext despite its name. onResume and playSource read the
     * current cast session from it, and onPause and onResume add and remove sessionListener on it.
     */
    private SessionManager castContext;
    private CastSession castSession;
    /**
     * Kept so playWithCast can unregister the previous status callback before registering a new
     * one; otherwise each cast load would stack another listener on the RemoteMediaClient.
     */
    private RemoteMediaClient.Callback castStatusCallback;
    /**
     * A single final instance, so that the add and remove calls in onResume, onPause and
     * playWithCast always refer to the same listener object.
     */
    private final SessionManagerListener sessionListener =
            new CastSessionListener();

    /**
     * Connection to the Play billing service bound in setupBilling. billingService is filled on
     * connect and nulled on disconnect, and onDestroy unbinds this same object.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }
    };
    /**
     * Set when the user taps "watch ads" before the rewarded video has loaded.
     * onRewardedVideoAdLoaded then shows the video and clears the flag, so the ad appears once per
     * request.
     */
    private boolean rewardedAdRequested = false;


    /**
     * Backs the CommentAdapter in every comment dialog. A successful non-empty fetch clears and
     * refills it, and a successful post appends one entry.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    /**
     * The subset of channel sources whose kind allows in-app play. Every position used by
     * SourceAdapter, buildMediaInfo, playSource and pendingSourceIndex indexes this list, not
     * channel.getSources().
     */
    private ArrayList<Source> playableSources = new ArrayList<>();
    /**
     * Holds -1 when no source is awaiting a reward. It is set together with pendingRewardCode 300
     * to the index of the locked source in playableSources.
     */
    private int pendingSourceIndex = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The session manager is fetched before super.onCreate, so it exists before any lifecycle
        // callback, such as onResume, reads it.
        castContext = CastContext.getSharedInstance(this).getSessionManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        CastContext.getSharedInstance(this);
        // The order matters. initViews assigns the view fields and preferences, and
        // readIntentExtras sets channel; the following binding, click and network steps
        // dereference both.
        initViews();
        readIntentExtras();
        bindChannelData();
        setClickListeners();
        checkMyListStatus();
        loadMoreChannels();

        showBanner();

        // loadRewardedAd creates the shared rewardedAd instance and its listener.
        // loadRewardedVideo then calls loadAd on it, so the two calls cannot be swapped.
        loadRewardedAd();
        loadRewardedVideo();
        setupBilling();

        // Fills playableSources once. playChannel only reads it after a user tap, so running this
        // last in onCreate is enough.
        filterPlayableSources();


        // Native ads are only requested for non-subscribers. showBanner does its own subscription
        // check.
        if (!isSubscribed()) {
            showNativeAd();
        }

    }

    /**
     * Builds a spinning, non-cancellable HUD with 50% dim and shows it at once. It stays up until
     * an interstitial callback dismisses it.
     */
    private void initProgressHud() {
        KProgressHUD hud = KProgressHUD.create(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("Loading Ad..");
        hud.setCancellable(false);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5f);
        hud.show();
        this.progressHud = hud;
    }

    private void loadFacebookInterstitial() {
        // Destroys the previous Facebook interstitial so repeated play taps do not keep old ad
        // objects alive.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // The placement id comes from the stored admin setting and is trimmed, because stray
        // whitespace in it would make the id differ.
        facebookInterstitial = new InterstitialAd(this, preferences.getString("ADMIN_INTERSTITIAL_FACEBOOK_ID").trim());

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Closing the ad continues the play flow through onAdFinished.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                onAdFinished();
            }

            // A load failure dismisses the HUD and still proceeds to onAdFinished, so the user is
            // not blocked when no ad is available.
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                progressHud.dismiss();
                onAdFinished();
            }

            // On load, the HUD is dismissed and showInterstitial picks which network's ad to
            // display, using the same preference that loadInterstitial used.
            @Override
            public void onAdLoaded(Ad ad) {
                progressHud.dismiss();
                showInterstitial();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Same flow as the Facebook variant with the AdMob SDK. A fresh InterstitialAd is created on
     * every call and assigned to the admobInterstitial field that showInterstitial later reads.
     */
    private void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(preferences.getString("ADMIN_INTERSTITIAL_ADMOB_ID").trim());
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);


        // The listener is attached after loadAd. It maps failure and close to onAdFinished and
        // load to showInterstitial, so every outcome ends in the play flow.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                progressHud.dismiss();
                onAdFinished();
            }

            @Override
            public void onAdLoaded() {
                progressHud.dismiss();
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
                onAdFinished();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    /**
     * Asks the BillingProcessor to refresh owned purchases from Google Play. It runs after
     * initialization, after a purchase and after history is restored.
     */
    private void onBillingReady() {
        PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
        billingHelper.loadOwnedPurchasesFromGoogle();
    }

    /**
     * Runs only for a logged-in user. ID_USER must hold a decimal integer, or parseInt throws.
     * While the request runs, the spinner replaces the icon and the row is made unclickable so
     * toggleMyList cannot fire mid-check.
     */
    private void checkMyListStatus() {
        PreferenceHelper preferences = new PreferenceHelper(this);
        if (preferences.getString("LOGGED").toString().equals("TRUE")) {
            Integer userId = Integer.parseInt(preferences.getString("ID_USER"));
            String token = preferences.getString("TOKEN_USER");

            ApiService apiService = ApiClient.getClient().create(ApiService.class);


            myListProgress.setVisibility(View.VISIBLE);
            myListLayout.setClickable(false);
            myListIcon.setVisibility(View.GONE);

            Call<Integer> call = apiService.checkMylist(channel.getId(), userId, token, "qualenex", Global.getSecureKey(), Global.getPurchaseKey());
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    if (response.isSuccessful()) {
                        // A body of 200 means the channel is already in the list, so the close
                        // icon is shown (a tap removes it); any other code shows the check icon. A
                        // non-successful HTTP reply leaves the icon unchanged.
                        if (response.body().intValue() == 200) {
                            myListIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                        } else {
                            myListIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
                        }
                    }

                    // Both the response and the failure path restore the icon and clickability; a
                    // missing restore would leave the row disabled.
                    myListProgress.setVisibility(View.GONE);
                    myListIcon.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    myListProgress.setVisibility(View.GONE);
                    myListIcon.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);
                }
            });
        }
    }

    /**
     * The placement id is read untrimmed from preferences. The listener only reacts to a
     * successful load; errors leave the container hidden.
     */
    private void loadFacebookNativeAd() {
        // Instantiate a NativeAd object.
        facebookNativeAd = new NativeAd(this, preferences.getString("ADMIN_NATIVE_FACEBOOK_ID"));

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad this activity requested last
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                findViewById(R.id.facebook_native_ad_view).setVisibility(View.VISIBLE);
                // Inflate Native Ad into Container
                populateFacebookNativeAd(facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

            }
        };

        // Request an ad
        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Both values come from the same extra key. The parcelable becomes the channel to show, and
     * launchedFrom decides how back and up navigate.
     */
    private void readIntentExtras() {
        this.channel = getIntent().getParcelableExtra("qualenex");
        this.launchedFrom = getIntent().getStringExtra("qualenex");
    }

    /**
     * Joins the channel's category ids with commas and no trailing comma; for ids 4, 7, 9 the loop
     * yields "4,7,9". The string is sent to getRandomQualenex to fetch related channels.
     */
    private void loadMoreChannels() {
        String categories = "";
        for (int j = 0; j < channel.getCategories().size(); j++) {
            if (channel.getCategories().size() - 1 == j) {
                categories += channel.getCategories().get(j).getId();
            } else {
                categories += channel.getCategories().get(j).getId() + ",";
            }
        }

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The "more channels" row becomes visible only on a successful reply with at least one
        // item. A failure or an empty list leaves it hidden.
        apiService.getRandomQualenex(categories, Global.getSecureKey(), Global.getPurchaseKey()).enqueue(new Callback<List<ChannelItem>>() {
            @Override
            public void onResponse(Call<List<ChannelItem>> call, Response<List<ChannelItem>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        moreChannelsLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

                        ChannelAdsAdapter moreChannelsAdapter = new ChannelAdsAdapter(response.body(), ChannelActivity.this);
                        moreChannelsList.setHasFixedSize(true);
                        moreChannelsList.setAdapter(moreChannelsAdapter);
                        moreChannelsList.setLayoutManager(moreChannelsLayoutManager);

                        moreChannelsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ChannelItem>> call, Throwable t) {

            }
        });
    }


    /**
     * position indexes playableSources. The channel title is used as both title and subtitle, the
     * channel image is added twice as artwork, and the stream is declared live with an empty track
     * list.
     */
    private MediaInfo buildMediaInfo(int position) {
        MediaMetadata movieMetadata =
                new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, channel.getTitle());
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, channel.getTitle());
        movieMetadata.addImage(new WebImage(Uri.parse(channel.getImage())));
        movieMetadata.addImage(
                new WebImage(Uri.parse(channel.getImage())));


        ArrayList<MediaTrack> tracks = new ArrayList<>();

        MediaInfo.Builder builder = new MediaInfo.Builder(playableSources.get(position).getUrl());

        builder.setStreamType(MediaInfo.STREAM_TYPE_LIVE);
        builder.setMetadata(movieMetadata);
        builder.setMediaTracks(tracks);
        return builder.build();
    }

    /**
     * The view is unregistered before inflating, so the SDK does not keep the ad tied to an older
     * view.
     */
    private void populateFacebookNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        facebookNativeContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        facebookNativeView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, facebookNativeContainer, false);
        facebookNativeContainer.addView(facebookNativeView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ChannelActivity.this, nativeAd, facebookNativeContainer);
        // Clears any earlier AdOptionsView before inserting the new one at index 0, keeping a
        // single ad-choices icon.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = facebookNativeView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = facebookNativeView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = facebookNativeView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = facebookNativeView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = facebookNativeView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = facebookNativeView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = facebookNativeView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                facebookNativeView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }


    private void setClickListeners() {


        // Opens the channel website in any app that handles ACTION_VIEW. bindChannelData only
        // shows this row when the website is non-null and non-empty.
        websiteClickedLayout.setOnClickListener(v -> {
            String url = channel.getWebsite();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        shareLayout.setOnClickListener(v -> shareChannel());

        myListLayout.setOnClickListener(v -> toggleMyList());

        // Subscribers go straight to playChannel with no ad. For everyone else, an interstitial
        // type of "FALSE" (any case) blocks play with a toast. Any other value shows the HUD and
        // starts loadInterstitial, whose callbacks end in onAdFinished.
        playButton.setOnClickListener(v -> {
            if (isSubscribed()) {
                playChannel();
            } else {
                if (preferences.getString("ADMIN_INTERSTITIAL_TYPE").equalsIgnoreCase("FALSE")) {
                    Toast toast = Toast.makeText(ChannelActivity.this, Html.fromHtml("<font color='#ffffff'><b>Download and Play is disable right now</b></font>"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 25, 25);
                    // The custom background is applied only on Lollipop and later and only when
                    // the toast has a view, because getView can return null and getDrawable(int)
                    // needs API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && toast.getView() != null) {
                        toast.getView().setBackground(ChannelActivity.this.getDrawable(R.drawable.tost_bg));
                    }
                    toast.show();
                } else {
                    initProgressHud();
                    loadInterstitial();
                }
            }
        });

        rateLayout.setOnClickListener(v -> showRateDialog());

        commentButton.setOnClickListener(v -> showCommentDialog());
    }

    /**
     * The native container is made visible before any ad arrives, so the placeholder space shows
     * even while loading.
     */
    private void loadAdmobNativeAd() {
        PreferenceHelper preferences = new PreferenceHelper(ChannelActivity.this);
        findViewById(R.id.native_ad_view).setVisibility(View.VISIBLE);
        admobAdPlaceholder = findViewById(R.id.fl_adplaceholder);

        AdLoader.Builder builder = new AdLoader.Builder(ChannelActivity.this, preferences.getString("ADMIN_NATIVE_ADMOB_ID"));

        // Each delivered ad destroys the previous one before replacing it. The freshly inflated
        // ad_unified view then replaces everything in the placeholder.
        builder.forUnifiedNativeAd(nativeAd -> {
            if (admobNativeAd != null) {
                admobNativeAd.destroy();
            }
            admobNativeAd = nativeAd;
            @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateAdmobAdView(nativeAd, adView);
            admobAdPlaceholder.removeAllViews();
            admobAdPlaceholder.addView(adView);
        });

        // Video creatives in the native ad start muted.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptionsBuilder.build());

        // Load failures are ignored, which leaves the empty placeholder visible.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {

            }
        });

        admobNativeLoader = builder.build();
        AdRequest request = new AdRequest.Builder().build();
        admobNativeLoader.loadAd(request);
    }

    /**
     * Binds the legacy Play billing service through an explicit package and also creates a
     * BillingProcessor. The two are separate: billingService comes from the binding, while
     * purchases and subscriptions go through billingHelper.
     */
    private void setupBilling() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        BillingProcessor.isIabServiceAvailable(this);
        billingHelper = new BillingProcessor(this, "YOUR_LICENSE_KEY", developerPayload, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {
                billingReady = true;
                onBillingReady();
            }

            // After a purchase the app restarts at SplashActivity and finishes this screen, so the
            // new subscription state is picked up from a fresh start.
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                Intent intent = new Intent(ChannelActivity.this, SplashActivity.class);
                ChannelActivity.this.startActivity(intent);
                ChannelActivity.this.finish();
                onBillingReady();
            }

            // Only logs each owned product and subscription id before refreshing purchases.
            @Override
            public void onPurchaseHistoryRestored() {
                for (String sku : billingHelper.listOwnedProducts()) {
                    Log.d("iabv3", "Owned Managed Product: " + sku);
                }

                for (String sku : billingHelper.listOwnedSubscriptions()) {
                    Log.d("iabv3", "Owned Subscription: " + sku);
                }

                onBillingReady();
            }

            @Override
            public void onBillingError(int i, Throwable throwable) {

            }
        });

        // Requests owned purchases right after construction, in addition to the refresh done when
        // initialization completes.
        billingHelper.loadOwnedPurchasesFromGoogle();
    }


    /**
     * Installs the layout toolbar as the action bar with an empty title and an up arrow, then
     * looks up every view the rest of the activity uses. It also creates the preferences field, so
     * it must run before any other setup step.
     */
    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = new PreferenceHelper(this);
        shareLayout = findViewById(R.id.linear_layout_channel_activity_share);
        commentButton = findViewById(R.id.floating_action_button_activity_channel_comment);
        subtitlesLoadingLayout = findViewById(R.id.relative_layout_subtitles_loading);
        playButton = findViewById(R.id.floating_action_button_activity_channel_play);
        backgroundImage = findViewById(R.id.image_view_activity_channel_background);
        coverImage = findViewById(R.id.image_view_activity_channel_cover);
        coverBackgroundImage = findViewById(R.id.image_view_activity_channel_cover_bg);
        titleView = findViewById(R.id.text_view_activity_channel_title);
        subtitleView = findViewById(R.id.text_view_activity_channel_sub_title);
        descriptionView = findViewById(R.id.text_view_activity_channel_description);
        classificationView = findViewById(R.id.text_view_activity_channel_classification);
        ratingBar = findViewById(R.id.rating_bar_activity_channel_rating);
        countriesList = findViewById(R.id.recycle_view_activity_channel_countires);
        categoriesList = findViewById(R.id.recycle_view_activity_channel_categories);
        moreChannelsList = findViewById(R.id.recycle_view_activity_activity_channel_more_channels);
        rateLayout = findViewById(R.id.linear_layout_channel_activity_rate);
        moreChannelsLayout = findViewById(R.id.linear_layout_activity_channel_more_channels);
        myListLayout = findViewById(R.id.linear_layout_activity_channel_my_list);
        myListIcon = findViewById(R.id.image_view_activity_channel_my_list);
        websiteLayout = findViewById(R.id.linear_layout_channel_activity_website);
        websiteClickedLayout = findViewById(R.id.linear_layout_channel_activity_website_clicked);
        myListProgress = findViewById(R.id.progress_bar_activity_channel_my_list);
    }


    /**
     * Chooses which network's interstitial to load from ADMIN_INTERSTITIAL_TYPE. For "BOTH",
     * Interstitial_Ads_display is only read here; showInterstitial flips it. For any other value
     * no ad is requested, so none of the ad callbacks runs.
     */
    private void loadInterstitial() {


        if (preferences.getString("ADMIN_INTERSTITIAL_TYPE").equals("FACEBOOK")) {
            loadFacebookInterstitial();
        }
        if (preferences.getString("ADMIN_INTERSTITIAL_TYPE").equals("ADMOB")) {
            loadAdmobInterstitial();
        }
        if (preferences.getString("ADMIN_INTERSTITIAL_TYPE").equals("BOTH")) {
            if (preferences.getString("Interstitial_Ads_display").equals("FACEBOOK")) {
                loadFacebookInterstitial();
            } else {
                loadAdmobInterstitial();
            }
        }

    }

    /**
     * Loads a native ad from the network named in ADMIN_NATIVE_TYPE. For "BOTH", the stored choice
     * is flipped before loading, so successive screens alternate: a stored "FACEBOOK" saves
     * "ADMOB" and loads Facebook now, and the next opening loads AdMob.
     */
    private void showNativeAd() {

        if (preferences.getString("ADMIN_NATIVE_TYPE").equals("FACEBOOK")) {
            loadFacebookNativeAd();
        }

        if (preferences.getString("ADMIN_NATIVE_TYPE").equals("ADMOB")) {
            loadAdmobNativeAd();
        }

        if (preferences.getString("ADMIN_NATIVE_TYPE").equals("BOTH")) {

            if (preferences.getString("Native_Ads_display").equals("FACEBOOK")) {
                preferences.putString("Native_Ads_display", "ADMOB");
                loadFacebookNativeAd();
            } else {
                preferences.putString("Native_Ads_display", "FACEBOOK");
                loadAdmobNativeAd();
            }
        }

    }


    /**
     * Casts playableSources[index] to the current cast session.
     */
    private void playWithCast(int index, final boolean autoPlay) {

        final RemoteMediaClient remoteClient = castSession.getRemoteMediaClient();

        // With no remote client yet, the session is re-read, the listener is re-registered and
        // playSource is retried. playSource only returns here when it sees a remote client, so the
        // retry casts or falls back to the local player.
        if (remoteClient == null) {
            // No remote client yet: refresh the session and go through playSource again
            castSession = castContext.getCurrentCastSession();
            castContext.addSessionManagerListener(sessionListener);

            if (castSession == null) {
                castSession = castContext.getCurrentCastSession();
            }
            playSource(index);
            return;
        }
        // Removes the previous status callback so only one stays registered on the remote client.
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
        // Builds the load request from buildMediaInfo; autoPlay decides whether the receiver
        // starts playing on load.
        MediaInfo selectedMedia = buildMediaInfo(index);
        MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
        builder.setMediaInfo(selectedMedia);
        builder.setAutoplay(autoPlay);
        remoteClient.load(builder.build());
    }

    /**
     * Reacts to cast session events, mostly by logging. A start or resume refreshes the options
     * menu so the cast button state updates. A start or an ending posts an EventBus event, and the
     * ending event carries the session id.
     */
    private class CastSessionListener implements SessionManagerListener {

        @Override
        public void onSessionSuspended(@NonNull Session session, int i) {
            Log.d(TAG, "onSessionSuspended");
        }

        @Override
        public void onSessionResuming(@NonNull Session session, @NonNull String s) {
            Log.d(TAG, "onSessionResuming");
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            Log.d(TAG, "onSessionEnded");
        }

        @Override
        public void onSessionStarted(@NonNull Session session, @NonNull String sessionId) {
            Log.d(TAG, "onSessionStarted");
            ChannelActivity.this.invalidateOptionsMenu();
            EventBus.getDefault().post(new CastSessionStartedEvent());
        }

        @Override
        public void onSessionStartFailed(@NonNull Session session, int error) {
            Log.d(TAG, "onSessionStartFailed");
        }

        @Override
        public void onSessionResumed(@NonNull Session session, boolean wasSuspended) {
            Log.d(TAG, "onSessionResumed");
            ChannelActivity.this.invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(@NonNull Session session, int error) {
            Log.d(TAG, "onSessionResumeFailed");

        }

        @Override
        public void onSessionStarting(@NonNull Session session) {
            Log.d(TAG, "onSessionStarting");
        }

        @Override
        public void onSessionEnding(@NonNull Session session) {
            Log.d(TAG, "onSessionEnding");
            EventBus.getDefault().post(new CastSessionEndingEvent(session.getSessionId()));
        }
    }

    /**
     * Runs when the interstitial closes or fails. A premium value of "2" offers only a
     * subscription. "3" records pendingRewardCode 200 and also offers a rewarded video. Any other
     * value plays the channel.
     */
    private void onAdFinished() {
        if (channel.getPremium().equals("2")) {
            showSubscribeDialog(false);
        } else if (channel.getPremium().equals("3")) {
            pendingRewardCode = 200;
            showSubscribeDialog(true);
        } else {
            playChannel();
        }
    }

    /**
     * Fills the AdMob unified native view. Each asset view is registered on adView before
     * setNativeAd is called, so the SDK can track clicks on them.
     */
    private void populateAdmobAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Any ImageView the media view adds for an image creative is stretched with FIT_XY and
        // adjustViewBounds.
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
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // Each optional asset follows the same rule: a null value hides its view, otherwise the
        // text or image is filled. Most use INVISIBLE to keep the layout fixed, while a missing
        // icon uses GONE and gives up its space.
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
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after all assets are filled and registered, which ties the ad to the
        // completed view.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // A lifecycle callback is attached only for video ads. Its end handler only calls the
        // default implementation.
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
     * Loads the same channel image three times: sharp into the cover, with blur radius 45 into the
     * page background, and with radius 25 at sampling 3 into the cover backdrop.
     * DiskCacheStrategy.DATA caches the original bytes, so the later loads can reuse the
     * downloaded source.
     */
    private void bindChannelData() {
        Glide.with(getApplicationContext())
                .load(channel.getImage())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(coverImage);

        Glide.with(this)
                .load(channel.getImage())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(45)))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(backgroundImage);

        Glide.with(this)
                .load(channel.getImage())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(coverBackgroundImage);

        // Gives the cover the transition name "imageMain" for shared-element transitions.
        ViewCompat.setTransitionName(coverImage, "imageMain");

        if (channel.getWebsite() != null) {
            if (!channel.getWebsite().isEmpty()) {
                websiteLayout.setVisibility(View.VISIBLE);
            }
        }

        titleView.setText(channel.getTitle());
        subtitleView.setText(channel.getTitle());

        // The description uses the bundled asset font myfont.ttf; createFromAsset throws if the
        // asset is absent.
        Typeface font = Typeface.createFromAsset(getAssets(), "myfont.ttf");
        descriptionView.setTypeface(font);
        descriptionView.setText(channel.getDescription());
        classificationView.setText(channel.getClassification());
        ratingBar.setRating(channel.getRating());
        // A rating of exactly 0 hides the bar instead of drawing empty stars.
        ratingBar.setVisibility(channel.getRating() == 0f ? View.GONE : View.VISIBLE);

        // The category and country rows are only built and shown when the channel has a non-null,
        // non-empty list. Otherwise they keep their layout visibility.
        if ((channel.getCategories() != null) && (channel.getCategories().size() > 0)) {
            categoriesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            categoriesAdapter = new CategoryAdapter(channel.getCategories(), ChannelActivity.this);
            categoriesList.setHasFixedSize(true);
            categoriesList.setAdapter(categoriesAdapter);
            categoriesList.setLayoutManager(categoriesLayoutManager);

            categoriesList.setVisibility(View.VISIBLE);
        }

        if ((channel.getCountries() != null) && (channel.getCountries().size() > 0)) {
            countriesLayoutManager = new LinearLayoutManager(ChannelActivity.this, LinearLayoutManager.HORIZONTAL, false);
            countriesAdapter = new CountryAdapter(channel.getCountries(), ChannelActivity.this);
            countriesList.setHasFixedSize(true);
            countriesList.setAdapter(countriesAdapter);
            countriesList.setLayoutManager(countriesLayoutManager);
            countriesList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the sources whose kind is "both" or "play", in their original order; any other kind is
     * left out. For kinds [play, other, both], playableSources holds the first and third sources
     * at positions 0 and 1.
     */
    private void filterPlayableSources() {
        for (int i = 0; i < channel.getSources().size(); i++) {
            if (channel.getSources().get(i).getKind().equals("both") || channel.getSources().get(i).getKind().equals("play")) {
                playableSources.add(channel.getSources().get(i));
            }
        }
    }

    /**
     * Adds a SMART_BANNER AdMob view to linear_layout_ads and loads it. The view is set visible
     * once an ad arrives.
     */
    public void loadAdmobBanner() {
        PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
        LinearLayout linear = findViewById(R.id.linear_layout_ads);
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(preferences.getString("ADMIN_BANNER_ADMOB_ID"));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linear.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Banners need the resource flag AD_MOB_ENABLED_BANNER to equal "true" and the user not to be
     * subscribed. For "BOTH", the stored value names the network not used this time: a stored
     * "FACEBOOK" saves "ADMOB" and loads the AdMob banner.
     */
    public void showBanner() {
        if (getString(R.string.AD_MOB_ENABLED_BANNER).equals("true") && !isSubscribed()) {
            PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
            if (preferences.getString("ADMIN_BANNER_TYPE").equals("FACEBOOK")) {
                loadFacebookBanner();
            }
            if (preferences.getString("ADMIN_BANNER_TYPE").equals("ADMOB")) {
                loadAdmobBanner();
            }
            if (preferences.getString("ADMIN_BANNER_TYPE").equals("BOTH")) {
                if (preferences.getString("Banner_Ads_display").equals("FACEBOOK")) {
                    preferences.putString("Banner_Ads_display", "ADMOB");
                    loadAdmobBanner();
                } else {
                    preferences.putString("Banner_Ads_display", "FACEBOOK");
                    loadFacebookBanner();
                }

            }
        }
    }

    /**
     * Called from an interstitial's onAdLoaded. For "BOTH" it reads the same
     * Interstitial_Ads_display value loadInterstitial used, so the network shown matches the one
     * loaded, then flips it. For example, a stored "FACEBOOK" loads Facebook, shows Facebook here,
     * and leaves "ADMOB" for the next tap.
     */
    public void showInterstitial() {
        PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());

        if (preferences.getString("ADMIN_INTERSTITIAL_TYPE").equals("FACEBOOK")) {
            facebookInterstitial.show();
        }
        if (preferences.getString("ADMIN_INTERSTITIAL_TYPE").equals("ADMOB")) {
            admobInterstitial.show();
        }
        if (preferences.getString("ADMIN_INTERSTITIAL_TYPE").equals("BOTH")) {
            if (preferences.getString("Interstitial_Ads_display").equals("FACEBOOK")) {
                preferences.putString("Interstitial_Ads_display", "ADMOB");
                if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }
            } else {
                preferences.putString("Interstitial_Ads_display", "FACEBOOK");
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();

                }

            }
        }
    }

    /**
     * Opens a bottom-anchored, transparent comment dialog, fetches the channel's comments into the
     * shared list, and lets a logged-in user post a new one.
     */
    public void showCommentDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // setLayout is called on the activity window, while the gravity and attributes below apply
        // to the dialog window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_comment);

        TextView commentsCount = dialog.findViewById(R.id.text_view_comment_dialog_count);

        ImageView closeIcon = dialog.findViewById(R.id.image_view_comment_dialog_close);
        ImageView emptyCommentsIcon = dialog.findViewById(R.id.image_view_comment_dialog_empty);
        ImageView addCommentIcon = dialog.findViewById(R.id.image_view_comment_dialog_add_comment);


        ProgressBar commentsProgress = dialog.findViewById(R.id.progress_bar_comment_dialog_comments);
        ProgressBar commentProgress = dialog.findViewById(R.id.progress_bar_comment_dialog_add_comment);

        EditText commentEdit = dialog.findViewById(R.id.edit_text_comment_dialog_add_comment);

        RecyclerView commentsList = dialog.findViewById(R.id.recycler_view_comment_dialog_comments);


        // The list and the empty icon start hidden behind the spinner until the fetch answers.
        emptyCommentsIcon.setVisibility(View.GONE);
        commentsList.setVisibility(View.GONE);
        commentsProgress.setVisibility(View.VISIBLE);
        commentAdapter = new CommentAdapter(comments, this);
        commentsLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentsList.setHasFixedSize(true);
        commentsList.setAdapter(commentAdapter);
        commentsList.setLayoutManager(commentsLayoutManager);

        Call<List<Comment>> call = ApiClient.getClient().create(ApiService.class)
                .getQualenexComments(channel.getId(), Global.getSecureKey(), Global.getPurchaseKey());

        call.enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                // Only a successful, non-empty reply replaces the comments. An empty reply, an
                // error or a failure shows the empty icon and leaves the shared list as it was.
                if (response.isSuccessful() && response.body().size() > 0) {
                    comments.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        comments.add(response.body().get(i));
                    }
                    commentAdapter.notifyDataSetChanged();
                    // The counter text is the list size followed by " Comments", for example "3
                    // Comments".
                    commentsCount.setText(comments.size() + " Comments");
                    emptyCommentsIcon.setVisibility(View.GONE);
                    commentsList.setVisibility(View.VISIBLE);
                    commentsProgress.setVisibility(View.GONE);
                    // Scrolls to the last item so the newest comment is visible.
                    commentsList.scrollToPosition(commentsList.getAdapter().getItemCount() - 1);
                    commentsList.scrollToPosition(commentsList.getAdapter().getItemCount() - 1);
                } else {
                    emptyCommentsIcon.setVisibility(View.VISIBLE);
                    commentsList.setVisibility(View.GONE);
                    commentsProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                emptyCommentsIcon.setVisibility(View.VISIBLE);
                commentsList.setVisibility(View.GONE);
                commentsProgress.setVisibility(View.GONE);
            }
        });


        addCommentIcon.setOnClickListener(v -> {
            // Empty input is ignored. A user who is not logged in is sent to LoginActivity instead
            // of posting.
            if (commentEdit.getText().length() > 0) {
                PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
                if (preferences.getString("LOGGED").toString().equals("TRUE")) {
                    Integer userId = Integer.parseInt(preferences.getString("ID_USER"));
                    String token = preferences.getString("TOKEN_USER");
                    String comment = "";

                    try {
                        // The comment is sent as Base64 of its UTF-8 bytes with Base64.DEFAULT,
                        // which wraps the output with line breaks. If the charset were
                        // unsupported, the raw text would be sent instead.
                        comment = Base64.encodeToString(commentEdit.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
                    } catch (UnsupportedEncodingException e1) {
                        comment = commentEdit.getText().toString();
                        e1.printStackTrace();
                    }

                    commentProgress.setVisibility(View.VISIBLE);
                    addCommentIcon.setVisibility(View.GONE);
                    Call<com.qualenex.zvdo.model.Response> request = ApiClient.getClient().create(ApiService.class)
                            .addQualenexComment(String.valueOf(userId), token, channel.getId(), comment, Global.getSecureKey(), Global.getPurchaseKey());
                    request.enqueue(new Callback<com.qualenex.zvdo.model.Response>() {
                        @Override
                        public void onResponse(Call<com.qualenex.zvdo.model.Response> call, Response<com.qualenex.zvdo.model.Response> response) {
                            if (response.isSuccessful()) {
                                // Code 200 means accepted. The reply carries name/value pairs,
                                // from which id, content, user and image are picked to build a
                                // local Comment stamped with the "now" string, without refetching
                                // the list.
                                if (response.body().getCode() == 200) {
                                    commentsList.setVisibility(View.VISIBLE);
                                    emptyCommentsIcon.setVisibility(View.GONE);
                                    Toast toast = Toasty.success(ChannelActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT);
                                    toast.show();
                                    commentEdit.setText("");

                                    String id = "";
                                    String userName = "";
                                    String commentContent = "";
                                    String userImage = "";

                                    for (int i = 0; i < response.body().getValues().size(); i++) {
                                        if (response.body().getValues().get(i).getName().equals("id")) {
                                            id = response.body().getValues().get(i).getValue();
                                        }
                                        if (response.body().getValues().get(i).getName().equals("content")) {
                                            commentContent = response.body().getValues().get(i).getValue();
                                        }
                                        if (response.body().getValues().get(i).getName().equals("user")) {
                                            userName = response.body().getValues().get(i).getValue();
                                        }
                                        if (response.body().getValues().get(i).getName().equals("image")) {
                                            userImage = response.body().getValues().get(i).getValue();
                                        }
                                    }

                                    Comment commentObject = new Comment();
                                    commentObject.setId(Integer.parseInt(id));
                                    commentObject.setUser(userName);
                                    commentObject.setContent(commentContent);
                                    commentObject.setImage(userImage);
                                    commentObject.setEnabled(true);
                                    commentObject.setTime(getResources().getString(R.string.now_time));

                                    comments.add(commentObject);
                                    commentAdapter.notifyDataSetChanged();
                                    commentsCount.setText(comments.size() + " Comments");

                                } else {
                                    Toast badToast = Toasty.error(ChannelActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT);
                                    badToast.show();
                                }
                            }

                            // The list scrolls to the newest comment after every reply, accepted
                            // or not.
                            commentsList.scrollToPosition(commentsList.getAdapter().getItemCount() - 1);
                            commentsList.scrollToPosition(commentsList.getAdapter().getItemCount() - 1);
                            commentAdapter.notifyDataSetChanged();


                            // Both the response and the failure path swap the spinner back for the
                            // send icon, so the user can try again.
                            commentProgress.setVisibility(View.GONE);
                            addCommentIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(Call<com.qualenex.zvdo.model.Response> call, Throwable t) {
                            commentProgress.setVisibility(View.GONE);
                            addCommentIcon.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    Intent intent = new Intent(ChannelActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
            }
        });


        closeIcon.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows the bottom subscription dialog with an undimmed background. includeWatchAds controls
     * whether the rewarded-video option is offered.
     */
    public void showSubscribeDialog(Boolean includeWatchAds) {

        subscribeDialog = new Dialog(this, R.style.Theme_Dialog);
        subscribeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subscribeDialog.setCancelable(true);
        subscribeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = subscribeDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);

        PreferenceHelper pref = new PreferenceHelper(getApplicationContext());
        // Overrides the earlier setCancelable(true): touches outside do not close the dialog, and
        // the key listener below handles back instead.
        subscribeDialog.setCancelable(false);
        subscribeDialog.setContentView(R.layout.dialog_subscribe);


        RelativeLayout watchAdsLayout = subscribeDialog.findViewById(R.id.relative_layout_watch_ads);
        TextView watchAds = subscribeDialog.findViewById(R.id.text_view_watch_ads);
        CardView gpay = subscribeDialog.findViewById(R.id.card_view_gpay);
        CardView paypal = subscribeDialog.findViewById(R.id.card_view_paypal);
        CardView cash = subscribeDialog.findViewById(R.id.card_view_cash);
        CardView stripe = subscribeDialog.findViewById(R.id.card_view_credit_card);
        LinearLayout payment_methode = subscribeDialog.findViewById(R.id.payment_methode);
        LinearLayout dialog_content = subscribeDialog.findViewById(R.id.dialog_content);
        RelativeLayout relative_layout_subscibe_back = subscribeDialog.findViewById(R.id.relative_layout_subscibe_back);
        RelativeLayout select_method = subscribeDialog.findViewById(R.id.relative_layout_select_method);

        // A payment card is hidden only when its APP_*_ENABLED preference is exactly "FALSE"; any
        // other value leaves it visible.
        if (pref.getString("APP_STRIPE_ENABLED").toString().equals("FALSE"))
            stripe.setVisibility(View.GONE);
        if (pref.getString("APP_PAYPAL_ENABLED").toString().equals("FALSE"))
            paypal.setVisibility(View.GONE);
        if (pref.getString("APP_CASH_ENABLED").toString().equals("FALSE"))
            cash.setVisibility(View.GONE);
        if (pref.getString("APP_GPLAY_ENABLED").toString().equals("FALSE"))
            gpay.setVisibility(View.GONE);

        // Confirms the chosen method. "null" shows an error and keeps the dialog open. "gp" starts
        // the Play subscription "vip_premium" through billingHelper. Any other code opens
        // PlansActivity with a "method" extra for logged-in users, or LoginActivity otherwise.
        // Every non-null choice dismisses the dialog.
        select_method.setOnClickListener(v -> {
            if (selectedPaymentMethod.equals("null")) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.select_payment_method), Toast.LENGTH_LONG).show();
                return;
            } else {
                switch (selectedPaymentMethod) {
                    case "gp":
                        billingHelper.subscribe(this, "vip_premium");
                        break;
                    default:
                        PreferenceHelper pref1 = new PreferenceHelper(getApplicationContext());
                        if (pref1.getString("LOGGED").toString().equals("TRUE")) {
                            Intent i = new Intent(getApplicationContext(), PlansActivity.class);
                            i.putExtra("method", selectedPaymentMethod);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                            subscribeDialog.dismiss();
                        } else {
                            startActivity(new Intent(this, LoginActivity.class));
                            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                        }
                        break;
                }
            }
            subscribeDialog.dismiss();
        });

        if (includeWatchAds) {
            watchAdsLayout.setVisibility(View.VISIBLE);
        } else {
            watchAdsLayout.setVisibility(View.GONE);
        }

        // Shows the rewarded video if it is ready. Otherwise it sets rewardedAdRequested and
        // starts a load, so onRewardedVideoAdLoaded will show it automatically, and relabels the
        // button while waiting.
        watchAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                } else {
                    rewardedAdRequested = true;
                    loadRewardedVideo();
                    watchAds.setText("SHOW LOADING.");
                }
            }
        });
        TextView goProText = subscribeDialog.findViewById(R.id.text_view_go_pro);


        // "Go pro" swaps the main content for the payment-method pane, and the back row swaps it
        // back.
        goProText.setOnClickListener(view -> {

            payment_methode.setVisibility(View.VISIBLE);
            dialog_content.setVisibility(View.GONE);
            relative_layout_subscibe_back.setVisibility(View.VISIBLE);
        });
        relative_layout_subscibe_back.setOnClickListener(view -> {
            payment_methode.setVisibility(View.GONE);
            dialog_content.setVisibility(View.VISIBLE);
            relative_layout_subscibe_back.setVisibility(View.GONE);
        });

        // Each card click stores its method code and paints that card in the accent color and the
        // others dark gray, so exactly one card looks selected.
        gpay.setOnClickListener(view -> {

            selectedPaymentMethod = "gp";
            gpay.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            paypal.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            cash.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            stripe.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));

        });


        paypal.setOnClickListener(view -> {

            selectedPaymentMethod = "pp";
            gpay.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paypal.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            cash.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            stripe.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));

        });


        stripe.setOnClickListener(view -> {

            selectedPaymentMethod = "cc";
            gpay.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paypal.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            cash.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            stripe.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));

        });


        cash.setOnClickListener(view -> {

            selectedPaymentMethod = "cash";
            gpay.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            paypal.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));
            cash.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            stripe.setCardBackgroundColor(getResources().getColor(R.color.dark_gray));

        });

        // Returning true consumes every key event. Back dismisses the dialog, and other keys do
        // nothing while it is open.
        subscribeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    subscribeDialog.dismiss();
                }
                return true;
            }
        });
        subscribeDialog.show();

    }

    /**
     * Adds a 90-dp-high Facebook banner to linear_layout_ads and requests an ad, using the
     * placement id from preferences.
     */
    public void loadFacebookBanner() {
        PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
        LinearLayout linear = findViewById(R.id.linear_layout_ads);
        AdView adView = new AdView(this, preferences.getString("ADMIN_BANNER_FACEBOOK_ID"), com.facebook.ads.AdSize.BANNER_HEIGHT_90);

        // Add the ad view to your activity layout
        linear.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /**
     * Plays or offers the channel's playable sources. With none, it warns; with one, it applies
     * the gating directly; with several, it shows a source list whose row handlers apply the same
     * gating.
     */
    public void playChannel() {
        if (playableSources.size() == 0) {

            Toasty.warning(getApplicationContext(), getResources().getString(R.string.no_source_available), Toast.LENGTH_LONG).show();
        } else if (playableSources.size() == 1) {

            // Subscribers skip the status check. A source with isRewarded true is opened
            // externally through ACTION_VIEW, and any other source is played in-app.
            if (isSubscribed()) {
                if (playableSources.get(0).isRewarded()) {
                    openExternalSource(0);
                } else {
                    playSource(0);
                }
            } else {
                // Status "2" offers only a subscription. Status "3" records pendingRewardCode 300
                // with index 0 and also offers a rewarded video, so onRewarded can unlock and
                // replay this source. Any other status plays as for subscribers.
                if (playableSources.get(0).getStatus().equals("2")) {
                    showSubscribeDialog(false);
                } else if (playableSources.get(0).getStatus().equals("3")) {
                    pendingRewardCode = 300;
                    pendingSourceIndex = 0;
                    showSubscribeDialog(true);
                } else {
                    if (playableSources.get(0).isRewarded()) {
                        openExternalSource(0);
                    } else {
                        playSource(0);
                    }
                }
            }
        } else {
            // The sources dialog uses the same bottom-anchored transparent style as the others.
            // Its adapter reads playableSources directly, and back is consumed as in the subscribe
            // dialog.
            sourcesDialog = new Dialog(this, R.style.Theme_Dialog);
            sourcesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sourcesDialog.setCancelable(true);
            sourcesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Window window = sourcesDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            sourcesDialog.setContentView(R.layout.dialog_sources);
            RelativeLayout closeIcon = sourcesDialog.findViewById(R.id.relative_layout_dialog_source_close);
            RecyclerView sourcesList = sourcesDialog.findViewById(R.id.recycle_view_activity_dialog_sources);
            sourcesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            SourceAdapter sourceAdapter = new SourceAdapter();
            sourcesList.setHasFixedSize(true);
            sourcesList.setAdapter(sourceAdapter);
            sourcesList.setLayoutManager(sourcesLayoutManager);
            closeIcon.setOnClickListener(v -> sourcesDialog.dismiss());
            sourcesDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        sourcesDialog.dismiss();
                    }
                    return true;
                }
            });
            sourcesDialog.show();
        }
    }

    /**
     * Asks the server to toggle the channel in the user's list. A reply of 200 means it is now in
     * the list (close icon), and any other code means it was removed (check icon). It uses the
     * same spinner and click lock as checkMyListStatus and sends users who are not logged in to
     * LoginActivity.
     */
    public void toggleMyList() {
        PreferenceHelper preferences = new PreferenceHelper(this);

        if (preferences.getString("LOGGED").toString().equals("TRUE")) {

            Integer userId = Integer.parseInt(preferences.getString("ID_USER"));
            String token = preferences.getString("TOKEN_USER");

            ApiService apiService = ApiClient.getClient().create(ApiService.class);

            myListProgress.setVisibility(View.VISIBLE);
            myListIcon.setVisibility(View.GONE);
            myListLayout.setClickable(false);

            Call<Integer> call = apiService.addToMylist(channel.getId(), userId, token, "qualenex", Global.getSecureKey(), Global.getPurchaseKey());
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    if (response.isSuccessful()) {
                        if (response.body().intValue() == 200) {
                            myListIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                            Toasty.info(ChannelActivity.this, "This movie has been added to your list", Toast.LENGTH_SHORT).show();
                        } else {
                            myListIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
                            Toasty.warning(ChannelActivity.this, "This movie has been removed from your list", Toast.LENGTH_SHORT).show();
                        }
                    }

                    myListProgress.setVisibility(View.GONE);
                    myListIcon.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    myListProgress.setVisibility(View.GONE);
                    myListIcon.setVisibility(View.VISIBLE);
                    myListLayout.setClickable(true);
                }
            });
        } else {
            Intent intent = new Intent(ChannelActivity.this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
    }


    /**
     * Counts at most one share per channel on this device. The preference key is the channel id
     * plus "_channel_share", for example "42_channel_share". The flag is saved before the request,
     * so a failed request is not retried.
     */
    public void recordShare() {
        PreferenceHelper preferences = new PreferenceHelper(this);
        if (!preferences.getString(channel.getId() + "_channel_share").equals("true")) {
            preferences.putString(channel.getId() + "_channel_share", "true");

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call<Integer> call = apiService.shareQualenex(channel.getId(), Global.getSecureKey(), Global.getPurchaseKey());
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {

                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Reports one view to the server without handling the reply. playSource calls it on every
     * play, whichever player is used.
     */
    public void recordView() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Integer> call = apiService.addQualenexView(channel.getId(), Global.getSecureKey(), Global.getPurchaseKey());
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

            }
        });
    }

    /**
     * A user counts as subscribed if either SUBSCRIBED or NEW_SUBSCRIBE_ENABLED is stored as
     * "TRUE".
     */
    public boolean isSubscribed() {
        PreferenceHelper pref = new PreferenceHelper(getApplicationContext());
        boolean subscribed = false;
        if (pref.getString("SUBSCRIBED").equals("TRUE")) {
            subscribed = true;
        }
        if (pref.getString("NEW_SUBSCRIBE_ENABLED").equals("TRUE")) {
            subscribed = true;
        }
        return subscribed;
    }

    /**
     * Creates the single rewarded-video instance used by the subscribe dialog and
     * loadRewardedVideo, and wires its listener.
     */
    public void loadRewardedAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);

        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // A completed reward closes the subscribe dialog and tells the user the content is
                // free to use.
                subscribeDialog.dismiss();
                Toasty.normal(getApplicationContext(), getString(R.string.use_content_for_free)).show();
                Log.d("Rewarded", "onRewarded ");
                switch (pendingRewardCode) {
                    // Code 200 marks the channel premium "1" and then falls through to the 300
                    // branch. That branch sets the pending source's status to "1" and calls
                    // playChannel again. For example, a single status-"3" source at index 0
                    // becomes "1", so playChannel now plays it without gating.
                    case 200:
                        channel.setPremium("1");
                        // falls through to unlock the pending source as well
                    case 300:
                        if (pendingSourceIndex != -1) {
                            playableSources.get(pendingSourceIndex).setStatus("1");
                            playChannel();
                        }
                        break;
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows the video right away only if the user asked for it while it was loading;
                // otherwise it stays loaded for the next tap.
                if (rewardedAdRequested) {
                    rewardedAdRequested = false;
                    rewardedAd.show();
                }
                Log.d("Rewarded", "onRewardedVideoAdLoaded ");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("Rewarded", "onRewardedVideoAdLeftApplication ");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int error) {
                Log.d("Rewarded", "onRewardedVideoAdFailedToLoad " + error);

            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("Rewarded", "onRewardedVideoAdOpened ");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("Rewarded", "onRewardedVideoStarted ");
            }

            // Starts loading the next video as soon as one closes, so the following request can
            // show immediately.
            @Override
            public void onRewardedVideoAdClosed() {
                loadRewardedVideo();
                Log.d("Rewarded", "onRewardedVideoAdClosed ");
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }


    /**
     * When launchedFrom is set, back opens HomeActivity and finishes this screen instead of
     * popping the task stack.
     */
    @Override
    public void onBackPressed() {
        if (launchedFrom != null) {
            Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(homeIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates the cast menu and lets CastButtonFactory wire the media route button to
     * media_route_menu_item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cast, menu);
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        return true;
    }

    /**
     * Unbinds the billing service connection and destroys the Facebook interstitial and AdMob
     * native ad still held by this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(billingConnection);
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
        }
    }

    /**
     * Every menu item, including the up arrow, acts like back, using the same launchedFrom rule as
     * onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (launchedFrom != null) {
            Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(homeIntent);
            finish();
        } else {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The session listener is removed and castSession cleared while the activity is paused;
     * onResume restores both.
     */
    @Override
    protected void onPause() {
        castContext.removeSessionManagerListener(sessionListener);
        castSession = null;
        super.onPause();
    }

    /**
     * Re-reads the current cast session on resume, so playSource sees sessions that started while
     * the screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        castSession = castContext.getCurrentCastSession();
        castContext.addSessionManagerListener(sessionListener);
    }

    /**
     * Loads a rewarded video into the shared instance; loadRewardedAd must have created rewardedAd
     * first.
     */
    public void loadRewardedVideo() {
        PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
        rewardedAd.loadAd(preferences.getString("ADMIN_REWARDED_ADMOB_ID"),
                new AdRequest.Builder().build());
    }

    /**
     * Hands the source URL to whichever app handles ACTION_VIEW for it.
     */
    public void openExternalSource(int position) {
        String url = playableSources.get(position).getUrl();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Records a view first, then routes by format: "youtube" and "embed" open their own activities
     * with only the URL. Every other format is cast when a session with a remote client exists,
     * otherwise it opens PlayerActivity as a live stream.
     */
    public void playSource(int position) {
        recordView();
        Intent intent = null;

        if (playableSources.get(position).getFormat().equals("youtube")) {
            intent = new Intent(ChannelActivity.this, YoutubeActivity.class);
        } else if (playableSources.get(position).getFormat().equals("embed")) {
            intent = new Intent(ChannelActivity.this, EmbedActivity.class);
        } else {
            // A missing session is looked up again here, because onPause clears castSession.
            if (castSession == null) {
                castSession = castContext.getCurrentCastSession();
            }

            if (castSession != null && castSession.getRemoteMediaClient() != null) {
                playWithCast(position, true);
            } else {
                Intent i = new Intent(ChannelActivity.this, PlayerActivity.class);
                i.putExtra("id", channel.getId());
                i.putExtra("url", playableSources.get(position).getUrl());
                i.putExtra("type", playableSources.get(position).getFormat());
                i.putExtra("image", channel.getImage());
                i.putExtra("kind", "qualenex");
                i.putExtra("isLive", true);
                i.putExtra("title", channel.getTitle());
                i.putExtra("subtitle", channel.getTitle());
                startActivity(i);
            }

            // The early return keeps the cast and local-player paths away from the shared
            // url/startActivity tail, which serves only the youtube and embed intents.
            return;
        }
        intent.putExtra("url", playableSources.get(position).getUrl());

        startActivity(intent);
    }

    /**
     * Opens the rating dialog. A logged-in user's star value is sent to rateQualenex, and users
     * who are not logged in are sent to LoginActivity.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_rate);

        // This local bar shadows the ratingBar field, so the reply handler uses
        // ChannelActivity.this.ratingBar to update the page's own rating.
        final AppCompatRatingBar ratingBar = dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        Button sendButton = dialog.findViewById(R.id.buttun_send);
        Button cancelButton = dialog.findViewById(R.id.button_cancel);
        TextView title = dialog.findViewById(R.id.text_view_rate_title);
        String titleRate = getResources().getString(R.string.rate_this_channel);
        title.setText(titleRate);

        cancelButton.setOnClickListener(v -> dialog.dismiss());

        sendButton.setOnClickListener(v -> {
            PreferenceHelper pref = new PreferenceHelper(getApplicationContext());
            if (pref.getString("LOGGED").toString().equals("TRUE")) {

                Integer userId = Integer.parseInt(pref.getString("ID_USER"));
                String token = pref.getString("TOKEN_USER");

                Call<com.qualenex.zvdo.model.Response> callRate = ApiClient.getClient().create(ApiService.class)
                        .rateQualenex(String.valueOf(userId), token, channel.getId(), ratingBar.getRating(), Global.getSecureKey(), Global.getPurchaseKey());

                callRate.enqueue(new Callback<com.qualenex.zvdo.model.Response>() {
                    @Override
                    public void onResponse(Call<com.qualenex.zvdo.model.Response> call, Response<com.qualenex.zvdo.model.Response> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 200) {
                                Toast toast = Toasty.success(ChannelActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT);
                                toast.show();

                                // When the first returned pair is named "rate", its value is
                                // parsed as a float and shown on the page's rating bar, which is
                                // made visible even if it was hidden for a zero rating.
                                if ((response.body().getValues().size() > 0) && (response.body().getValues().get(0).getName().equals("rate"))) {
                                    ChannelActivity.this.ratingBar.setVisibility(View.VISIBLE);
                                    ChannelActivity.this.ratingBar.setRating(Float.parseFloat(response.body().getValues().get(0).getValue()));
                                }
                            } else {
                                Toast toast = Toasty.error(ChannelActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }

                        // The dialog closes after any reply or failure.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<com.qualenex.zvdo.model.Response> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            } else {
                dialog.dismiss();
                Intent intent = new Intent(ChannelActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Builds the share text as the title, a blank line, a localized line, then the share URL. The
     * URL comes from the base URL with every "api" replaced by "c/share" plus the id and ".html",
     * so ".../api/" with id 42 gives ".../c/share/42.html".
     */
    public void shareChannel() {
        String shared = channel.getTitle() + "\n";
        shared += "\n" + getResources().getString(R.string.get_this_channel_here) + "\n";

        String shareUrl = Global.getBaseUrl().replace("api", "c/share") + channel.getId() + ".html";
        shared += shareUrl;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shared);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
        // The share is recorded right after the chooser is launched, whether or not the user
        // completes the share.
        recordShare();
    }

    /**
     * Lists playableSources in the sources dialog. Row positions equal indexes into that list, and
     * each row's buttons apply the same subscription and reward gating as playChannel.
     */
    public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.SourceViewHolder> {

        @NonNull
        @Override
        public SourceAdapter.SourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_source_play, parent, false);
            return new SourceAdapter.SourceViewHolder(view);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBindViewHolder(@NonNull SourceAdapter.SourceViewHolder holder, final int position) {
            // A source without a name is labeled with its format.
            if (playableSources.get(position).getName() == null) {
                holder.typeView.setText(playableSources.get(position).getFormat());
            } else {
                holder.typeView.setText(playableSources.get(position).getName());
            }


            // A rewarded source shows the link button, which opens it externally, in place of the
            // play button. A null isRewarded counts as false.
            holder.linkImage.setVisibility(View.GONE);
            holder.playImage.setVisibility(View.VISIBLE);
            if ((playableSources.get(position).isRewarded() != null) && (playableSources.get(position).isRewarded())) {
                holder.linkImage.setVisibility(View.VISIBLE);
                holder.playImage.setVisibility(View.GONE);
            }
            // The premium badge shows for any non-null status other than "1", so locked statuses
            // "2" and "3" are marked.
            holder.premiumImage.setVisibility(View.GONE);
            if ((playableSources.get(position).getStatus() != null) && (!playableSources.get(position).getStatus().equals("1"))) {
                holder.premiumImage.setVisibility(View.VISIBLE);
            }
            // Size and quality labels appear only for non-empty values; both are reset first
            // because holders are recycled.
            holder.sizeView.setVisibility(View.GONE);
            if ((playableSources.get(position).getSize() != null) && (playableSources.get(position).getSize().length() > 0)) {
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.sizeView.setText(playableSources.get(position).getSize());
            }
            if ((playableSources.get(position).getQuality() != null) && (playableSources.get(position).getQuality().length() > 0)) {
                holder.qualityView.setVisibility(View.VISIBLE);
                holder.qualityView.setText(playableSources.get(position).getQuality());
            } else {
                holder.qualityView.setVisibility(View.GONE);
            }
            // Picks a file-type icon for the six known formats. Any other format leaves typeImage
            // as the holder last showed it.
            switch (playableSources.get(position).getFormat()) {
                case "mp4":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mp4_file));
                    break;
                case "webm":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_webm_file));
                    break;
                case "mkv":
                    holder.typeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mkv_file));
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

            // Applies the same status gating as playChannel for this row's position, recording
            // pendingSourceIndex for status "3". The sources dialog is dismissed after every
            // choice.
            holder.playImage.setOnClickListener(v -> {
                if (isSubscribed()) {
                    playSource(position);

                } else {
                    if (playableSources.get(position).getStatus().equals("2")) {
                        showSubscribeDialog(false);
                    } else if (playableSources.get(position).getStatus().equals("3")) {
                        pendingRewardCode = 300;
                        pendingSourceIndex = position;
                        showSubscribeDialog(true);
                    } else {
                        playSource(position);
                    }
                }
                sourcesDialog.dismiss();
            });
            // Mirrors the play handler, but unlocked sources are opened externally instead of
            // played in-app.
            holder.linkImage.setOnClickListener(v -> {
                if (isSubscribed()) {
                    openExternalSource(position);

                } else {
                    if (playableSources.get(position).getStatus().equals("2")) {
                        showSubscribeDialog(false);
                    } else if (playableSources.get(position).getStatus().equals("3")) {
                        pendingRewardCode = 300;
                        pendingSourceIndex = position;
                        showSubscribeDialog(true);
                    } else {
                        openExternalSource(position);
                    }
                }
                sourcesDialog.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return playableSources.size();
        }

        /**
         * Caches the row's views once, so binding does not repeat findViewById lookups.
         */
        public class SourceViewHolder extends RecyclerView.ViewHolder {

            private final TextView qualityView;
            private final TextView typeView;
            private final ImageView linkImage;
            private final ImageView typeImage;
            private final ImageView playImage;
            private final ImageView premiumImage;
            private final TextView sizeView;


            public SourceViewHolder(@NonNull View itemView) {
                super(itemView);
                qualityView = itemView.findViewById(R.id.text_view_item_source_quality);
                typeView = itemView.findViewById(R.id.text_view_item_source_type);
                sizeView = itemView.findViewById(R.id.text_view_item_source_size);

                typeImage = itemView.findViewById(R.id.image_view_item_source_type_image);
                playImage = itemView.findViewById(R.id.image_view_item_source_type_play);
                premiumImage = itemView.findViewById(R.id.image_view_item_source_premium);
                linkImage = itemView.findViewById(R.id.image_view_item_source_type_link);
            }
        }
    }
}
