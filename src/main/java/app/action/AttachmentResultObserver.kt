package app.action

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.constants2.ErrorNotifier
import app.util.ActivityUtils
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue

class AttachmentResultObserver (private val attachmentLayout: AttachmentLayout) : Observer<Any> {
    override fun onChanged(it: Any) {
        // Anything posted other than a ListFieldValue throws ClassCastException here.
        val selectedAttachment = it as ListFieldValue
        val activity = attachmentLayout.context as AppCompatActivity
        if(ActivityUtils.isResponseValid(activity, selectedAttachment)) {
            // Nothing opens when getAttachment returns null.
            attachmentLayout.getAttachment(selectedAttachment)?.let {
                attachmentLayout.openFile(it)
            }
            ErrorNotifier.get().hideDialog(attachmentLayout.requireContext())
        }
        // The dialog is hidden whether or not access was granted.
        ErrorNotifier.get().hideDialog(attachmentLayout.requireContext())
    }
}
