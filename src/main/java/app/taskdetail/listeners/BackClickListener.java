/*
 * Makes the on-screen back button act like the system back key, through onBackPressed.
 */
package app.taskdetail.listeners;

import android.view.View;

import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

public final class BackClickListener implements View.OnClickListener {
    public final TaskDetailsActivity activity;

    public BackClickListener(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Resets ActivityUtils.pendingAlertListener to null before leaving the screen.
        app.util.ActivityUtils.pendingAlertListener = null;
        // Runs after the reset, so any code reached from onBackPressed already sees no pending
        // alert listener.
        activity.onBackPressed();
    }
}
