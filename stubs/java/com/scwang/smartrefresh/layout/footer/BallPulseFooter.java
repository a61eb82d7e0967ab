/*
 * Stand-in for SmartRefreshLayout 1.x's BallPulseFooter (com.scwang.smartrefresh.layout.footer),
 * written from the app's calls: a footer of three dots that pulse one after another while more
 * is loading.
 */
package com.scwang.smartrefresh.layout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Draws three dots side by side, and once onStart runs, a looping 750 ms phase shrinks each one in
 * turn. onFinish cancels the loop and redraws the dots at full size. onDetachedFromWindow calls
 * onFinish so the animator stops with the view.
 */
public class BallPulseFooter extends View implements RefreshFooter {

    private static final int DOT_COLOR = 0xFF3F8EF5;

    /**
     * Null until setSpinnerStyle is called, so the layout slides this footer in unscaled; the
     * library's footer starts as Translate instead.
     */
    private SpinnerStyle spinnerStyle;
    private float phase;
    private ValueAnimator pulse;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseFooter(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(DOT_COLOR);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * density;
        float gap = 6 * density;
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (pulse != null) {
                // Each dot shrinks and grows a third of a beat after the one before it.
                float t = (phase + i / 3f) % 1f;
                scale = 0.4f + 0.6f * Math.abs(1f - 2f * t);
            }
            canvas.drawCircle(cx + (i - 1) * (2 * radius + gap), cy, radius * scale, paint);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onMoving(float percent) {
        invalidate();
    }

    @Override
    public void onStart() {
        if (pulse != null) {
            return;
        }
        pulse = ValueAnimator.ofFloat(0f, 1f);
        pulse.setDuration(750);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        pulse.start();
    }

    @Override
    public void onFinish() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        onFinish();
        super.onDetachedFromWindow();
    }
}
