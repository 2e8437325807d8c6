/*
 * Draws five rectangles across the bounds, with their heights taken from one repeating animator
 * that runs from 0 to 1 and invalidates the drawable on each update. start, stop and isRunning
 * drive that animator. setAlpha and setColorFilter change the shared paint and redraw.
 */
package com.selvalio.otopus.widget.progressbar;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate progress drawable: five bars rise and fall one after another, each on the Ease
 * in-out curve. A ProgressBar starts and stops it as an Animatable.
 */
public class Wave extends Drawable implements Animatable {

    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Interpolator ease = Ease.inOut();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public Wave() {
        paint.setColor(Color.WHITE);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> invalidateSelf());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Each bar owns a fifth of the width and fills the middle 60% of it; with a width of 100
        // the slot is 20, and bar 2 spans 44 to 56.
        float slot = bounds.width() / (float) BARS;
        float fraction = animator.getAnimatedFraction();
        for (int i = 0; i < BARS; i++) {
            // Each bar runs a tenth of a cycle behind the one on its left.
            float phase = (fraction + 1f - i * 0.1f) % 1f;
            // Adding 1 keeps phase from going negative before the modulo. At fraction 0, bar 4 has
            // phase 0.6, so rise is 0.8 and the bar is on its way down.
            float rise = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
            // A curve value of 0 makes the bar 40% of the height and a value of 1 makes it the
            // full height, centred vertically.
            float half = bounds.height() * (0.4f + 0.6f * ease.getInterpolation(rise)) / 2;
            float left = bounds.left + slot * i + slot * 0.2f;
            canvas.drawRect(left, bounds.exactCenterY() - half, left + slot * 0.6f,
                    bounds.exactCenterY() + half, paint);
        }
    }

    @Override
    public void start() {
        // The guard stops a second start from restarting the animator, which would jump the bars
        // back to fraction 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
