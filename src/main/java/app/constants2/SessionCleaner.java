package app.constants2;

import android.content.Context;

import app.action.OnAlertDialogListener;

import app.util.ActivityUtils;

/**
 * A session cleaning utility
 */
public final class SessionCleaner implements OnAlertDialogListener {

    public SessionCleaner(Context context) {
    }

    /**
     * Clear the pending alert listener here
     */
    @Override
    public void positiveButtonPressed() {
        // set the pending alert listener to null
        ActivityUtils.pendingAlertListener = null;
    }

    /**
     * Negative and neutral leave the pending alert listener untouched; only positive clears it.
     */
    @Override
    public void negativeButtonPressed() {
    }

    @Override
    public void neutralButtonPressed() {
    }
}
