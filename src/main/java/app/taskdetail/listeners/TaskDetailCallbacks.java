package app.taskdetail.listeners;

import android.app.Activity;

import app.constants.AppConstants;
import app.action.OnAlertDialogListener;

/**
 * Records only the positive button press in shared preferences; the activity argument is not kept.
 */
public final class TaskDetailCallbacks implements OnAlertDialogListener {
    public TaskDetailCallbacks(Activity activity) {
    }

    @Override
    public void negativeButtonPressed() {
    }

    @Override
    public void positiveButtonPressed() {
        AppConstants.getAppSharedPreference().setExpandedState(true);
    }

    @Override
    public void neutralButtonPressed() {
    }
}
