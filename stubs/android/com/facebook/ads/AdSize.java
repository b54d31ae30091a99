// Stand-in for the Facebook Audience Network SDK: banner sizes (no banner is ever served).
package com.facebook.ads;

public final class AdSize {
    /**
     * Carries no width or height.
     */
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();

    private AdSize() {
    }
}
