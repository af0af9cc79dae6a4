// Stand-in for Audience Network's com.facebook.ads.InterstitialAd: FacebookAdapter only names the
// type (the value type of a map it never fills) and loads no Facebook interstitial.
package com.facebook.ads;

/**
 * This stub has no members, unlike Audience Network's InterstitialAd, which loads and shows ads.
 */
public class InterstitialAd {
}
