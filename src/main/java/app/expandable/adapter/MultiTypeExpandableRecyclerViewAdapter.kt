/*
 * Turns each row of an expandable task-detail list into one of several view types, then creates
 * and binds the matching holders. getItemViewType maps a flat position through expandableList to a
 * group header or to a child item of a Section, and picks the child's view type from the item's
 * field definition. onCreateViewHolder builds a view for that type and onBindViewHolder fills it.
 * Both methods cast this adapter to TaskDetailAdapter to reach its context, listeners and holder
 * classes. isChildType, supplied by the subclass, decides which view types count as child rows.
 */
package app.expandable.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.action.AttachmentLayout
import app.action.HintTextInputLayout
import app.action.DateTimeView
import app.action.TextAreaView
import app.action.UsersGroupsListLayout
import app.action.ValueListLayout
import app.constants2.ControlType
import app.constants2.FieldType
import app.expandable.model.ExpandableListPosition.ListItemType
import app.expandable.viewholder.ChildViewHolder
import app.expandable.viewholder.GroupViewHolder
import app.dialog.adapter.TaskDetailAdapter
import com.google.android.material.textfield.TextInputLayout
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.Section
import com.rsa.archer.mobile.view.expandableRecyclerview.models.ExpandableGroup

// Child view types: 10 text field, 11 date, 12 users/groups, 13 values list, 15 attachment, 16 text area
abstract class MultiTypeExpandableRecyclerViewAdapter<GVH : GroupViewHolder, CVH : ChildViewHolder> (groups: List<ExpandableGroup<*>>) : BaseExpandableAdapter<GVH, CVH>(groups) {

    /**
     * Called by both onCreateViewHolder and onBindViewHolder to send a view type to the child
     * branch. It must return true for every code getItemViewType can give a child row (10, 11, 12,
     * 13, 15 and 16), because a type that is neither the group type nor a child type makes
     * onCreateViewHolder throw.
     */
    abstract fun isChildType(viewType: Int): Boolean

