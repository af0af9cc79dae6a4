/*
 * Draws a round countdown badge made of a filled circle, an arc that shrinks from a full ring to
 * nothing, and the seconds left as centred text. startCountdown drives the arc and the text
 * separately, with a ValueAnimator for the arc fraction and a one-second CountDownTimer for the
 * text, and both redraw the view. pauseCountdown stores the seconds left and the arc fraction, and
 * resumeCountdown restarts both from them. In mode 1 the end of the count shows "skip" and makes
 * the view clickable and skippable.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talvirio.sdk.R;

import unnamed.DensityUtils;
import unnamed.LogUtils;

/**
 * Circular countdown shown over a video.
 */

public class VideoTimeCountdownView extends View {

    /**
     * These sizes are used as raw pixels; only the text size is converted from sp.
     */
    private int backgroundStrokeWidth = 2;//circle line width
    private int radius = 20;//circle radius
    private int arcStrokeWidth = 4;//arc line width
    private int padding = 5;//arc padding, prevent from cut off
    private Paint backgroundPaint;//painter for circle
    private Paint arcPaint;//painter for arc
    private Paint borderPaint;//painter for border
    private Paint textPaint;//painter for text
    private float textSizeSp = 10; //text size sp
    private String text = "0";//text show
    private long leftTime = 0;//left time, unit s
    /**
     * A value from 0 to 1 set by the animator; onDraw multiplies it by 360 to get degrees.
     */
    private float sweepAngle = 0f;//arc swept fraction of the full circle
    /**
     * -90 degrees puts the start of the arc at the top of the circle.
     */
    private float startAngle = -90;//arc start angle
    private int countdownMode = 0;//1 shows "skip" when the countdown ends

    /**
     * Seconds left at the last pause; resumeCountdown restarts from it.
     */
    long pausedTime = 0;

    /**
     * Becomes true only in mode 1, when the count passes zero or the timer finishes.
     */
    private boolean skippable = false;
    /**
     * Set by onFinish; after that, resumeCountdown no longer restarts anything.
     */
    private boolean finished = false;

    /**
     * Arc fraction where the next animation starts: 1 for a fresh count, or the value saved by
     * pauseCountdown.
     */
    float lastAngle = 1.0f;

    ValueAnimator angleAnimator;

    /**
     * Non-null once a countdown has started; resumeCountdown does nothing while it is null.
     */
    CountDownTimer countDownTimer;

    public VideoTimeCountdownView(Context context) {
        this(context, null);
    }

    public VideoTimeCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * init the painters
     */
    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setDither(true);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);
        backgroundPaint.setColor(getResources().getColor(R.color.video_count_down_bg));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setColor(getResources().getColor(R.color.video_count_down_circle));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        borderPaint.setColor(getResources().getColor(R.color.video_count_down_bg));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), textSizeSp));
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }


    public void setCountdownMode(int countdownMode) {
        this.countdownMode = countdownMode;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle centre is at padding + radius on both axes, for example 5 + 20 = 25 px from
        // the top left with the defaults.
        canvas.drawCircle(padding + radius, padding + radius, radius, backgroundPaint);
        // The arc's box is the circle's own bounds; a fraction of 0.5 sweeps -180 degrees, which
        // is half the ring going anticlockwise from the top.
        RectF arcRectF = new RectF(padding, padding, radius * 2 + padding, radius * 2 + padding);
        //negative sweep draws the arc anticlockwise
        canvas.drawArc(arcRectF, startAngle, -(sweepAngle * 360), false, arcPaint);

        float textWidth = textPaint.measureText(text);
        // (descent + ascent) / 2 is the offset from the baseline to the middle of the text,
        // negative because ascent is negative; subtracting it moves the baseline down so the text
        // is centred. Example: ascent -10 and descent 3 give -3.5, which puts the baseline 3.5 px
        // below the centre.
        float textLineHeight = (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, padding + radius - textWidth / 2.0f, padding + radius - textLineHeight, textPaint);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Leaves room for the thicker of the two strokes.
        int realStrokeWidth = Math.max(backgroundStrokeWidth, arcStrokeWidth);
        // only deal with wrap_content mode. all other branches do nothing,use the original measure spec
        if (widthMode != MeasureSpec.EXACTLY) {
            // This branch also covers UNSPECIFIED. With radius 20, no view padding and the 4 px
            // arc stroke, the size is 40 + 4 + 5 = 49 px.
            widthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(getPaddingLeft() + (2 * radius) + realStrokeWidth
                            + getPaddingRight() + padding, MeasureSpec.EXACTLY);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(getPaddingTop() + (2 * radius) + realStrokeWidth
                            + getPaddingBottom() + padding, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void startCountdown(long time) {
        // The view is not clickable while counting; the end listener decides whether it becomes
        // clickable.
        setClickable(false);
        // Moves the arc fraction linearly from lastAngle down to 0 over the given seconds, so a
        // resumed count continues the ring from where it stopped.
        angleAnimator = ValueAnimator.ofFloat(lastAngle, 0.0f);
        angleAnimator.setDuration(time * 1000);
        angleAnimator.setInterpolator(new LinearInterpolator());
        angleAnimator.setRepeatCount(0);
        angleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                LogUtils.logError("VideoTimeCountdownView", "startCountDownTime----angle:" + sweepAngle);
                invalidate();
            }
        });
        angleAnimator.start();
        angleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (leftTime > 0)
                    setClickable(true);
                else
                    setClickable(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        startTimer(time);
    }

    public void startTimer(long time) {
        // One second is added because onTick subtracts before showing the value: with time 5 the
        // count starts at 6 and the first tick shows 5. Once the count drops below 0, the text
        // becomes "skip" in mode 1 and "0" otherwise.
        leftTime = time + 1;

        LogUtils.logError("VideoTimeCountdownView", "startCountDown----time:" + time);

        // The timer also runs one second longer than the requested time, matching the extra
        // starting value.
        countDownTimer = new CountDownTimer(1000 + time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTime -= 1;
                if (leftTime < 0) {
                    LogUtils.logError("VideoTimeCountdownView", "onTick------zero");
                    if (countdownMode == 1) {
                        text = "skip";
                        skippable = true;
                        LogUtils.logError("VideoTimeCountdownView", "onTick------skip");
                    } else {
                        text = "0";
                    }
                } else {
                    text = String.valueOf(leftTime);

                }
                LogUtils.logError("VideoTimeCountdownView", "leftTime------leftTime");
                invalidate();
            }

            @Override
            public void onFinish() {
                if (countdownMode == 1) {
                    skippable = true;
                    // the skip is tapped whatever the end of the animation found
                    setClickable(true);
                    LogUtils.logError("VideoTimeCountdownView", "onFinish------skip");
                    text = "skip";
                } else {
                    LogUtils.logError("VideoTimeCountdownView", "onFinish------zero");
                    text = "0";
                }
                finished = true;
                invalidate();
            }
        }.start();
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void pauseCountdown() {
        // Both parts are cancelled; the arc fraction is read before cancel so the next
        // startCountdown continues the ring from it.
        pausedTime = leftTime;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (angleAnimator != null) {
            lastAngle = (float) angleAnimator.getAnimatedValue();
            angleAnimator.cancel();
        }
    }

    public void resumeCountdown() {
        // Nothing restarts before the countdown has started or after the timer finished. For
        // example, pausedTime 3 restarts the animation over 3 s and the timer from 3; pausedTime 0
        // (paused in the last second) still runs the last second to its end.
        if (countDownTimer != null) {
            leftTime = pausedTime;
            if (!finished) {
                startCountdown(leftTime);
            }
        }
    }
}
