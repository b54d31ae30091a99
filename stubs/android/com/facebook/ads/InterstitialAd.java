// Stand-in for the Facebook Audience Network SDK: every load answers "no fill" through the listener's onError,
// posted to the main thread after loadAd returns; nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Ignores context and placementId.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /**
     * Always false here, as no load ever succeeds.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing and returns false.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    public class InterstitialAdLoadConfigBuilder {
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }

    public class InterstitialLoadAdConfig {
    }
}
