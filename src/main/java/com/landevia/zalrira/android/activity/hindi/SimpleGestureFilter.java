package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches an article screen passes on (from dispatchTouchEvent) into swipes and double
 * taps for its listener. A swipe must travel at least 100 dp along its main axis; the article
 * screens take SWIPE_LEFT as "next article" and SWIPE_RIGHT as "previous article".
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	public interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}

	private final SimpleGestureListener listener;
	private final GestureDetector detector;
	private final float minDistance;
	private final float minVelocity;

	public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
		this.listener = listener;
		this.detector = new GestureDetector(context, this);
		float density = context.getResources().getDisplayMetrics().density;
		this.minDistance = 100 * density;
		this.minVelocity = 100 * density;
	}

	/**
	 * Feeds one touch event to the detector. The caller still dispatches the event as usual.
	 */
	public void onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		if (start == null || end == null) {
			return false;
		}
		float dx = end.getX() - start.getX();
		float dy = end.getY() - start.getY();
		if (Math.abs(dx) >= Math.abs(dy)) {
			if (Math.abs(dx) < minDistance || Math.abs(velocityX) < minVelocity) {
				return false;
			}
			listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
		} else {
			if (Math.abs(dy) < minDistance || Math.abs(velocityY) < minVelocity) {
				return false;
			}
			listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		listener.onDoubleTap();
		return true;
	}
}
