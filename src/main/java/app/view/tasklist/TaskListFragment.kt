/*
 * Shows tasks grouped under titled results in an expandable list, and lets the user search them
 * and open each one in a detail screen. loadTasks shows a progress dialog and observes the view
 * model's task response. It drops groups that have no items, builds a new adapter, switches
 * between the list, empty and error views, and reports to the EmptyStateListener whether any tasks
 * exist. update filters the adapter's groups against the cached allTasks list and expands every
 * remaining group. A detail screen that returns a "Reload" extra triggers a reload and a styled
 * snackbar, and setListener must be called before any response arrives.
 */
package app.view.tasklist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.rsa.archer.mobile.ArcherApplication
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.Task
import com.rsa.archer.mobile.data.model.response.TaskResult
import com.rsa.archer.mobile.data.model.response.TasksListResponse
import app.constants2.ProgressDialog
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity
import app.dialog.adapter.TaskClickListener
import app.dialog.adapter.TaskListAdapter
import app.login.viewmodel.TaskListViewModelFactory
import app.util.ActivityUtils
import app.login.viewmodel.TaskListViewModel

class TaskListFragment : Fragment(), TaskClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reassigned on every loadTasks call, but ViewModelProviders returns the same instance for
     * this fragment's scope.
     */
    private lateinit var tasksListViewModel: TaskListViewModel
    /**
     * Null until the first valid response, and replaced by a new adapter on each valid response;
     * update and expand treat null as no data yet.
     */
    private var mTaskListAdapter: TaskListAdapter? = null
    /**
     * Tags the detail screen started in onClickTask so that onActivityResult reacts only to its
     * result.
     */
    private val REQUEST_CODE_TASK_DETAIL = 1001
    /**
     * Starts true, so a failed first load shows the refresh error; once tasks have been shown, a
     * later failure keeps the old list visible.
     */
    var isEmptyResponse: Boolean = true
    /**
     * Must be set through setListener before the first response, or the observer in loadTasks
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: EmptyStateListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Offline, the fragment neither loads nor registers pull-to-refresh, so only the message
        // appears.
        if (ActivityUtils.isNetworkAvailable(activity as AppCompatActivity)) {
            loadTasks()
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_task_list).setOnRefreshListener(this)
        } else
            ActivityUtils.showMessage(activity as AppCompatActivity, getString(R.string.error_no_internet_connection))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TASK_DETAIL)
            if (data != null) {
                // Results without data, or without a true "Reload" extra, are ignored.
                if (data.getBooleanExtra("Reload", false)) {
                    loadTasks()
                    val activity = activity!!
                    val color = ContextCompat.getColor(activity, R.color.colorBlue)
                    val text = getString(R.string.text_task_is_queued)
                    val actionText = getString(R.string.dismiss)
                    // The empty action lambda lets the Dismiss button just close the snackbar, and
                    // setDuration(5000) overrides LENGTH_LONG.
                    val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG)
                            .setAction(actionText) { }.setActionTextColor(color).setDuration(5000)
                    val snackbarView = snackbar.view
                    // Assumes the snackbar view has margin layout params; only the left and right
                    // margins are set, to 16dp.
                    val params = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
                    val margin = activity.resources.getDimension(R.dimen.dp_16).toInt()
                    params.setMargins(margin, 0, margin, 0)
                    snackbar.view.layoutParams = params
                    snackbar.view.background = activity.getDrawable(R.drawable.bg_snackbar);
                    val padding = activity.resources.getDimension(R.dimen.dp_5).toInt()
                    snackbar.view.setPadding(padding, 0, padding, 0)
                    ViewCompat.setElevation(snackbar.view, 6.0f)
                    snackbar.show()
                }
            }
    }

    override fun onRefresh() {
        loadTasks()
        // The swipe spinner is cleared at once, because the progress dialog shown by loadTasks() covers
        // the load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_task_list).isRefreshing = false
    }

    /**
     * Must run before loadTasks delivers a response, because mListener is lateinit.
     */
    fun setListener(listener: EmptyStateListener) {
        mListener = listener
    }

    fun onClickTask(task: Task) {
        // The detail screen gets the task's target content id and title as the "id" and "title"
        // extras.
        val intent = Intent(activity!!, TaskDetailsActivity::class.java)
        intent.putExtra("id", task.targetContentId)
        intent.putExtra("title", task.title)

        startActivityForResult(intent, REQUEST_CODE_TASK_DETAIL)
    }

    /**
     * we search the text string in the task titles and descriptions
     * @param query : use the the search string to filter exp list data
     */
    fun update(query: String) {
        // Shadows the parameter so that the lowercased form can be reassigned.
        var query = query
        // With no adapter yet, filtering is skipped and the code falls through to show the list;
        // expand then returns at once.
        if (mTaskListAdapter != null) {
            query = query.toLowerCase()
            // allTasks holds the full unfiltered list. It is filled from tasks only on the
            // first search after a load, so later searches always filter the original groups, not
            // the previous result.
            if (mTaskListAdapter!!.allTasks.size == 0)
                mTaskListAdapter!!.allTasks.addAll(mTaskListAdapter!!.tasks)
            // The old list's references were already copied into allTasks by addAll, so clearing
            // it leaves the cache intact.
            mTaskListAdapter!!.tasks.clear()
            mTaskListAdapter!!.tasks = ArrayList()
            if (query.isEmpty()) {
                mTaskListAdapter!!.tasks.addAll(mTaskListAdapter!!.allTasks)
            } else {
                for (taskResult in mTaskListAdapter!!.allTasks) {
                    val taskList : ArrayList<Task>  = ArrayList()
                    for (task in taskResult.items) {
                        if (task.description.toLowerCase().replace("\u00A0", " ", false).contains(query) || task.title.toLowerCase().replace("\u00A0", " ", false).contains(query))
                            taskList.add(task)
                    }
                    // Groups with no match are dropped; kept groups are rebuilt with the same
                    // title and only their matching tasks.
                    if ( taskList.size > 0) {
                        var result = TaskResult(taskResult.title, taskList)
                        mTaskListAdapter!!.tasks.add(result)
                    }
                }
            }
            mTaskListAdapter!!.notifyDataSetChanged()

            // If nothing matches, the no-result text replaces the list, and the method returns
            // before the views are reset to the list.
            if (mTaskListAdapter!!.tasks.size == 0){
                requireView().findViewById<TextView>(R.id.tv_no_result_found).visibility =
                        View.VISIBLE
                requireView().findViewById<ExpandableListView>(R.id.elv_tasks).visibility =
                        View.GONE
                requireView().findViewById<View>(R.id.layout_error).visibility =
                        View.GONE
                return
            }
        }
        requireView().findViewById<TextView>(R.id.tv_no_result_found).visibility =
                View.GONE
        requireView().findViewById<View>(R.id.layout_error).visibility =
                View.GONE
        requireView().findViewById<ExpandableListView>(R.id.elv_tasks).visibility =
                View.VISIBLE
        // Reopens every group of the new result after notifyDataSetChanged.
        expand()
    }

    private fun expand() {
        // nothing to expand before the tasks have been loaded
        val count = mTaskListAdapter?.groupCount ?: return
        // The list view is looked up again for each group index from 0 to groupCount - 1.
        for (position in 0 until count) {
            requireView().findViewById<ExpandableListView>(R.id.elv_tasks).expandGroup(position)
        }
    }

    /**
     * Get the tasks response to update the empty state message.
     */
    private fun loadTasks() {
        tasksListViewModel = ViewModelProviders.of(
                this,
                TaskListViewModelFactory(
                        activity?.application as ArcherApplication
                )
        ).get(TaskListViewModel::class.java)
        // The dialog stays up until the end of the observer callback, which hides it for valid and
        // invalid responses alike.
        ProgressDialog.instance.showDialog(activity!!, getString(R.string.text_loading))
        tasksListViewModel.getTasks().observe(this, Observer { data: TasksListResponse? ->
            if( ActivityUtils.isResponseValid(activity!!,data)) {
                // The non-null assertion relies on isResponseValid accepting only non-null data.
                var tasksListResponse: TasksListResponse = data!!
                /* remove data from response where item elements is empty */
                val taskResults = getTaskResults(tasksListResponse)
                if (taskResults.isEmpty()) {
                    isEmptyResponse = true;
                    requireView().findViewById<View>(R.id.layout_error).visibility =
                            View.VISIBLE
                    requireView().findViewById<ExpandableListView>(R.id.elv_tasks).visibility =
                            View.GONE
                    requireView().findViewById<TextView>(R.id.tv_empty).text =
                            getString(R.string.text_no_tasks)
                    requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                    // false tells the listener that there are no tasks to show.
                    mListener.onEmptyStateChanged(false);
                } else {
                    isEmptyResponse = false;
                    requireView().findViewById<View>(R.id.layout_error).visibility =
                            View.GONE
                    requireView().findViewById<ExpandableListView>(R.id.elv_tasks).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_no_result_found).visibility =
                            View.GONE
                    // true tells the listener that at least one group has tasks.
                    mListener.onEmptyStateChanged(true);
                }
                // A fresh adapter is built on every valid response, so any search filter is
                // dropped and all groups are shown again.
                mTaskListAdapter = TaskListAdapter(this, activity, requireView().findViewById<ExpandableListView>(R.id.elv_tasks), taskResults)
                requireView().findViewById<ExpandableListView>(R.id.elv_tasks).setAdapter(mTaskListAdapter)
                expand()
            } else{
                // After a failure, "no tasks" is reported only if the last valid response was
                // empty or none has arrived yet.
                if (isEmptyResponse) mListener.onEmptyStateChanged(false);
                // a 401 response leaves the views unchanged
                if (data == null || data.code != 401) {
                    // With nothing shown before, the empty text asks the user to refresh, and the
                    // error layout is shown.
                    if (isEmptyResponse) {
                        requireView().findViewById<TextView>(R.id.tv_empty).text = getString(R.string.error_refresh_page)
                        requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        requireView().findViewById<ExpandableListView>(R.id.elv_tasks).visibility = View.GONE
                        requireView().findViewById<View>(R.id.layout_error).visibility = View.VISIBLE
                    } else {
                        // Tasks loaded earlier stay visible, and the error views are hidden.
                        requireView().findViewById<ExpandableListView>(R.id.elv_tasks).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                        requireView().findViewById<View>(R.id.layout_error).visibility = View.GONE
                    }
                }
            }
            // Runs on every emission, including a 401 response, so the dialog never stays open.
            ProgressDialog.instance.hideDialog(activity!!)
        })
    }

    /**
     * remove data from response where item elements is empty
     */
    fun getTaskResults(tasksListResponse: TasksListResponse): java.util.ArrayList<TaskResult> {
        // Builds a new list in the response's order; the response itself is not changed.
        val taskResults: java.util.ArrayList<TaskResult> = java.util.ArrayList<TaskResult>()
        for (result: TaskResult in tasksListResponse.taskResult) {
            if (result.items.isNotEmpty()) taskResults.add(result)
        }
        return taskResults;
    }


    /**
     * Implemented by the host; hasTasks is true after a valid response with at least one non-empty
     * group.
     */
    interface EmptyStateListener {
        fun onEmptyStateChanged(hasTasks: Boolean)
    }

}
