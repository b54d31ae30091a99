// Stand-in for the Facebook Audience Network SDK: only onError (no fill) is ever called.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
