/*
 * A FrameLayout that sizes itself to a width-to-height ratio, 1.91 unless changed, and holds at
 * most one of two prebuilt children: a plain ImageView or a RatioImageView. setImage and each
 * getter remove all children and attach their own view, so calling one detaches the other.
 * setRatio affects the container's own measuring and reaches the RatioImageView only when
 * getRatioImageView is next called.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class RatioViewContainerView extends FrameLayout {

    private ImageView imageView;
    private RatioImageView ratioImageView;
    /**
     * Width divided by height; 0 turns off ratio sizing. setRatio accepts any value and requests
     * no layout.
     */
    private float ratio = 1.91f;

    public RatioViewContainerView(@NonNull Context context) {
        this(context, null);
    }

    public RatioViewContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioViewContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Both children are created once here, so the getters return the same instances on every
        // call.
        imageView = new ImageView(getContext());
        ratioImageView = new RatioImageView(getContext());
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * The drawable goes on the shared ImageView, which becomes the only child and matches the
     * container's size.
     */
    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeAllViews();
        addView(imageView, layoutParams);
    }

    public ImageView getImageView() {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeAllViews();
        addView(imageView, layoutParams);
        return imageView;
    }

    public RatioImageView getRatioImageView() {
        ratioImageView.setRatio(ratio);
        removeAllViews();
        addView(ratioImageView);
        return ratioImageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode, heightMode;
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Padding is subtracted from each spec's size, and added back in to each new spec.
        int width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());

        // Width fixed: width 191 at ratio 1.91 gives height 100.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            height = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {
            // Height fixed: height 200 at ratio 2 gives width 400.
            width = (int) (height * ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            // Neither side fixed: a height size of 0 after padding means the height is derived
            // from the width alone.
            if (height == 0) {
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            } else {
                // Here the larger side is the one recomputed: at ratio 2, a 400 x 100 area gives
                // width 200, and 100 x 400 gives height 50.
                if (width > height) {
                    width = (int) (height * ratio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
                } else if (width <= height) {
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
                }
            }

        }

        // With both sides fixed, or a ratio of 0, the specs reach FrameLayout unchanged, and the
        // child is measured against whichever specs result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
