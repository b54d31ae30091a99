// Stand-in for the Facebook Audience Network SDK: initialisation does nothing; every ad load answers "no fill".
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
