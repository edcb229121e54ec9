/*
 * Reacts to an observed attachment value, which must be a ListFieldValue and whose layout context
 * must be an AppCompatActivity. When ActivityUtils accepts it, the attachment is saved through
 * attachmentLayout and the saved file is opened. The progress dialog is hidden on both the valid
 * and the invalid path.
 */
package app.action

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.constants2.ProgressDialog
import app.util.ActivityUtils
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue

class AttachmentResultObserver (private val attachmentLayout: AttachmentLayout) : Observer<Any> {
    override fun onChanged(value: Any) {
        val selectedAttachment = value as ListFieldValue
        val activity = attachmentLayout.context as AppCompatActivity
        if(ActivityUtils.isResponseValid(activity, selectedAttachment)) {
            // Nothing opens when saveAttachment returns null.
            attachmentLayout.saveAttachment(selectedAttachment)?.let {
                attachmentLayout.openFile(it)
            }
            ProgressDialog.instance.hideDialog(attachmentLayout.context)
        }
        ProgressDialog.instance.hideDialog(attachmentLayout.context)
    }
}
