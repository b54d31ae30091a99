// Stand-in for the Facebook Audience Network SDK: only onError (no fill) is ever called.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
