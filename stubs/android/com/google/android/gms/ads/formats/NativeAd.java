// Stand-in for the Google Mobile Ads SDK (19.x API): only the image type of a native ad, which never loads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
