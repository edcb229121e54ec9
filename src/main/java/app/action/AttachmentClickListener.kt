package app.action

import app.constants2.AppState
import android.view.View
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue

/**
 * Handles clicks on an attachment item: action 0 adds it to the main layout,
 * action 1 asks for confirmation before removing it.
 */
class AttachmentClickListener(
    private val action: Int,
    private val fieldId: Int,
    private val position: Int,
    private val layout: AttachmentLayout,
    private val attachments: ArrayList<ListFieldValue>,
) :
    View.OnClickListener {
    /**
     * Only actions 0 and 1 are handled; any other value throws.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> layout.addToMainLayout(attachments, fieldId, position)
            1 -> {
                AppState.attachmentIndex.value = (fieldId)
                layout.markFieldEdited(fieldId)

                val message = layout.context.getString(R.string.text_remove_attachment_alert)
                // The OK text goes in the third dialog argument and the Cancel text in the sixth.
                val okText = layout.context.getString(R.string.text_ok)
                val cancelText = layout.context.getString(R.string.text_cancel)
                val attachmentListener = layout.attachmentListener
                // Throws if position is outside the list.
                val attachment = attachments[position]
                // Reads back the field id stored just above, so the !! does not fail here.
                val storedFieldId = AppState.attachmentIndex.value!!
                val progressUpdate = attachments[position].progressUpdate
                val dialogListener =
                    layout.AttachmentRemovalListener(position, attachmentListener, layout, attachment, storedFieldId, progressUpdate)
                val context = layout.context
                CustomAlertDialog(2, "", message, okText, "", cancelText, false, dialogListener
                    , context).basicAlert()
            }
            else -> throw NullPointerException()
        }
    }

}
