// Stand-in for the Google Mobile Ads SDK (19.x API): no reward is ever given, as no ad is ever served.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount here.
 */
public interface RewardItem {
}
