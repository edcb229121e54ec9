/*
 * Adapter for an expandable list of task detail fields grouped into sections, with child rows for
 * text areas, text inputs, date/time, user/group, value lists and attachments. Text area and text
 * input holders each attach one watcher when they are created. The watcher reads from and writes
 * to whatever LayoutItem and TextInputLayout are assigned to it. On every edit it copies the text
 * into that item's field value, then shows or clears a mandatory-field error on both the item and
 * the layout.
 */
package app.dialog.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.action.AttachmentChooser
import app.action.HintTextInputLayout
import app.action.TextAreaView
import app.expandable.adapter.MultiTypeExpandableRecyclerViewAdapter
import com.rsa.archer.mobile.view.expandableRecyclerview.models.ExpandableGroup
import app.expandable.viewholder.ChildViewHolder
import app.expandable.viewholder.GroupViewHolder
import app.filter.callback.Reloadable
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse

class TaskDetailAdapter(
        val context: Context,
        groups: List<ExpandableGroup<*>>,
        val refreshListener: Reloadable,
        val taskContentId: Long,
        var taskResponse: TaskDetailResponse?,
        val attachmentUpdateListener: AttachmentChooser.AttachmentListener
) : MultiTypeExpandableRecyclerViewAdapter<TaskDetailAdapter.SectionViewHolder, ChildViewHolder>(groups) {

    var newAttachments = ArrayList<ListFieldValue>()

    /**
     * Each call returns a new params object copied from one with MATCH_PARENT width and
     * WRAP_CONTENT height, so callers can change margins without affecting other rows.
     */
    fun getRelativeLayoutParams(): RelativeLayout.LayoutParams
        = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

    override fun isChildType(viewType: Int): Boolean {
        // Only these six view type codes are child rows; every other code, including 14, returns
        // false.
        return viewType == 10 || viewType == 11
                || viewType == 12
                || viewType == 13 || viewType == 15
                || viewType == 16
    }

    inner class SectionViewHolder(itemView: View) : GroupViewHolder(itemView)
    inner class TextAreaViewHolder(itemView: View, val textWatcher: TextAreaWatcher)
        : MarginItemViewHolder(itemView, context) {
        /**
         * The cast throws if the view is not a TextAreaView. The watcher is attached once per
         * holder, so when the holder is reused for another row, its layoutItem must be pointed at
         * the new item or edits go into the old field.
         */
        init {
            (itemView as TextAreaView)
                    .findViewById<TextInputEditText>(R.id.et_text_area)
                    ?.addTextChangedListener(textWatcher)
        }
    }

    inner class TextInputViewHolder(itemView: View, val textWatcher: TextInputWatcher)
        : MarginItemViewHolder(itemView, context) {
        /**
         * If the layout has no edit text yet, no watcher is attached and typing updates nothing.
         */
        init {
            (itemView as HintTextInputLayout)
                    .editText?.addTextChangedListener(textWatcher)
        }
    }

    inner class DateTimeViewHolder(itemView: View) : MarginItemViewHolder(
            itemView, context)

    inner class UserGroupViewHolder(itemView: View) : MarginItemViewHolder(
            itemView, context)

    inner class ValueListViewHolder(itemView: View) : MarginItemViewHolder(
            itemView, context)

    inner class AttachmentViewHolder(itemView: View, attachmentUpdateListener: AttachmentChooser.AttachmentListener)
        : MarginItemViewHolder(itemView, context)

    /** [TextAreaViewHolder] **/
    inner class TextAreaWatcher : TextWatcher {
        /**
         * While this is null, every update and error step below does nothing.
         */
        var layoutItem: LayoutItem? = null
        var textInputLayout: TextInputLayout? = null
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // The value is stored before validation, so blank text is still written to the field.
            layoutItem?.fieldContent?.fieldValue?.value = editable.toString()
            // Only required fields are checked; for example "   " trims to empty and shows the
            // mandatory error.
            if (layoutItem?.fieldDefinition?.isRequired == true) {
                val stringValue = editable.toString().trim()
                if (stringValue.isEmpty()) {
                    textInputLayout?.setErrorTextAppearance(R.style.error_appearance_red)
                    layoutItem?.fieldContent?.errorMessage = context.getString(R.string.field_mandatory)
                    layoutItem?.fieldContent?.isShowError = true
                    textInputLayout?.isErrorEnabled = true
                    textInputLayout?.error = layoutItem?.fieldContent?.errorMessage
                    // Clearing this flag lets clearError remove the error once the user types
                    // non-blank text again.
                    layoutItem?.fieldContent?.isShowInformation = false
                    return
                }
            }
            clearError()
        }

        fun clearError() {
            // The !! requires layoutItem, its fieldContent and this flag to be non-null, or it
            // throws. When the flag is true, the layout's error state is left as it is.
            if (layoutItem?.fieldContent?.isShowInformation!!) {
            } else {
                textInputLayout?.isErrorEnabled = false
                textInputLayout?.error = null
                layoutItem?.fieldContent?.isShowError = false
            }
        }
    }

    /** [TextInputViewHolder] **/
    inner class TextInputWatcher : TextWatcher {
        var layoutItem: LayoutItem? = null
        var textInputLayout: TextInputLayout? = null
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Same flow as TextAreaWatcher, except it never changes isShowInformation. Its clearError
         * below always hides the error.
         */
        override fun afterTextChanged(editable: Editable) {
            layoutItem?.fieldContent?.fieldValue?.value = editable.toString()
            if (layoutItem?.fieldDefinition?.isRequired == true) {
                val stringValue = editable.toString().trim()
                if (stringValue.isEmpty()) {
                    textInputLayout?.setErrorTextAppearance(R.style.error_appearance_red)
                    layoutItem?.fieldContent?.errorMessage = context.getString(R.string.field_mandatory)
                    layoutItem?.fieldContent?.isShowError = true
                    textInputLayout?.isErrorEnabled = true
                    textInputLayout?.error = layoutItem?.fieldContent?.errorMessage
                    return
                }
            }
            clearError()
        }

        /**
         * Called for every non-required field and for any required field with non-blank text. Each
         * call resets the layout error and the item's isShowError flag.
         */
        fun clearError() {
            textInputLayout?.isErrorEnabled = false
            textInputLayout?.error = null
            layoutItem?.fieldContent?.isShowError = false
        }
    }
}
