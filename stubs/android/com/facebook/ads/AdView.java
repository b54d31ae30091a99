// Stand-in for the Facebook Audience Network SDK: an empty banner view; loads answer "no fill", and as the
// app sets no listener on it, nothing is told.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    /**
     * Ignores placementId and adSize.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
    }
}
