// Stand-in for Audience Network's com.facebook.ads.Ad: what the adapter reads from the ad handed to
// its listener.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();

    boolean isAdInvalidated();
}
