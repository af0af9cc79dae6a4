/*
 * An AdMob MediaView that keeps width divided by height at aspectRatio (1.91). Before the normal
 * measure it derives one side from the other. When neither side is exact, or the ratio is zero,
 * the incoming specs can pass through unchanged.
 */
package com.talvirio.sdk.ads.nativead.ui.admob;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.formats.MediaView;

public class RatioAdmobMediaView extends MediaView {

    /* 宽高比 */
    private float aspectRatio = 1.91f;

    public RatioAdmobMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RatioAdmobMediaView(Context context) {
        this(context, null);
    }

    public RatioAdmobMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is subtracted from the packed spec before its size is read.
        int width = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int height = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        // Width exact and height free: height becomes width / ratio, so an exact width of 382
        // gives an exact height of 200.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && aspectRatio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && aspectRatio != 0) {
            // Height exact and width free: width becomes height * ratio, so a height of 100 gives
            // a width of 191.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && aspectRatio != 0) {

            // With neither side exact, a height size of 0 lets the height follow the width.
            // Otherwise the smaller side drives the other: width 382 by height 500 gives height
            // 200.
            if (height == 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            } else if (width > height) {

                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
            } else if (width <= height) {

                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            }
        }


        // The adjusted specs go to MediaView; when both sides are exact they arrive unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
