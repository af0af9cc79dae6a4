/*
 * A touch down clears the pattern and calls onTouch(true). Down and move events then add every dot
 * not yet chosen whose center lies within a third of a cell of the finger. On lift, the chosen
 * dots are joined in order and reported through onPatternChange. Sizes come from the view's
 * current width and height at each use, so touch and drawing agree after a resize. onDraw reads
 * the same selected list to light dots and join them with lines.
 */
package com.miralor.mopen.app.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots to draw an unlock pattern on. The pattern is the string of the dots' indices
 * (0 to 8, row by row) in drawing order; fewer than MIN_DOTS dots give null.
 */
public class LockPatternView extends View {
    /**
     * A pattern needs at least four dots; shorter ones are reported as null.
     */
    private static final int MIN_DOTS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dots in the order they were reached; the contains check keeps each dot in it once.
     */
    private final List<Integer> selected = new ArrayList<>();
    private float touchX, touchY;
    private OnPatternChangeListener listener;

    public interface OnPatternChangeListener {
        void onPatternChange(String password);

        void onTouch(boolean touch);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternChangeListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    public void resetPattern() {
        selected.clear();
        invalidate();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int dot) {
        return cell() * (dot % 3) + cell() / 2;
    }

    private float centerY(int dot) {
        return cell() * (dot / 3) + cell() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                if (listener != null) {
                    listener.onTouch(true);
                }
                // fall through: the touched dot counts
            case MotionEvent.ACTION_MOVE:
                for (int dot = 0; dot < 9; dot++) {
                    // With cells of 100, a touch must come within about 33 pixels of a center;
                    // only dots under sampled touch points are added, and none between two of them
                    // is filled in.
                    if (!selected.contains(dot) && Math.hypot(touchX - centerX(dot), touchY - centerY(dot)) < cell() / 3) {
                        selected.add(dot);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Dots 0, 4, 8 and 5 chosen in that order give "0485".
                StringBuilder password = new StringBuilder();
                for (int dot : selected) {
                    password.append(dot);
                }
                if (listener != null) {
                    listener.onPatternChange(selected.size() < MIN_DOTS ? null : password.toString());
                }
                break;
        }
        invalidate();
        // Returning true keeps move and up events coming after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int dot = 0; dot < 9; dot++) {
            paint.setColor(selected.contains(dot) ? Color.parseColor("#2196f3") : Color.LTGRAY);
            // Dots are drawn at an eighth of a cell, smaller than the third of a cell that counts
            // as a hit.
            canvas.drawCircle(centerX(dot), centerY(dot), cell() / 8, paint);
        }
        paint.setColor(Color.parseColor("#2196f3"));
        // Starts at 1 so each line joins a dot to the one chosen before it.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), paint);
        }
    }
}
