package app.action;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch by returning true, the same as ConsumeTouchListener.
 */
public final class NoOpTouchListener implements View.OnTouchListener {
	public static final NoOpTouchListener instance = new NoOpTouchListener();

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
