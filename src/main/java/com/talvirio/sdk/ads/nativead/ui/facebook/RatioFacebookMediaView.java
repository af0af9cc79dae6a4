/*
 * A Facebook MediaView that keeps width divided by height at aspectRatio (1.91). Before the normal
 * measure it derives one side from the other. Its measuring logic matches the AdMob ratio media
 * view.
 */
package com.talvirio.sdk.ads.nativead.ui.facebook;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.MediaView;

public class RatioFacebookMediaView extends MediaView {
    /* 宽高比 */
    private float aspectRatio = 1.91f;

    public RatioFacebookMediaView(Context context) {
        super(context);
    }

    public RatioFacebookMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFacebookMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is subtracted from the packed spec before its size is read.
        int width = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int height = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        // Width exact and height free: height becomes width / ratio, so 382 gives 200.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && aspectRatio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && aspectRatio != 0) {
            // Height exact and width free: width becomes height * ratio, so 100 gives 191.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && aspectRatio != 0) {

            // With neither side exact, a height size of 0 lets the height follow the width.
            // Otherwise the smaller side drives: 400 by 300 gives width 573, which is wider than
            // the 400 offered.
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
