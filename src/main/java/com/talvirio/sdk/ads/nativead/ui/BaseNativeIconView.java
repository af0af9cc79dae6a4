/*
 * Base LinearLayout for native icon ad views: it keeps title, background, margin, padding and
 * width settings in protected fields for subclasses to read, and offers an init() hook called at
 * the end of construction. The setters only store values; nothing here applies them to child views
 * or requests a layout pass, so they take effect only when subclass code reads the fields.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseNativeIconView extends LinearLayout {

    protected int titleColor = Color.WHITE;
    protected float titleSize = 12;
    protected int backgroundColor = Color.TRANSPARENT;
    protected float innerViewPadding = 0;

    /**
     * Each margin defaults to 10 and, like every size here, is stored as given with no unit
     * conversion; iconWidth stays 0 unless its setter is called.
     */
    protected float iconLeftMargin = 10;
    protected float iconTopMargin = 10;
    protected float iconRightMargin = 10;
    protected float iconBottomMargin = 10;

    protected float iconWidth = 0;

    public BaseNativeIconView(@NonNull Context context) {
        this(context, null);
    }

    public BaseNativeIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNativeIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init() runs inside this constructor, so a subclass override runs before that subclass's
        // own field initializers, and any value it assigns to such a field is overwritten
        // afterward.
        init();
    }

    // Hook for subclasses to set up their views
    protected void init() {

    }


    public void setNativeTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setNativeTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public void setNativeBackgoundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Sets all four sides at once; a later per-side setter then overrides just its side.
     */
    public void setNativeIconMargin(float iconMargin) {
        this.iconLeftMargin = iconMargin;
        this.iconTopMargin = iconMargin;
        this.iconRightMargin = iconMargin;
        this.iconBottomMargin = iconMargin;
    }

    public void setNativeIconLeftMargin(float iconLeftMargin) {
        this.iconLeftMargin = iconLeftMargin;
    }

    public void setNativeIconTopMargin(float iconTopMargin) {
        this.iconTopMargin = iconTopMargin;
    }

    public void setNativeIconRightMargin(float iconRightMargin) {
        this.iconRightMargin = iconRightMargin;
    }

    public void setNativeIconBottomMargin(float iconBottomMargin) {
        this.iconBottomMargin = iconBottomMargin;
    }

    public void setNativeIconInnerViewPadding(float innerViewPadding) {
        this.innerViewPadding = innerViewPadding;
    }

    public void setNativeIconWidth(float iconWidth) {
        this.iconWidth = iconWidth;
    }
}
