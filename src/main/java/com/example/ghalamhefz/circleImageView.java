/*
 * Clips the normal image drawing to a circle centred in the view, then strokes a ring around it
 * when a border width is set. The width and colour come from the CircleImageView styleable
 * attributes, and setBorderColor redraws with a new colour.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a circle, with a ring of border_width in border_color around it.
 */
public class circleImageView extends ImageView {
	private int mBorderWidth;
	private int mBorderColor;
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mCircle = new Path();

	public circleImageView(Context context) {
		this(context, null);
	}

	public circleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public circleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		// The TypedArray goes back to the system pool here, so it must not be read after this
		// line.
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderColor(int borderColor) {
		mBorderColor = borderColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle fits the shorter side: a 200 by 120 view gives a centre of (100, 60) and a
		// radius of 60.
		float radius = Math.min(cx, cy);
		mCircle.reset();
		// The image circle is shrunk by the full border width so that the ring does not cover the
		// image.
		mCircle.addCircle(cx, cy, radius - mBorderWidth, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mCircle);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centred on its path, so this radius puts the ring's outer edge on the
			// view's edge. A width of 8 and a radius of 60 give a stroke from 52 to 60, meeting
			// the clipped image at 52.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
