/*
 * Feeds a RecyclerView from a list of ChannelItem, where each item's view type picks a regular
 * channel tile, an empty row, a Facebook native ad or an AdMob native ad. Tapping a channel image
 * opens ChannelActivity with that item, but for non-subscribers preference settings can first put
 * an AdMob or Facebook interstitial in between. Those ads are paced by a click counter stored in
 * preferences. The interstitial helpers show a blocking progress dialog, load the ad, and navigate
 * from their listeners once the ad closes or fails. Native ad holders load their own ads: AdMob
 * each time the row is bound, Facebook once per holder.
 */
package com.qualenex.zvdo.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualenex.zvdo.R;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.model.ChannelItem;
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.ui.activities.ChannelActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, stored as given rather than copied; the delete action removes entries from it
     * directly, so the caller's list changes too.
     */
    private List<ChannelItem> channels;
    Activity activity;
    /**
     * Set by showProgressDialog and dismissed from the interstitial listeners once the ad loads or
     * fails; it holds only the most recent dialog.
     */
    KProgressHUD progressDialog;
    /**
     * Kept in fields so the load listeners can call show() on the same instance once loading
     * finishes; each tap that triggers an ad replaces them.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private InterstitialAd facebookInterstitial;
    /**
     * When true, channel tiles show their delete button; it stays false when the two-argument
     * constructor is used.
     */
    private Boolean showDelete = false;

    public ChannelAdsAdapter(List<ChannelItem> channels, Activity activity) {
        this.channels = channels;
        this.activity = activity;
    }

    public ChannelAdsAdapter(List<ChannelItem> channels, Activity activity, Boolean showDelete) {
        this.channels = channels;
        this.activity = activity;
        this.showDelete = showDelete;
    }

    /**
     * Wires each asset view of the inflated ad_unified layout into adView, fills it from nativeAd,
     * and registers the ad last through setNativeAd so the SDK sees the populated views. A missing
     * text asset becomes INVISIBLE and keeps its space, while a missing icon becomes GONE.
     */
    private void populateAdMobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Any image the SDK adds to the media view is stretched with FIT_XY and adjusted bounds so
        // it fills the placeholder.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView){
                    ImageView imageView =(ImageView) child;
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

        VideoController videoController = nativeAd.getVideoController();

        // Lifecycle callbacks are attached only when the ad carries video; the end callback does
        // nothing beyond the default.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();

                }
            });
        }

    }

    /**
     * Shows a non-cancellable spinner that blocks the screen while an interstitial loads; the
     * reference is saved so the ad listeners can dismiss it.
     */
    private void showProgressDialog() {
        KProgressHUD dialog = KProgressHUD.create(activity);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel("Loading Ad..");
        dialog.setCancellable(false);
        dialog.setAnimationSpeed(2);
        dialog.setDimAmount(0.5f);
        dialog.show();
        progressDialog = dialog;
    }

    /**
     * Holds an AdLoader built once in the constructor from the ADMIN_NATIVE_ADMOB_ID preference;
     * onBindViewHolder starts a new load on every bind, and each loaded ad replaces the
     * container's content.
     */
    public class AdMobViewHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAd nativeAd;
        private FrameLayout adContainer;
        private final AdLoader adLoader;

        public AdMobViewHolder(View view) {
            super(view);
            PreferenceHelper prefs = new PreferenceHelper(activity);
            adContainer = view.findViewById(R.id.fl_adplaceholder);

            AdLoader.Builder builder = new AdLoader.Builder(activity, prefs.getString("ADMIN_NATIVE_ADMOB_ID"));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // release the previously shown ad before replacing it
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
                    populateAdMobNativeAd(unifiedNativeAd, adView);
                    // Clearing first keeps a single ad view in the placeholder even after repeated
                    // binds.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                }
            });
            // Video ads start muted.
            VideoOptions.Builder builder1 = new VideoOptions.Builder();
            builder1.setStartMuted(true);
            VideoOptions videoOptions = builder1.build();
            NativeAdOptions.Builder builder2 = new NativeAdOptions.Builder();
            builder2.setVideoOptions(videoOptions);
            builder.withNativeAdOptions(builder2.build());
            // Load failures are ignored, leaving the placeholder as it was.
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                }
            });

            adLoader = builder.build();
        }
    }

    /**
     * Either preference set to the exact string TRUE counts as subscribed, and that skips every
     * interstitial in the image click handler.
     */
    public boolean isSubscribed() {
        PreferenceHelper prefs = new PreferenceHelper(activity);
        return prefs.getString("SUBSCRIBED").equals("TRUE") || prefs.getString("NEW_SUBSCRIBE_ENABLED").equals("TRUE");
    }

    /**
     * Creates a new Facebook interstitial and starts loading it; navigation happens only from the
     * listener. On load it resets the shared click counter and shows the ad. On error it dismisses
     * the dialog, resets the counter and opens the prepared intent with the transition bundle.
     * After the ad is dismissed, a new intent with FLAG_ACTIVITY_NEW_TASK is started without the
     * bundle.
     */
    private void showFacebookInterstitial(ChannelViewHolder holder, int position, Bundle bundle, Intent intent) {
        final PreferenceHelper prefs = new PreferenceHelper(activity);
        facebookInterstitial = new InterstitialAd(activity, prefs.getString("ADMIN_INTERSTITIAL_FACEBOOK_ID").trim());

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(activity.getApplicationContext(), ChannelActivity.class);
                // Reads the item at the holder's current adapter position, not the position it was
                // bound at.
                intent.putExtra("qualenex", channels.get(holder.getAdapterPosition()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                // The counter is reset even though no ad was shown, so the next ad is due only
                // after the configured number of clicks again.
                prefs.putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0);
                activity.startActivity(intent, bundle);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                Log.d("TAG", "onBindViewHolder: ");
                prefs.putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0);
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * AdMob counterpart of showFacebookInterstitial. Both load and failure dismiss the dialog and
     * reset the click counter. A failure opens ChannelActivity at once, while a shown ad opens it
     * after being closed, each time with the shared-element bundle.
     */
    private void showAdMobInterstitial(ChannelViewHolder holder, int position, Bundle bundle) {
        PreferenceHelper prefs = new PreferenceHelper(activity);
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitial.setAdUnitId(prefs.getString("ADMIN_INTERSTITIAL_ADMOB_ID").trim());
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                prefs.putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0);
                Intent intent = new Intent(activity, ChannelActivity.class);
                intent.putExtra("qualenex", channels.get(holder.getAdapterPosition()));
                activity.startActivity(intent, bundle);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(activity, ChannelActivity.class);
                intent.putExtra("qualenex", channels.get(holder.getAdapterPosition()));
                activity.startActivity(intent, bundle);
            }

            @Override
            public void onAdLoaded() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                prefs.putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0);
                admobInterstitial.show();
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * View types 1 to 4 map to the channel tile, empty row, Facebook ad and AdMob ad holders built
     * in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // a view type of 0 is shown as a regular channel item
        return channels.get(position).getViewType() == 0 ? 1 : channels.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Uses the mapped type, so an item with view type 0 is bound as a channel tile.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                final ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                if (showDelete) {
                    channelViewHolder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    channelViewHolder.deleteLayout.setVisibility(View.GONE);
                }
                // Label and sub-label are hidden when null or empty, so a recycled row never keeps
                // the previous item's text visible.
                if ((channels.get(position).getLabel() != null) && (channels.get(position).getLabel().length() > 0)) {
                    channelViewHolder.label.setText(channels.get(position).getLabel());
                    channelViewHolder.label.setVisibility(View.VISIBLE);
                } else {
                    channelViewHolder.label.setVisibility(View.GONE);
                }

                if ((channels.get(position).getSubLabel() != null) && (channels.get(position).getSubLabel().length() > 0)) {
                    channelViewHolder.subLabel.setText(channels.get(position).getSubLabel());
                    channelViewHolder.subLabel.setVisibility(View.VISIBLE);
                } else {
                    channelViewHolder.subLabel.setVisibility(View.GONE);
                }

                // Queues the removal request and drops the item locally at once, without waiting
                // for the response. The lambda uses the position captured at bind time.
                channelViewHolder.deleteImage.setOnClickListener(view -> {
                    PreferenceHelper preferenceHelper = new PreferenceHelper(activity);
                    // ID_USER must parse as an integer, or parseInt throws NumberFormatException.
                    Integer id_user = Integer.parseInt(preferenceHelper.getString("ID_USER"));
                    String auth_user = preferenceHelper.getString("TOKEN_USER");
                    ApiClient.getClient().create(ApiService.class).addToMylist(channels.get(position).getId(), id_user, auth_user, "qualenex", Global.getSecureKey(), Global.getPurchaseKey()).enqueue(new RemovalCallback(this));
                    channels.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                });

                // Source data is cached on disk, and the placeholder shows until the image is
                // ready.
                Glide.with(activity).load(channels.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.place_holder_channel).into(channelViewHolder.image);
                channelViewHolder.image.setOnClickListener(view -> {
                    PreferenceHelper prefs = new PreferenceHelper(activity);
                    // The image is the shared element named imageMain, so ChannelActivity can
                    // animate it when it is started with this bundle.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, channelViewHolder.image, "imageMain");
                    Bundle bundle = options.toBundle();
                    Intent intent = new Intent(activity, ChannelActivity.class);
                    intent.putExtra("qualenex", channels.get(channelViewHolder.getAdapterPosition()));
                    // Subscribers skip ads. Otherwise ADMIN_INTERSTITIAL_TYPE picks the network,
                    // and any other value opens the channel directly.
                    if (!isSubscribed()) {

                        switch (prefs.getString("ADMIN_INTERSTITIAL_TYPE")) {

                            case "ADMOB":
                                // An ad is due once the counter reaches the configured click
                                // threshold. Example with a threshold of 2 and a counter of 0: the
                                // first two taps open the channel and raise the counter to 1, then
                                // 2. The third tap sees 2 <= 2 and loads an ad, and the listener
                                // then resets the counter to 0.
                                if (prefs.getInt("ADMIN_INTERSTITIAL_CLICKS") <= prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS")) {
                                    showProgressDialog();
                                    showAdMobInterstitial(channelViewHolder, position, bundle);
                                } else {
                                    activity.startActivity(intent, bundle);
                                    // Each ad-free open raises the counter; both networks share
                                    // this one counter.
                                    prefs.putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS") + 1);
                                }
                                break;
                            case "FACEBOOK":
                                if (prefs.getInt("ADMIN_INTERSTITIAL_CLICKS") <= prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS")) {
                                    showProgressDialog();
                                    showFacebookInterstitial(channelViewHolder, position, bundle, intent);
                                } else {
                                    activity.startActivity(intent, bundle);
                                    prefs.putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS") + 1);
                                }
                                break;
                            case "BOTH":
                                // alternates between AdMob and Facebook interstitials
                                if (prefs.getInt("ADMIN_INTERSTITIAL_CLICKS") <= prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS")) {

                                    // The stored show type picks this tap's network and is
                                    // switched to the other network for the next due ad; any value
                                    // other than ADMOB picks Facebook. The break leaves the switch
                                    // before the direct open below.
                                    if (prefs.getString("AD_INTERSTITIAL_SHOW_TYPE").equals("ADMOB")) {
                                        if (prefs.getInt("ADMIN_INTERSTITIAL_CLICKS") <= prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS")) {
                                            showProgressDialog();
                                            showAdMobInterstitial(channelViewHolder, position, bundle);
                                            prefs.putString("AD_INTERSTITIAL_SHOW_TYPE", "FACEBOOK");
                                            break;
                                        }

                                    } else {
                                        if (prefs.getInt("ADMIN_INTERSTITIAL_CLICKS") <= prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS")) {
                                            showProgressDialog();
                                            showFacebookInterstitial(channelViewHolder, position, bundle, intent);
                                            prefs.putString("AD_INTERSTITIAL_SHOW_TYPE", "ADMOB");
                                            break;
                                        }
                                    }
                                }
                                // Reached only when no ad is due: it opens the channel and raises
                                // the counter.
                                activity.startActivity(intent, bundle);
                                prefs.putInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", prefs.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS") + 1);
                                break;
                            default:
                                // An unknown type opens the channel without touching the counter.
                                activity.startActivity(intent, bundle);
                        }
                    } else {
                        activity.startActivity(intent, bundle);
                    }
                });
                break;
            // Each bind of an AdMob row requests a new native ad through the holder's loader.
            case 4:
                AdMobViewHolder admobHolder = (AdMobViewHolder) holder;
                admobHolder.adLoader.loadAd(new AdRequest.Builder().build());
                break;

        }

    }

    /**
     * Type 1 inflates the channel tile. Types 2 to 4 inflate against the parent without attaching,
     * since RecyclerView attaches rows itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case 1:
                view = layoutInflater.inflate(R.layout.item_channel, null);
                holder = new ChannelViewHolder(view);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.item_empty, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.item_facebook_ads, parent, false);
                holder = new FacebookViewHolder(view);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.item_admob_native_ads, parent, false);
                holder = new AdMobViewHolder(view);
                break;
        }

        return holder;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the tile's image, label views and delete controls once, so binding reuses them.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        private final TextView label;
        private final TextView subLabel;
        private final RelativeLayout deleteLayout;
        private final ImageView deleteImage;

        public ChannelViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view_item_channel);
            label = view.findViewById(R.id.text_view_item_channel_label);
            subLabel = view.findViewById(R.id.text_view_item_channel_sub_label);
            deleteLayout = view.findViewById(R.id.relative_layout_item_channel_delete);
            deleteImage = view.findViewById(R.id.image_view_item_channel_delete);
        }
    }

    /**
     * Starts loading a Facebook native ad as soon as the holder is created. The ad is drawn into
     * the row only when loading succeeds, and onBindViewHolder does nothing for this type.
     */
    public class FacebookViewHolder extends RecyclerView.ViewHolder {

        private NativeAd nativeAd;
        private NativeAdLayout adLayout;
        private LinearLayout adView;

        public FacebookViewHolder(View view) {
            super(view);
            loadFacebookAd(view);
        }

        /**
         * Unregisters any earlier interaction binding and inflates native_ad_layout_1 into the
         * container. It then puts the AdChoices view at index 0 of its cleared container and fills
         * the text assets. Last, it registers the layout with the title and call-to-action as the
         * listed clickable views.
         */
        private void bindFacebookAd(NativeAd ad, View view) {
            ad.unregisterView();

            adLayout = view.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(activity);
            adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, adLayout, false);
            adLayout.addView(adView);

            LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);

            AdOptionsView adOptionsView = new AdOptionsView(activity, ad, adLayout);

            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            // The button is made INVISIBLE rather than GONE, so the layout keeps its size when the
            // ad has no call to action.
            nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            sponsoredLabel.setText(ad.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }

        private void loadFacebookAd(View view) {
            PreferenceHelper prefs = new PreferenceHelper(activity);
            nativeAd = new NativeAd(activity, prefs.getString("ADMIN_NATIVE_FACEBOOK_ID"));

            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Errors are only logged; the row stays without ad content.
                    Log.e("SMD", "onError: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Ignores callbacks for any ad other than the one this holder currently owns.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    bindFacebookAd(nativeAd, view);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

}
