// Stand-in for Audience Network's com.facebook.ads.NativeAdListener: the native ad's listener. The
// stand-in downloads no media (its images are made on the device), so onMediaDownloaded is not called.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
