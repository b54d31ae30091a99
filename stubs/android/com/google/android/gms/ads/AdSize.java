// Stand-in for the Google Mobile Ads SDK (19.x API): no ad is ever served, every load answers "no fill".
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no width or height.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
