/*
 * Draws one arc whose start angle and length both come from a single repeating animator that runs
 * from 0 to 1. Each animator update invalidates the view. Attaching the view starts the animator
 * and detaching cancels it, so it runs only while the view is in a window.
 */
package com.selvalio.otopus.widget.materialdesign.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.selvalio.otopus.widget.materialdesign.utils.Utils;

/**
 * Material spinner: an arc that spins while it grows and shrinks, animated while attached to a
 * window.
 */
public class ProgressBarCircularIndeterminate extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Utils.dpToPx(4, getResources()));
        paint.setColor(0xFF1E88E5);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> invalidate());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset on every side so the round-capped stroke stays inside the
        // padded area.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float fraction = animator.getAnimatedFraction();
        // The arc grows to 270 degrees in the first half of a turn and shrinks back in the second.
        float sweep = 20 + 250 * (fraction < 0.5f ? fraction * 2 : (1 - fraction) * 2);
        // Over one 1500 ms cycle the start angle turns 720 degrees from -90, the top. At fraction
        // 0.25 the start is 90 with a sweep of 20 + 250 × 0.5 = 145 degrees; at 0.5 the start is
        // 270 with the full 270-degree sweep.
        canvas.drawArc(oval, 720 * fraction - 90, sweep, false, paint);
    }
}