    /**
     * Overrides the base mapping so that child rows are split by field type instead of all sharing
     * the list position's child type.
     */
    override fun getItemViewType(position: Int): Int {
        val listPos = expandableList.getExpandableListPosition(position)!!
        val group: ExpandableGroup<*> = expandableList.getExpandableGroup(listPos)
        when (listPos.type) {
            ListItemType.groupType() -> return expandableList.getExpandableListPosition(position)!!.type
            ListItemType.childType() -> {
                // Reads the field definition of the item at the child position in the group, which
                // is cast to Section. A missing item list, item or definition leaves fieldType
                // null, and the row falls through to type 10.
                val fieldDefinition = (group as Section).items?.get(listPos.childPos)?.fieldDefinition
                val fieldType = fieldDefinition?.type
                // Text-like fields share one branch. A field whose type equals
                // FieldType.TEXT.label and whose displayControlType equals
                // ControlType.TextArea.label returns 16. The same field with any other or a null
                // control type leaves the if without returning and gets 10 below.
                if (fieldType == FieldType.NUMERIC.label || fieldType == FieldType.TEXT.label || fieldType == FieldType.TRACKING_ID.label) {
                    val displayControlType = fieldDefinition?.displayControlType
                    if (displayControlType != null && displayControlType == ControlType.TextArea.label) {
                        return 16
                    }
                } else if (fieldType == FieldType.DATE.label || fieldType == FieldType.FIRST_PUBLISHED_DATE.label
                    || fieldType == FieldType.LAST_PUBLISHED_DATE.label
                ) return 11
                else if (fieldType == FieldType.USER_GROUP_LIST.label || fieldType == FieldType.RELATED_RECORD.label || fieldType == FieldType.CROSS_REFERENCE.label) return 12
                else if (fieldType == FieldType.VALUES_LIST.label) return 13
                else if (fieldType == FieldType.ATTACHMENT.label) return 15
                // Default for text-like fields without a text area control and for any field type
                // not matched above.
                return 10
            }
            else -> return listPos.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, flatPos: Int) {
        val listPos = expandableList.getExpandableListPosition(flatPos)!!
        val group = expandableList.getExpandableGroup(listPos)
        // The view type is worked out again from the current item's field definition, not taken
        // from the holder.
        val viewType = getItemViewType(flatPos)
        // Throws ClassCastException unless the concrete adapter is a TaskDetailAdapter,
        // which supplies the listeners and context used below.
        val taskAdapter = this as TaskDetailAdapter

        if (viewType == ListItemType.groupType()) {
            (holder as TaskDetailAdapter.SectionViewHolder).itemView.findViewById<TextView>(R.id.tv_title).text = group.title
            // The arrow state is looked up by the group's index in the controller's list. For
            // example, index 2 with expandedGroups[2] true shows the expand-less icon, and false
            // shows the down arrow.
            val index = expandCollapseController.expandableList.groups.indexOf(group)
            val expanded = expandCollapseController.expandableList.expandedGroups[index]
            if (expanded) {
                holder.itemView.findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.ic_expand_less)
            } else
                holder.itemView.findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.ic_down_arrow)
        } else if (isChildType(getItemViewType(flatPos))) {
            val pos = listPos.childPos
            val item = (group as Section).items?.get(pos)
            // A row that a data-driven event's conditional layout holds hidden takes no space.
            holder.itemView.visibility = if (item?.fieldDefinition?.isConditionalLayoutImplemented == true) View.GONE else View.VISIBLE
            // Height is set on every bind, so a recycled holder that was hidden for one row gets
            // WRAP_CONTENT back when it is reused for a visible row.
            holder.itemView.layoutParams.height = if (holder.itemView.visibility == View.GONE) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            when (getItemViewType(flatPos)) {
                10 -> {
                    // Each branch binds only when the item exists; a null item leaves the reused
                    // view as it was.
                    if (item != null) {
                        val holderTextInput = holder as TaskDetailAdapter.TextInputViewHolder
                        holderTextInput.itemView.let {
                            // The holder's watcher is pointed again at this item and layout on
                            // every bind, because RecyclerView reuses holders across rows while
                            // the watcher is created once in onCreateViewHolder.
                            holderTextInput.textWatcher.layoutItem = item
                            holderTextInput.textWatcher.textInputLayout = it as HintTextInputLayout
                            it.bindLayoutItem(item)
                            (holderTextInput.itemView as HintTextInputLayout).setRefreshListener(taskAdapter.refreshListener)
                        }
                    }
                }
                // Date fields bind the item and take the shared refresh listener from the task
                // adapter.
                11 -> {
                    if (item != null) {
                        val holderDateTime = holder as TaskDetailAdapter.DateTimeViewHolder
                        val dateTimeView = holderDateTime.itemView as DateTimeView
                        dateTimeView.bindLayoutItem(item)
                        dateTimeView.setRefreshListener(taskAdapter.refreshListener)
                    }
                }
                // Users/groups, related record and cross-reference fields all bind through the
                // same list layout.
                12 -> {
                    if (item != null) {
                        val holderUserGroup = holder as TaskDetailAdapter.UserGroupViewHolder
                        (holderUserGroup.itemView as UsersGroupsListLayout).bindLayoutItem(item)
                        (holderUserGroup.itemView as UsersGroupsListLayout).setRefreshListener(taskAdapter.refreshListener)
                    }
                }
                13 -> {
                    if (item != null) {
                        val holderValueList = holder as TaskDetailAdapter.ValueListViewHolder
                        (holderValueList.itemView as ValueListLayout).bindLayoutItem(item)
                        (holderValueList.itemView as ValueListLayout).setRefreshListener(taskAdapter.refreshListener)
                    }
                }
                // Attachments take the adapter's update listener and its newAttachments collection
                // instead of a refresh listener.
                15 -> {
                    if (item != null) {
                        val holderAttachment = holder as TaskDetailAdapter.AttachmentViewHolder
                        (holderAttachment.itemView as AttachmentLayout).addAttachments(item, taskAdapter.attachmentUpdateListener, taskAdapter.newAttachments)
                    }
                }
                16 -> {
                    if (item != null) {
                        val holderTextArea = holder as TaskDetailAdapter.TextAreaViewHolder
                        val textAreaLayout = holderTextArea.itemView as TextAreaView
                        // The watcher is attached to the inner text input found by id inside the
                        // text area view, not to the outer view as in type 10.
                        val textInputLayout = textAreaLayout.findViewById<TextInputLayout>(
                            R.id.ti_text_area
                        )
                        holderTextArea.textWatcher.layoutItem = item
                        holderTextArea.textWatcher.textInputLayout = textInputLayout
                        textAreaLayout.configure(item)
                        (holderTextArea.itemView as TextAreaView).setRefreshListener(taskAdapter.refreshListener)
                    }
                }
                else -> {
                }
            }
        }
    }

   /**
    * Child views are built in code, each given the layout params from getRelativeLayoutParams;
    * only the group header is inflated from a layout resource.
    */
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Same cast as in onBindViewHolder, needed for the context, listeners and inner holder
        // classes.
        val taskAdapter = this as TaskDetailAdapter
        return when {
            viewType == ListItemType.groupType() -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_task_detail_header, parent,
                    false
                )
                val sectionHolder: TaskDetailAdapter.SectionViewHolder = taskAdapter.SectionViewHolder(view)
                // Hands the header holder this adapter, which as OnGroupClickListener passes
                // clicks to any groupClickListener and then to the expand-collapse controller.
                sectionHolder.setAdapter(this)
                sectionHolder
            }
            isChildType(viewType) -> {
                when (viewType) {
                    10 -> taskAdapter.TextInputViewHolder(
                        HintTextInputLayout(taskAdapter.context).apply {
                            layoutParams = taskAdapter.getRelativeLayoutParams()
                        }, taskAdapter.TextInputWatcher()
                    )
                    11 -> taskAdapter.DateTimeViewHolder(
                        DateTimeView(taskAdapter.context).apply {
                            layoutParams = taskAdapter.getRelativeLayoutParams()
                        }
                    )
                    // The users/groups view also needs the task content id and task response when
                    // it is constructed.
                    12 -> taskAdapter.UserGroupViewHolder(
                        UsersGroupsListLayout(
                            taskAdapter.context,
                            taskAdapter.taskContentId, taskAdapter.taskResponse
                        ).apply {
                            layoutParams = taskAdapter.getRelativeLayoutParams()
                        }
                    )
                    13 -> taskAdapter.ValueListViewHolder(
                        ValueListLayout(taskAdapter.context).apply {
                            layoutParams = taskAdapter.getRelativeLayoutParams()
                        }
                    );
                    15 -> taskAdapter.AttachmentViewHolder(
                        AttachmentLayout(taskAdapter.context).apply {
                            layoutParams = taskAdapter.getRelativeLayoutParams()
                        }, taskAdapter.attachmentUpdateListener
                    );
                    16 -> taskAdapter.TextAreaViewHolder(
                        TextAreaView(taskAdapter.context).apply {
                            layoutParams = taskAdapter.getRelativeLayoutParams()
                        }, taskAdapter.TextAreaWatcher()
                    );
                    else -> taskAdapter.TextInputViewHolder(
                        HintTextInputLayout(taskAdapter.context).apply {
                            layoutParams = taskAdapter.getRelativeLayoutParams()
                        }, taskAdapter.TextInputWatcher()
                    )
                }
            }
            else -> {
                // Reached for any type that is neither the group type nor accepted by isChildType.
                throw IllegalArgumentException("viewType is not valid")
            }
        }
    }

}
