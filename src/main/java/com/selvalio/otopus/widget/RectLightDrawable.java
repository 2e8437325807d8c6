/*
 * Draws a highlighted rounded rectangle filling its bounds: a translucent teal outer shape with an
 * opaque pale one inset on top.
 */
package com.selvalio.otopus.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RectLightDrawable extends Drawable {
	private Paint mPaint2;
	private Paint mPaint3;
	private RectF rectF2;
	private RectF rectF3;
	public RectLightDrawable() {
		mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint2.setColor(0xFFA0D9D5);

		mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint3.setColor(0x9956D8D3);
		rectF2 = new RectF();
		rectF3 = new RectF();
	}
	@Override
	public void draw(Canvas canvas) {
		int width = getBounds().width();
		int height = getBounds().height();
		rectF3.set(0, 0, width, height);
		canvas.drawRoundRect(rectF3, 20, 20, mPaint3);
		// The 2 px inset on each side leaves a 2 px translucent border. Both shapes use a 20 px
		// corner radius whatever the drawable's size.
		rectF2.set(2, 2, width - 2, height - 2);
		canvas.drawRoundRect(rectF2, 20, 20, mPaint2);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}
