// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions: the image
// orientation asked for (0 any, 1 portrait, 2 landscape), which shapes the test ad's main image.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    public static final int ORIENTATION_PORTRAIT = 1;

    private final int imageOrientation;

    private NativeAdOptions(Builder builder) {
        imageOrientation = builder.imageOrientation;
    }

    public int getImageOrientation() {
        return imageOrientation;
    }

    public static final class Builder {
        private int imageOrientation;

        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
