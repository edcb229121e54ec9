package app.taskdetail.listeners;

import android.app.Activity;

import app.constants.AppConstants;
import app.action.ExpandListener;

/**
 * Records only the expand event in shared preferences; the activity argument is not kept.
 */
public final class TaskDetailCallbacks implements ExpandListener {
    public TaskDetailCallbacks(Activity activity) {
    }

    @Override
    public void onCollapse() {
    }

    @Override
    public void onExpand() {
        AppConstants.getAppSharedPreference().setTermsAccepted(true);
    }

    @Override
    public void onToggle() {
    }
}
