package app.action

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.constants2.FieldType
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse

/**
 * The record row of a users/groups, cross-reference or related-records field: its label, a row per
 * value, and the picker that opens from it.
 */
class UsersGroupsListLayout(
    context: Context,
    private val taskContentId: Long,
    private val taskResponse: TaskDetailResponse?
) : FieldRowLayout(context) {

    fun bindLayoutItem(item: LayoutItem) {
        val editable = item.fieldDefinition.isEditable
        val icon = if (item.fieldDefinition.type == FieldType.USER_GROUP_LIST.label) R.drawable.ic_user else R.drawable.ic_link
        val container = bindRow(item, icon, EnableActionClickListener(this, item))
        item.fieldContent.listFieldValue?.forEach { value ->
            container.addView(UserGroupListView(context).apply {
                setData(editable, item.fieldDefinition.isReferenceMobileReady, value)
            })
        }
        // Tapping the values opens the picker: to change them, or to read them all.
        container.setOnClickListener(
            if (editable) EnableActionClickListener(this, item) else DisableActionClickListener(this, item))
    }

    fun onActionClick(item: LayoutItem, isEditable: Boolean) {
        val editable = isEditable && item.fieldDefinition.isEditable
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        if (item.fieldDefinition.type == FieldType.USER_GROUP_LIST.label) {
            UserGroupDialogFragment.newInstance(item, editable, refreshListener).show(fragmentManager, "UserGroupDialogFragment")
        } else {
            ContentReferenceDialog.newInstance(item, editable, refreshListener, taskContentId, taskResponse)
                .show(fragmentManager, "ContentReferenceDialog")
        }
    }
}
