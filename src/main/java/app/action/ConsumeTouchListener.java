/*
 * Swallows every touch on the view it is attached to by reporting each event as handled.
 */
package app.action;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
	/**
	 * It holds no state, so one shared instance can serve every view.
	 */
	public static final ConsumeTouchListener instance = new ConsumeTouchListener();

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
