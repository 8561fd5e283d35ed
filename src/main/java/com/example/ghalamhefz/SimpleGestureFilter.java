/*
 * The owning activity passes raw touch events to onTouchEvent, which feeds a GestureDetector. The
 * detector calls back onFling and onDoubleTap here, and these reduce the events to a swipe code or
 * a double tap for the listener given in the constructor.
 */
package com.example.ghalamhefz;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns an activity's touch events into horizontal swipes (3 = left, 4 = right) and double taps
 * for its SimpleGestureListener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
	public final static int SWIPE_LEFT = 3;
	public final static int SWIPE_RIGHT = 4;
	final static int SWIPE_MIN_DISTANCE = 100;
	final static int SWIPE_MIN_VELOCITY = 100;

	private final GestureDetector detector;
	private final SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		this.detector = new GestureDetector(context, this);
		this.listener = sgl;
	}

	public void onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// e1 is null when the detector has no down event for this fling, and without a start point
		// no distance can be measured.
		if (e1 == null)
			return false;
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// A fling counts only when it is mostly horizontal, longer than 100 px and faster than 100
		// px/s. A fling from x 400 to x 50 gives dx -350, so SWIPE_LEFT (3) is sent.
		if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
			listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleTap();
		return true;
	}

	public static interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}
}
