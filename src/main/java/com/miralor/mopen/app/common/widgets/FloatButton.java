/*
 * The visible flag changes at once when called, before any slide ends, so isVisibleState reports
 * the target state. Hiding moves the button down by its height plus its bottom margin, with or
 * without animation. Showing always animates it back to its resting place.
 */
package com.miralor.mopen.app.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * The floating add button. Hiding slides it below its parent's bottom edge; showing slides it back.
 */
public class FloatButton extends ImageButton {
    private static final int DURATION = 200;
    private boolean visible = true;

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVisibleState() {
        return visible;
    }

    public void showButton() {
        visible = true;
        // Translation 0 is the button's place in its layout.
        animate().translationY(0).setDuration(DURATION).start();
    }

    public void hideButton() {
        hideAnimated(true);
    }

    public void hideAnimated(boolean animate) {
        visible = false;
        // A button 56 pixels tall with a 16 pixel bottom margin moves 72 down, just clearing its
        // parent's edge.
        int offset = getHeight();
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            offset += ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        if (animate) {
            animate().translationY(offset).setDuration(DURATION).start();
        } else {
            // Cancels any running slide, which would otherwise keep moving the button after the
            // jump.
            animate().cancel();
            setTranslationY(offset);
        }
    }
}
