/*
 * Takes the workflow actions loaded for the task. A valid response with an action list stores the
 * list and node id on the activity, where ActionsClickListener and SubmitActionObserver read them,
 * and enables the action button when the list is non-empty. An invalid response leaves the screen
 * through onBackPressed.
 */
package app.taskdetail.listeners;

import android.widget.TextView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.WorkflowActionResponse;
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

public final class WorkflowActionsObserver implements androidx.lifecycle.Observer {
    public final TaskDetailsActivity activity;

    public WorkflowActionsObserver(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        WorkflowActionResponse response = (WorkflowActionResponse) value;
        if (app.util.ActivityUtils.isResponseValid(activity, response)) {
            if ((response != null ? response.getActions() : null) != null) {
                activity.workflowActionList = response.getActions();
                activity.workflowNodeId = response.getWorkflowNodeId();
                // An empty list leaves the button as it was; this observer never disables it.
                if (!activity.workflowActionList.isEmpty()) {
                    ((TextView) activity.findCachedViewById(R.id.btn_action)).setEnabled(true);
                    ((TextView) activity.findCachedViewById(R.id.btn_action))
                            .setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_action_button_enabled));
                    ((TextView) activity.findCachedViewById(R.id.btn_action)).setAlpha(1f);
                }
            }
        } else {
            activity.onBackPressed();
        }
    }
}
