// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize: the four banner sizes the
// adapter picks from, in dp (the smart banner spans the width at the standard 50dp height).
package com.google.android.gms.ads;

public final class AdSize {

    static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /**
     * Fixed at 50dp; the SDK's smart banner height varies with the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
