/*
 * Stand-in for DashedCircularProgress (com.github.glomadrian.dashedcircularprogress), which no
 * registry serves: a small view written for this app, with the setters that the prepare and rest
 * screens call. It draws the external ring, the internal base circle and the progress arc for its
 * value between min and max, moving to a new value over the set duration, and the icon centred.
 */
package com.github.glomadrian.dashedcircularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class DashedCircularProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int externalColor;
    private int progressColor;
    private int internalBaseColor;
    private Drawable icon;
    private float min;
    private float max = 100f;
    private float shownValue;
    private int duration;
    private ValueAnimator animator;

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setExternalColor(int externalColor) {
        this.externalColor = externalColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setInternalBaseColor(int internalBaseColor) {
        this.internalBaseColor = internalBaseColor;
        invalidate();
    }

    public void setIcon(int drawableId) {
        icon = getContext().getResources().getDrawable(drawableId);
        invalidate();
    }

    public void setMin(float min) {
        this.min = min;
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setValue(float value) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownValue, value);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(externalColor);
        canvas.drawOval(ring, paint);
        ring.inset(stroke, stroke);
        paint.setColor(internalBaseColor);
        paint.setStrokeWidth(stroke / 4);
        canvas.drawOval(ring, paint);
        float part = max > min ? (Math.min(Math.max(shownValue, min), max) - min) / (max - min) : 0;
        paint.setColor(progressColor);
        paint.setStrokeWidth(stroke);
        canvas.drawArc(ring, -90, 360 * part, false, paint);
        if (icon != null) {
            int size = (int) (ring.width() / 2);
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            icon.setBounds(left, top, left + size, top + size);
            icon.draw(canvas);
        }
    }
}
