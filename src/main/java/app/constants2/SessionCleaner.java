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
     * Clear the current activity here
     */
    @Override
    public void positiveButtonPressed() {
        // set the current activity as null
        ActivityUtils.currentActivity = null;
    }

    /**
     * Negative and neutral leave the current activity untouched; only positive clears it.
     */
    @Override
    public void negativeButtonPressed() {
    }

    @Override
    public void neutralButtonPressed() {
    }
}
