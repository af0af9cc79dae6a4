/*
 * A Facebook AdIconView that keeps width equal to height (aspectRatio 1). Before the normal
 * measure it derives one side from the other, so the icon stays square when only one side is
 * fixed.
 */
package com.talvirio.sdk.ads.nativead.ui.facebook;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.AdIconView;

public class RatioFacebookAdIconView extends AdIconView {
    /* 宽高比 */
    private float aspectRatio = 1;

    public RatioFacebookAdIconView(Context context) {
        super(context);
    }

    public RatioFacebookAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFacebookAdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is subtracted from the packed spec before its size is read.
        int width = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int height = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        // Width exact and height free: the height is set to the same size, so an exact width of 48
        // gives an exact height of 48.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && aspectRatio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && aspectRatio != 0) {
            // Height exact and width free: the width copies the height.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && aspectRatio != 0) {

            // With neither side exact, a height size of 0 lets the height follow the width.
            // Otherwise the smaller size sets both: 400 by 300 gives width 300.
            if (height == 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            } else if (width > height) {

                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
            } else if (width <= height) {

                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            }
        }


        // The adjusted specs go to AdIconView; when both sides are exact they arrive unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
