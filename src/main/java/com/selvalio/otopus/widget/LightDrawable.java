/*
 * Draws a glowing dot: a translucent teal disc with a slightly smaller opaque pale disc on top,
 * both sized from the drawable's bounds.
 */
package com.selvalio.otopus.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LightDrawable extends Drawable {
	private Paint cyclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaint2;
	private Paint mPaint3;

	public LightDrawable() {
		cyclePaint.setColor(0xFF00FF00);
		mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint2.setColor(0xFFA0D9D5);

		mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint3.setColor(0x9956D8D3);
	}

	@Override
	public void draw(Canvas canvas) {
		int width = getBounds().width();
		int height = getBounds().height();
		// Both circles share a centre 1 px below the middle of the bounds. For 40 x 40 bounds the
		// radii are 19 and 17, leaving a 2 px translucent ring.
		canvas.drawCircle(1F * width / 2, 1F * height / 2 + 1, 1F * height / 2 - 1, mPaint3);
		canvas.drawCircle(1F * width / 2, 1F * height / 2 + 1, 1F * height / 2 - 3, mPaint2);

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
