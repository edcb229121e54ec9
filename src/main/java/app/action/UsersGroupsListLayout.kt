package app.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.constants2.FieldType
import app.filter.callback.Reloadable
import com.google.android.material.textfield.TextInputEditText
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
) : LinearLayout(context) {
    private lateinit var refreshListener: Reloadable

    companion object {
        @JvmStatic
        fun onActionClick(owner: UsersGroupsListLayout, item: LayoutItem, isEditable: Boolean) =
            owner.onActionClick(item, isEditable)
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_components, this, true)
    }

    fun setRefreshListener(refreshListener: Reloadable) {
        this.refreshListener = refreshListener
    }

    fun bindLayoutItem(item: LayoutItem) {
        val editable = item.fieldDefinition.isEditable
        findViewById<TextView>(R.id.field_label).text =
            if (item.fieldDefinition.isRequired == true) "${item.fieldDefinition.name} *" else item.fieldDefinition.name
        findViewById<ImageView>(R.id.icon_edit).apply {
            visibility = if (editable) View.VISIBLE else View.GONE
            setImageResource(if (item.fieldDefinition.type == FieldType.USER_GROUP_LIST.label) R.drawable.ic_user else R.drawable.ic_link)
            setOnClickListener(EnableActionClickListener(this@UsersGroupsListLayout, item))
        }
        val container = findViewById<LinearLayout>(R.id.layout_container)
        container.removeAllViews()
        val values = item.fieldContent.listFieldValue
        if (values.isNullOrEmpty()) {
            val addValueView = CustomTextFieldView(context)
            addValueView.setEditable(editable)
            addValueView.showRequiredError(item)
            addValueView.findViewById<TextInputEditText>(R.id.et_text).apply {
                hint = context.getString(if (editable) R.string.text_add_new else R.string.text_no_value)
                setOnClickListener(EnableActionClickListener(this@UsersGroupsListLayout, item))
            }
            container.addView(addValueView)
        } else {
            values.forEach { value ->
                container.addView(UserGroupListView(context).apply {
                    setData(editable, item.fieldDefinition.isReferenceMobileReady, value)
                })
            }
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
