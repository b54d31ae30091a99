// Stand-in for the Facebook Audience Network SDK: the common ad type; every load answers "no fill".
package com.facebook.ads;

/**
 * Declares no methods, unlike the real Ad, which has destroy and getPlacementId.
 */
public interface Ad {
}
