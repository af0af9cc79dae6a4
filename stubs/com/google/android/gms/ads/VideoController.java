// Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoController: the video of a native
// ad. The stand-in's test ads are image ads, so there is no video content and no video event.
package com.google.android.gms.ads;

public final class VideoController {

    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    /**
     * Always false, unlike the SDK for an ad with video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.videoLifecycleCallbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
