/*
 * Supplies an ExpandableListView with task groups: each TaskResult in tasks becomes a header row
 * showing its title, and its items become child rows. Child rows render the task title and
 * description as HTML and show the due date reformatted into the time zone stored in the app's
 * shared preferences. The date background is chosen by matching the group title against
 * TaskDueStatus labels. Tapping a header toggles that group on expandableListView, and tapping a
 * child passes the task to the click listener.
 */
package app.dialog.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.constants.AppConstants
import app.constants2.TaskDueStatus
import app.util.ActivityUtils
import app.view.tasklist.TaskListFragment
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.Task
import com.rsa.archer.mobile.data.model.response.TaskResult
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Every getter reads tasks directly, so changes to that list show up the next time the list view
 * asks for rows.
 */
public class TaskListAdapter
    (
    private var taskClickListener: TaskClickListener,
    var context: Context?,
    private var expandableListView: ExpandableListView,
    var tasks: ArrayList<TaskResult>
) : BaseExpandableListAdapter() {

    var allTasks: ArrayList<TaskResult> = ArrayList()

    override fun getGroup(groupPosition: Int): Any {
        return this.tasks[groupPosition].title
    }


    override fun getChildrenCount(groupPosition: Int): Int {
        // A position at or past tasks.size yields zero children instead of an index error.
        return if (tasks.size > groupPosition) tasks[groupPosition].items.size else 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Task {
        return this.tasks[groupPosition].items[childPosition]
    }

    override fun getGroupCount(): Int {
        return this.tasks.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    // The child id is only the position within its group, so children in different groups can
    // share the same id.
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {

        var currentConvertView = convertView
        // A recycled view is reused as is. A new one is inflated without a parent, and every field
        // is rebound below either way.
        if (currentConvertView == null) {
            val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            currentConvertView = layoutInflater.inflate(R.layout.item_task_child, null)
        }
        val tvTitle: TextView? = currentConvertView?.findViewById(R.id.tv_title_text)
        val tvDescription: TextView? = currentConvertView?.findViewById(R.id.tv_description_text)
        val tvDate = currentConvertView?.findViewById<TextView>(R.id.tv_date_text)
        val title = getChild(groupPosition, childPosition).title
        tvTitle?.text = Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT)
        val description = getChild(groupPosition, childPosition).description
        tvDescription?.text = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
        val date = getChild(groupPosition, childPosition).dueDate

        // The stored date string is parsed with the pattern from ActivityUtils.getSimpleDateFormat
        // and then re-formatted as month and day, for example "Mar 05". A parse failure shows the
        // literal "N/A", while a null date shows the text_na string resource.
        tvDate?.text = if (date != null) {
            val timeZone = AppConstants.getAppSharedPreference().getTimeZoneId()

            val dueDateFormat = SimpleDateFormat("MMM dd")

            try {
                dueDateFormat.timeZone = TimeZone.getTimeZone(timeZone)
                dueDateFormat.format(ActivityUtils.getSimpleDateFormat().parse(date))
            } catch (e: ParseException) {
                e.printStackTrace()
                "N/A"
            }
        } else context?.getString(R.string.text_na)

        // The choice rests on the group's title text. Any title other than the three labels gets
        // the same background as UPCOMING.
        when (tasks[groupPosition].title) {

            TaskDueStatus.OVERDUE.label ->tvDate?.setBackgroundResource(R.drawable.bg_date_overdue_text_view)

            TaskDueStatus.TODAY.label -> tvDate?.setBackgroundResource(R.drawable.bg_date_today_text_view)

            TaskDueStatus.UPCOMING.label -> tvDate?.setBackgroundResource(R.drawable.bg_date_upcomming_text_view)

            else -> tvDate?.setBackgroundResource(R.drawable.bg_date_upcomming_text_view)

        }

        // The listener is replaced on every bind, so a recycled view reports the current row's
        // positions. getChild runs at click time, so it returns whatever tasks holds at that
        // moment.
        currentConvertView?.setOnClickListener(object : View.OnClickListener {

            // taskClickListener must actually be a TaskListFragment, because it is cast to one
            // before onClickTask is called.
            override fun onClick(view: View?) {
                (taskClickListener as TaskListFragment).onClickTask(getChild(groupPosition, childPosition))


            }
        })

        return currentConvertView
    }

    @SuppressLint("InflateParams")
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {

        var view = convertView
        if (view == null) {
            val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.item_task_header, null)
        }
        val ivGroupIcon: ImageView? = view?.findViewById(R.id.iv_arrow)
        val tvTitle: TextView? = view?.findViewById(R.id.tv_title)
        val llParentClick: LinearLayout? = view?.findViewById(R.id.item_task_header_parent_layout)
        tvTitle?.text = tasks[groupPosition].title
        // The header's inner layout toggles the group itself by checking the current expanded
        // state on expandableListView.
        llParentClick?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition)
                } else {
                    expandableListView.expandGroup(groupPosition)
                }
            }
        })

        // If the layout has no arrow image, the header is returned without an expand or collapse
        // indicator.
        if (ivGroupIcon == null) return view
        // The arrow points up while the group is expanded and down while it is collapsed.
        ivGroupIcon.setImageResource(if (isExpanded) R.drawable.ic_up_arrow else R.drawable.ic_down_arrow)

        return view
    }

    

}
