/*
 * An ImageView whose measured size follows a width-to-height ratio, taken from the ratio XML
 * attribute or from setRatio. When exactly one dimension is fixed by the parent, the other is
 * derived from it; when both are fixed, the box shrinks so the ratio fits inside them. A ratio of
 * 0 turns this off, and the view measures as a plain ImageView.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvirio.sdk.R;

import unnamed.LogUtils;

public class RatioImageView extends ImageView {

    private Context context;

    /**
     * Width divided by height; 0 means no ratio is applied.
     */
    private float ratio = 0;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        // Set after the superclass constructor has read XML, so it replaces any scaleType given
        // there; FIT_XY stretches the image to fill the ratio-shaped box.
        setScaleType(ScaleType.FIT_XY);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = a.getFloat(R.styleable.RatioImageView_ratio, 0f);
        a.recycle();
        LogUtils.logError("RatioImageView", "initAttrs-----ratio:" + ratio);
    }

    public void setRatio(float ratio) {
        // Negative values are ignored and keep the old ratio; 0 is accepted and turns ratio sizing
        // off.
        if (ratio < 0) return;
        this.ratio = ratio;
        // The ratio decides the size, so a new measure pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode, heightMode;
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Padding is subtracted here, and added back in to each new spec.
        int width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        LogUtils.logError("RatioImageView", "before width:" + width + "---height:" + height + "----mode  widthmode:" + widthMode + "---heightmode:" + heightMode);
        // Width fixed, height free: width 300 at ratio 1.5 gives height 200; the cast truncates,
        // so width 301 also gives 200.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            height = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            LogUtils.logError("RatioImageView", "width exactly---width:" + width + "---height:" + height);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {
            // Height fixed, width free: height 100 at ratio 1.5 gives width 150.
            width = (int) (height * ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
            LogUtils.logError("RatioImageView", "height exactly---width:" + width + "---height:" + height);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {
            // A fixed height of 0 after padding is replaced by one derived from the width, as in
            // the first branch.
            if (height == 0) {
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            } else {
                // The side that would overflow at this ratio is the one shrunk.
                if (width > height * ratio) {
                    // For a 300 x 100 box at ratio 1.5, 300 > 150, so width becomes 150; for 120 x
                    // 100, height becomes 80.
                    width = (int) (height * ratio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
                } else if (width <= height * ratio) {
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
                }
            }

        }
        // When no branch matched, for example with neither side fixed, the original specs reach
        // ImageView unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.logError("RatioImageView", "final width:" + width + "---height:" + height + "---widthMeasureSpec:" + widthMeasureSpec + "---heightMeasureSpec:" + heightMeasureSpec);

    }
}
