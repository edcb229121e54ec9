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
        // Resets o.u.u.c_3 to null before leaving the screen.
        o.u.u.c_3 = null;
        activity.onBackPressed();
    }
}
