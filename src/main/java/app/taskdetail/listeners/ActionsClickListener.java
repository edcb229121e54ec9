/*
 * Opens the actions dialog with activity.workflowActionList, the list that WorkflowActionsObserver
 * stores; before that observer sets it, whatever the field holds is passed.
 */
package app.taskdetail.listeners;

import android.view.View;

import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

public final class ActionsClickListener implements View.OnClickListener {
    public final TaskDetailsActivity activity;

    public ActionsClickListener(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showActionsOnDialog(activity.workflowActionList);
    }
}
