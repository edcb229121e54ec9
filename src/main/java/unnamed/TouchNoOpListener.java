/*
 * Touch listener that never consumes an event, so returning false leaves the view's own touch and
 * click handling to run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchNoOpListener implements View.OnTouchListener {
    /**
     * The two shared instances, types 0 and 1, behave the same.
     */
    public static final TouchNoOpListener NO_OP_ONE = new TouchNoOpListener(0);
    public static final TouchNoOpListener NO_OP_TWO = new TouchNoOpListener(1);
    public final int type;

    public TouchNoOpListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Any type other than 0 or 1 throws NullPointerException from throw null.
        switch (this.type) {
            default: {
                throw null;
            }
            case 1: {
                return false;
            }
            case 0: 
        }
        return false;
    }
}
