/*
 * Reacts to form validation before a workflow action is submitted. A valid form becomes a
 * WorkFlowQueueAction and a RecordContentRequest, which are saved while a progress dialog shows;
 * ContentSaveObserver handles the reply and closes the dialog. An invalid form is redrawn so its
 * errors appear, and the list scrolls to where it already was.
 */
package app.taskdetail.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.constants2.ProgressDialog;
import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.RecordDetailFormState;
import com.rsa.archer.mobile.data.model.request.WorkFlowQueueAction;
import com.rsa.archer.mobile.data.model.response.taskdetail.RecordContentRequest;
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

public final class SubmitActionObserver implements androidx.lifecycle.Observer {
    public final TaskDetailsActivity activity;

    public SubmitActionObserver(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (((RecordDetailFormState) value).isDataValid()) {
            // The record id comes from the intent's id extra, or 0 if it is absent; completionCode
            // and workflowNodeId come from the activity, and WorkflowActionsObserver sets the node
            // id.
            WorkFlowQueueAction workflowQueueAction = new WorkFlowQueueAction(activity.completionCode,
                    Long.valueOf(activity.getIntent().getLongExtra("id", 0L)),
                    activity.workflowNodeId, null, null);
            RecordContentRequest recordContentRequest = activity.taskDetailViewModel.buildRecordContentRequest(
                    activity.tasksResponse, workflowQueueAction);
            ProgressDialog.Companion.getInstance().showDialog(activity, activity.getString(R.string.text_loading));
            activity.taskDetailViewModel.saveRecordContent(recordContentRequest)
                    .observe(activity, new ContentSaveObserver(activity));
        } else {
            activity.notifyAdapter();
            RecyclerView recyclerView = (RecyclerView) activity.findCachedViewById(R.id.recycler_view);
            int oldPosition = activity.getCurrentPosition(recyclerView);
            ((RecyclerView) activity.findCachedViewById(R.id.recycler_view)).smoothScrollToPosition(oldPosition);
        }
    }
}
