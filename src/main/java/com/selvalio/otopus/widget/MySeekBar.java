/*
 * A horizontal slider view. It draws a dark rounded track, a teal fill from the left end to the
 * thumb's centre, a gradient-stroked section from the thumb's centre to the right end, and a white
 * circular thumb modelled by the nested SeekBar. A press on the thumb starts a drag, while a tap
 * elsewhere jumps the thumb. Either way, progress is the thumb's left edge divided by range and
 * scaled to 0 to 100, then reported to an OnChangeListener. All geometry is derived in
 * onSizeChanged.
 */
package com.selvalio.otopus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.jalvoro.ultraremotedata.util.KLog;

public class MySeekBar extends View {
	private Paint mPaintNormal;
	private Paint mPaintStroke;
	private Paint mPaintDrag;
	private RectF background;
	private RectF progressBackground;
	private RectF strokeBackground;
	private float round;
	private int width;
	private SeekBar mSeekBar;
	private int progress;
	private int startY;
	private int stoke;
	private int maxProgress;
	/**
	 * Distance the thumb's left edge can travel: the view width minus the thumb width.
	 */
	private int range;
	private OnChangeListener mOnChangeListener;

	public MySeekBar(Context context) {
		super(context);
		init();
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {

		mPaintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintNormal.setColor(0xff303133);

		mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintStroke.setStyle(Paint.Style.STROKE);

		mPaintDrag = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintDrag.setColor(0xff56d8d3);

		background = new RectF();
		progressBackground = new RectF();
		strokeBackground = new RectF();

		stoke = 3;

		mPaintStroke.setStrokeWidth(stoke);
		Shader mShader = new LinearGradient(0, 0, 10, 10, new int[] { 0xff666666, 0xFF6F6F6F, 0xff616161 }, null,
				Shader.TileMode.MIRROR);
		mPaintStroke.setShader(mShader);

		mSeekBar = new SeekBar(getResources());
		maxProgress = 100;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(background, round, round, mPaintNormal);
		canvas.drawRoundRect(strokeBackground, round, round, mPaintStroke);
		canvas.drawRoundRect(progressBackground, round, round, mPaintDrag);
		mSeekBar.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = getWidth();
		mSeekBar.setRange(width);
		// Example at density 2: the thumb is 48 px wide, so a 600 px view gives range 552 and
		// corner radius 19, and progress 50 places the thumb's left edge at 276.
		range = width - mSeekBar.getWidht();
		round = mSeekBar.getWidht() * 2 / 5;
		int startX = progress * range / maxProgress;
		System.out.println("startX = " + startX);
		mSeekBar.setStartX(startX);
		// The track's top sits 4/11 of the thumb height down, which is 17 px for a 48 px thumb.
		// The track spans between the thumb's centres at its two extremes.
		startY = mSeekBar.getHeight() * 4 / 11;
		background.set(mSeekBar.getWidht() / 2, startY, width - mSeekBar.getWidht() / 2, mSeekBar.getHeight() - startY);
		drawProgress();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void drawProgress() {
		// The fill is 3 px taller than the track on each side, and both rectangles meet at the
		// thumb centre, so they must be recomputed whenever the thumb moves.
		progressBackground.set(mSeekBar.getWidht() / 2, startY - stoke, mSeekBar.getCenterX(), mSeekBar.getHeight()
				- startY + stoke);
		strokeBackground.set(mSeekBar.getCenterX(), startY, width - mSeekBar.getWidht() / 2, mSeekBar.getHeight()
				- startY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event so the view keeps receiving the gesture after ACTION_DOWN.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			actionDown(event);
			break;
		case MotionEvent.ACTION_UP:
			actionUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			actionMove(event);
			drawProgress();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel ends an active drag the same way a lift does; a cancel with no drag is
			// ignored, so it never counts as a tap.
			if (mSeekBar.isScrolling()) {
				actionUp(event);
			}
			break;
		}
		return true;
	}

	private void actionDown(MotionEvent event) {
		float X = event.getX();
		float Y = event.getY();
		if (!mSeekBar.isScrolling()) {
			// Only a press inside the thumb's square, which sits at the top of the view, starts a
			// drag; the press X is kept as the drag origin.
			if (mSeekBar.isTarget(X, Y)) {
				mSeekBar.setScrolling(true);
				mSeekBar.setTempX(X);
				if (mOnChangeListener != null) {
					mOnChangeListener.onStartTrackingTouch(this);
				}
			}
		}
	}

	private void actionMove(MotionEvent event) {
		KLog.d("actionMove");

		float X = event.getX();
		if (mSeekBar.isScrolling()) {
			// Example: with the thumb's left edge at 100, a press at X 130 and the finger now at
			// 180, the edge moves to 150. Progress becomes (int)(100 * 150 / 552) = 27.
			mSeekBar.setChangeOff((int) X);

			float percent = (mSeekBar.getStartX() * (1F)) / (1f * range);
			progress = (int) (maxProgress * percent);
			if (mOnChangeListener != null) {
				mOnChangeListener.onProgressChanged(this, progress, true);
			}
			invalidate();

		}
	}

	private void actionUp(MotionEvent event) {
		KLog.d("actionUp");

		if (mSeekBar.isScrolling()) {
			// Commits the thumb's left edge as the base for the next drag; without this, the next
			// drag would be measured from where the previous one began.
			mSeekBar.setScrollFinish();
			if (mOnChangeListener != null) {
				mOnChangeListener.onStopTrackingTouch(this);
			}
		} else {
			float X = event.getX();
			KLog.d("X = " + X);
			// A tap puts the thumb's left edge at the tap X, clamped to 0..range. It then sends
			// onProgressChanged and onStopTrackingTouch with no preceding onStartTrackingTouch.
			if (X < 0) {
				X = 0;
			} else if (X > width - mSeekBar.getRadio() * 2) {
				X = width - mSeekBar.getRadio() * 2;
			}
			mSeekBar.setStartX((int) X);
			float percent = (mSeekBar.getStartX() * (1F)) / (1f * range);
			progress = (int) (maxProgress * percent);
			if (mOnChangeListener != null) {
				KLog.d("getStartX() = " + mSeekBar.getStartX());
				KLog.d("percent = " + percent);
				KLog.d("progress = " + progress);
				mOnChangeListener.onProgressChanged(this, progress, true);
				mOnChangeListener.onStopTrackingTouch(this);
			}
			drawProgress();
			invalidate();
		}
	}

	/**
	 * Only stores the value; the thumb is positioned from it in onSizeChanged, and no redraw is
	 * requested.
	 */
	public void setProgress(int pro) {
		progress = pro;
	}

	public int getProgress() {
		return progress;
	}

	public void setOnChangeListener(OnChangeListener mOnChangeListener) {
		this.mOnChangeListener = mOnChangeListener;
	}

	/**
	 * Holds the thumb's position and draws it. startX and endX bound its horizontal span,
	 * tempStartX is the left edge a drag is measured from, and tempX is the press X.
	 */
	static class SeekBar {
		private Paint mPaint;
		private int radio;
		private Paint mPaintStroke;
		private int stroke;
		private float startX;
		private float startY;
		private float endX;
		private float endY;
		private boolean isScrolling;
		private float tempX;
		private int tempStartX;
		private int range;
		private int centX;

		public SeekBar(Resources resources) {
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setColor(0xFFFFFFFF);
			DisplayMetrics dm = resources.getDisplayMetrics();
			float density = dm.density;
			// The thumb radius is 12 dp converted to pixels, and the thumb's square side is twice
			// that.
			radio = (int) (12 * density);
			stroke = 2;
			mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaintStroke.setStyle(Paint.Style.STROKE);
			mPaintStroke.setColor(0xFFAAAAAA);
			mPaintStroke.setStrokeWidth(stroke);
			mPaintStroke.setStrokeJoin(Paint.Join.ROUND);
			mPaintStroke.setStrokeCap(Paint.Cap.ROUND);
			startX = 0;
			startY = 0;
			endX = radio * 2;
			endY = radio * 2;
			centX = (int) (startX + radio);
		}

		public void draw(Canvas c) {
			c.drawCircle(centX, radio, radio - stroke, mPaint);
			c.drawCircle(centX, radio, radio - 1, mPaintStroke);
		}

		public void setRange(int range) {
			this.range = range;
		}

		public int getWidht() {
			return radio * 2;
		}

		public int getHeight() {
			return radio * 2;
		}

		public boolean isScrolling() {
			return isScrolling;
		}

		public int getRadio() {
			return radio;
		}

		public void setScrolling(boolean state) {
			isScrolling = state;
		}

		public boolean isTarget(float X, float Y) {
			if (X >= startX && Y >= startY && X <= endX && Y <= endY) {
				return true;
			}
			return false;
		}

		public void setTempX(float X) {
			tempX = X;
		}

		public void setChangeOff(int X) {
			float off = X - tempX;
			startX = (int) (tempStartX + off);
			endX = startX + radio * 2;
			// The upper clamp uses the full view width set through setRange, so the edge stops at
			// the view width minus the thumb width, matching the outer range.
			if (startX <= 0) {
				startX = 0;
				endX = radio * 2;
			} else if (startX >= range - radio * 2) {
				startX = range - radio * 2;
				endX = startX + radio * 2;
			}
			centX = (int) (startX + radio);
		}

		public int getCenterX() {
			return centX;
		}

		public float getStartX() {
			return startX;
		}

		public void setScrollFinish() {
			tempStartX = (int) startX;
			setScrolling(false);
		}

		public void setStartX(int X) {
			startX = X;
			endX = X + radio * 2;
			// Also resets the drag base, so a drag after a tap or resize starts from this
			// position.
			tempStartX = X;
			centX = X + radio;
			if (X <= 0) {
				endX = radio * 2;
			} else if (X >= range - radio * 2) {
				endX = range - radio * 2 + radio * 2;
			}
		}
	}

	public interface OnChangeListener {
		void onProgressChanged(MySeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(MySeekBar seekBar);

		void onStopTrackingTouch(MySeekBar seekBar);

	}
}
