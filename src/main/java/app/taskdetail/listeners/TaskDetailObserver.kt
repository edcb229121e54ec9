/*
 * Handles a task-detail response for TaskDetailsActivity. Once ActivityUtils accepts the response,
 * the record is stored on the activity and in AppState, and permissions are adjusted when the
 * server version is 6.8 or above. Each field's current values are then snapshotted into its
 * original-value slots. Data-driven events are evaluated over all sections with -1 as the edited
 * field, and a TaskDetailAdapter built on the sections is installed in the recycler view with
 * every group expanded. Workflow actions are fetched last and observed by WorkflowActionsObserver.
 */
package app.taskdetail.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rsa.archer.mobile.R
import app.constants2.AppSettings
import app.constants2.AppState
import app.constants2.ProgressDialog
import app.dialog.adapter.TaskDetailAdapter
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity
import androidx.lifecycle.Observer
import app.util.ActivityUtils

class TaskDetailObserver(private val activity: TaskDetailsActivity) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        // The nullable cast lets a null response reach isResponseValid; a non-null value of
        // another type throws ClassCastException.
        val tasksResponse = response as TaskDetailResponse?
        if (ActivityUtils.isResponseValid(activity, tasksResponse)) {
            activity.tasksResponse = tasksResponse
            // lastLevelRecord is overwritten only for records not opened from a cross-reference,
            // while levelRecord always takes the new data.
            if (!activity.isFromCrossReference) AppState.lastLevelRecord = tasksResponse?.levelRecordData
            AppState.levelRecord = tasksResponse?.levelRecordData
            activity.loadAttachmentLimits()
            // Applies only when the server version compares at or above 6.8. Cross-reference records
            // lose update permission, and crossReferenceOpen gets true for them and false otherwise.
            if (ActivityUtils.compareVersions(
                    AppState.serverVersionName,
                    AppSettings.ARCHER_VERSION_6_8.textValue
                ) >= 0
            ) {
                var isCrossReference = false
                if (activity.isFromCrossReference) {
                    isCrossReference = true
                    val levelRecord = AppState.levelRecord
                    if (levelRecord != null) {
                        levelRecord.contentPermission?.hasUpdate = false
                    }
                }
                AppState.crossReferenceOpen = isCrossReference
                activity.handleContentPermission()
            }
            AppState.keepOpen = true
            // Requires levelRecordData to be non-null once the response is valid, since the !!
            // throws otherwise. Copies of each list value are appended to originalListValue, which
            // must hold an ArrayList. The current fieldValue and value are copied into their
            // original counterparts.
            for (section in AppState.levelRecord!!.sections) {
                for (item in section.layoutItems) {
                    val listFieldValues = item.fieldContent.listFieldValue
                    if (listFieldValues != null) {
                        for (listFieldValue in listFieldValues) {
                            val copy = listFieldValue.copy()
                            (item.fieldContent.originalListValue as ArrayList<ListFieldValue>).add(copy)
                        }
                    }
                    item.fieldContent.fieldValue
                        ?.originalFieldValue = item.fieldContent.fieldValue?.fieldValue
                    item.fieldContent.fieldValue
                        ?.originalValue = item.fieldContent.fieldValue?.value
                }
            }
            // The last edited field is reset to -1, matching the -1 passed to evaluateEvents.
            // keepOpen stays true until the evaluation has finished.
            AppState.lastEditedFieldId = -1
            tasksResponse?.levelRecordData?.let { app.filter.model.ConditionEvaluator.evaluateEvents(it.dataDrivenEvents, -1, it.sections) }
            AppState.keepOpen = false
            val layoutManager = LinearLayoutManager(activity)
            activity.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                layoutManager
            val taskDetailAdapter =
                tasksResponse?.levelRecordData?.sections?.let { sections ->
                    TaskDetailAdapter(
                        activity,
                        sections,
                        activity,
                        activity.taskContentId,
                        activity.tasksResponse,
                        activity
                    )
                }
            activity.setAdapter(taskDetailAdapter)
            if (activity.getAdapter() != null) {
                activity.findViewById<RecyclerView>(R.id.recycler_view).adapter =
                    activity.getAdapter()
                // Expand every group that is not expanded yet
                for (i in (activity.getAdapter()?.expandableList?.groups?.size
                    ?: 0) - 1 downTo 0) {
                    val adapter = activity.getAdapter()
                    if (adapter != null) {
                        val expandableList = adapter.expandCollapseController.expandableList
                        val position = expandableList.getExpandableListPosition(i)!!
                        // Groups that are already expanded are skipped, so expandItem is not
                        // called on them again.
                        if (expandableList.expandedGroups[position.groupIndex]) continue
                    }
                    activity.getAdapter()?.expandCollapseController?.expandItem(i)
                }
            }
            activity.taskDetailViewModel.fetchWorkflowActions(activity.taskContentId)
                .observe(activity, WorkflowActionsObserver(activity))
        }
        // Runs whether or not the response was valid, so the progress dialog is dismissed after
        // rejected responses too.
        ProgressDialog.instance.hideDialog(activity)
    }
}
