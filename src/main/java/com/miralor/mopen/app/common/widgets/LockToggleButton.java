/*
 * Draws a rounded track, green when on and gray when off, with a white knob at the right or left
 * end. A click flips the state and then tells the listener the new value. setCurrentState only
 * stores and redraws, so loading a saved state never fires the listener.
 */
package com.miralor.mopen.app.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the listener; setCurrentState only shows a state.
 */
public class LockToggleButton extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean state;
    private OnToggleStateChangedListener listener;

    public interface OnToggleStateChangedListener {
        void onToggleStateChanged(boolean state);
    }

    public LockToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener; another setOnClickListener call would stop the tap
        // from toggling.
        setOnClickListener(this);
    }

    public void setOnToggleStateChangedListener(OnToggleStateChangedListener listener) {
        this.listener = listener;
    }

    public void setCurrentState(boolean state) {
        this.state = state;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Flipped first, so the listener receives the new state.
        setCurrentState(!state);
        if (listener != null) {
            listener.onToggleStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(state ? Color.parseColor("#4caf50") : Color.parseColor("#9e9e9e"));
        // Corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // With height 40 and width 80, the knob sits at x 60 when on and x 20 when off, radius 16,
        // inset 4 from the track.
        canvas.drawCircle(state ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 4, paint);
    }
}
