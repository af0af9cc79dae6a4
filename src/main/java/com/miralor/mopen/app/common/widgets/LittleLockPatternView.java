/*
 * Draws nine dots in a square grid sized to the view's shorter side. Each dot whose digit occurs
 * in the pattern string gets the lit color, and the rest are gray. Order and repeats in the string
 * don't change the picture, and no lines are drawn.
 */
package com.miralor.mopen.app.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small 3x3 preview of a pattern string (dot indices 0 to 8), lit in blue when right and red when wrong.
 */
public class LittleLockPatternView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty so all dots are gray; onDraw calls indexOf on it, so callers must pass a
     * non-null string.
     */
    private String pattern = "";
    private int litColor = Color.parseColor("#2196f3");

    public LittleLockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightPattern(String pattern) {
        show(pattern, Color.parseColor("#2196f3"));
    }

    public void setWrongPattern(String pattern) {
        show(pattern, Color.parseColor("#f44336"));
    }

    private void show(String pattern, int color) {
        this.pattern = pattern;
        litColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A third of the shorter side keeps the grid square: 90 by 120 gives cells of 30.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int dot = 0; dot < 9; dot++) {
            // '0' + dot is the digit's char code, so pattern "0148" lights dots 0, 1, 4 and 8.
            paint.setColor(pattern.indexOf('0' + dot) >= 0 ? litColor : Color.LTGRAY);
            // Dot 5 is column 2, row 1: with cells of 30 its center is at 75, 45, radius 7.5.
            canvas.drawCircle(cell * (dot % 3) + cell / 2, cell * (dot / 3) + cell / 2, cell / 4, paint);
        }
    }
}
