package app.action

import android.view.MotionEvent
import android.view.View

/**
 * Returning true consumes every touch, so a view using this listener ignores taps and scrolls.
 */
object ConsumeTouchListener: View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
