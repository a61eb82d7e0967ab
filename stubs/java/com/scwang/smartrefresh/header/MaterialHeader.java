/*
 * Stand-in for SmartRefreshLayout's MaterialHeader (com.scwang.smartrefresh.header), written from
 * the app's calls: a header that draws a round progress arc, growing as it is pulled and turning
 * while the refresh runs, with an optional curved (bezier) wave behind it.
 */
package com.scwang.smartrefresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Draws a pull indicator: onMoving stores the pull fraction, and onDraw places a white disc in the
 * revealed strip with an arc that grows with the pull and, after setShowBezierWave(true), a wave
 * above it. onStart runs a looping one-second rotation that only moves the arc's start angle, and
 * onFinish stops it. onDetachedFromWindow calls onFinish so the animator does not outlive the
 * view.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private static final int ARC_COLOR = 0xFF3F8EF5;
    private static final int WAVE_COLOR = 0xFFE6EEF9;

    private boolean showBezierWave;
    private float percent;
    private float rotation;
    private ValueAnimator spinner;
    private final float density;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final RectF arcBounds = new RectF();

    public MaterialHeader(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        wavePaint.setColor(WAVE_COLOR);
        circlePaint.setColor(Color.WHITE);
        arcPaint.setColor(ARC_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float shown = Math.min(1f, percent) * h;
        if (showBezierWave && percent > 0) {
            // The wave hangs from the top edge; its belly deepens as the header is pulled.
            float top = h - shown;
            wavePath.reset();
            wavePath.moveTo(0, top);
            wavePath.lineTo(w, top);
            wavePath.lineTo(w, top + shown * 0.6f);
            wavePath.quadTo(w / 2f, top + shown * 1.2f, 0, top + shown * 0.6f);
            wavePath.close();
            canvas.drawPath(wavePath, wavePaint);
        }
        if (percent <= 0) {
            return;
        }
        float radius = 14 * density;
        float cx = w / 2f;
        float cy = h - shown / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        float r = radius * 0.6f;
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = spinner != null ? 270f : 270f * Math.min(1f, percent);
        canvas.drawArc(arcBounds, rotation - 90, sweep, false, arcPaint);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public void onStart() {
        if (spinner != null) {
            return;
        }
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinner.start();
    }

    @Override
    public void onFinish() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        rotation = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        onFinish();
        super.onDetachedFromWindow();
    }
}
