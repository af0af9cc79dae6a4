// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAd: a test
// app-install ad made from the ad unit id it was loaded for: the id in the headline, plain solid
// images (icon and one main image in the requested orientation) in a colour taken from the id.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    private final String adUnitId;
    private final Image icon;
    private final List<Image> images;
    private final VideoController videoController = new VideoController();

    public NativeAppInstallAd(Context context, String adUnitId, int imageOrientation, AdListener adListener) {
        super(adListener);
        this.adUnitId = adUnitId;
        int color = 0xFF000000 | (adUnitId.hashCode() & 0xFFFFFF);
        icon = new Image(solidImage(context, 100, 100, color));
        images = Collections.singletonList(imageOrientation == NativeAdOptions.ORIENTATION_PORTRAIT
                ? new Image(solidImage(context, 200, 382, color))
                : new Image(solidImage(context, 382, 200, color)));
    }

    private static BitmapDrawable solidImage(Context context, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public CharSequence getHeadline() {
        return "Test ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Test ad body for " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    // The test ads carry no star rating.
    public Double getStarRating() {
        return null;
    }

    public AdChoicesInfo getAdChoicesInfo() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
