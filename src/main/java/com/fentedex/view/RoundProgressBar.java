/*
 * TextView that draws its text and then an arc over it: a filled pie sector when useCenter is
 * true, otherwise an outlined arc. The angles are in degrees and come from XML attributes
 * (defaults 0 and 90) or from the setters, which trigger a redraw. onSizeChanged fits the arc
 * bounds inside the view, so drawing before the first size change uses an empty rectangle.
 */
package com.fentedex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.fentedex.dogwhistle.R;

public class RoundProgressBar extends TextView {

	private Paint paint;
	private int strokeWidth;
	private int startAngle, sweepAngle;
	private int color, inset;
	private RectF rect;
	private boolean useCenter;
	private Paint backPaint;

	/**
	 * Defaults for the one-argument constructor: a filled sector with no stroke and no inset, and
	 * both angles left at 0, so the sweep draws nothing until it is set.
	 */
	private void initPaints() {

		backPaint = new Paint();
		backPaint.setAntiAlias(true);
		backPaint.setStyle(Paint.Style.STROKE);
		backPaint.setStrokeWidth(0);
		strokeWidth = 0;
		color = 0xffffcc00;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);

		useCenter = true;
		inset = 0;
		rect = new RectF(0, 0, 0, 0);
	}

	public RoundProgressBar(Context context) {
		super(context);
		initPaints();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		startAngle = a.getInt(R.styleable.RoundProgressBar_startAngle, 0);
		sweepAngle = a.getInt(R.styleable.RoundProgressBar_sweepAngle, 90);
		useCenter = a.getBoolean(R.styleable.RoundProgressBar_useCenter, true);
		if (!useCenter) {
			paint.setStyle(Paint.Style.STROKE);
		}
		inset = a.getInt(R.styleable.RoundProgressBar_inset, 0);
		// The default of 10 applies only to a stroked arc; the next check zeroes it for a filled
		// sector.
		strokeWidth = a.getInt(R.styleable.RoundProgressBar_strokeWidth, 10);
		if (useCenter) { // a filled sector has no outline
			strokeWidth = 0;
		}
		paint.setStrokeWidth(strokeWidth);
		color = a.getColor(R.styleable.RoundProgressBar_color, 0xffffcc00);
		paint.setColor(color);
		a.recycle();
	}

	public int getStartAngle() {
		return startAngle;
	}

	public int getSweepAngle() {
		return sweepAngle;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(rect, startAngle, sweepAngle, useCenter, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i("", "W = " + w + ", H = " + h);
		// A nonzero inset ignores padding and moves each edge in by the inset plus half the
		// stroke, keeping the centred stroke inside the view. For example, w=200, strokeWidth=10
		// and inset=5 give left 10 and right 190.
		if (inset != 0) {
			rect.set(strokeWidth / 2 + inset, strokeWidth / 2 + inset, w
					- strokeWidth / 2 - inset, h - strokeWidth / 2 - inset);
		} else {
			// Otherwise padding sets the margin: left padding 8 with strokeWidth 10 puts the left
			// edge at 13.
			int left = this.getPaddingLeft();
			int right = this.getPaddingRight();
			int top = this.getPaddingTop();
			int bottom = this.getPaddingBottom();
			rect.set(left + strokeWidth / 2, top + strokeWidth / 2, w - right
					- strokeWidth / 2, h - bottom - strokeWidth / 2);
		}
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
		invalidate();
	}

	public void setSweepAngle(int sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidate();
	}
}
