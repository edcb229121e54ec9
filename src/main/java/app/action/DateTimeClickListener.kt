/*
 * Opens the date picker for mode 0 or the time picker for mode 1 of a DateTimeView, passing that
 * view's matching field and the layout item; any other mode throws on click.
 */
package app.action

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.R

class DateTimeClickListener(private val mode: Int, private val dateTimeView: DateTimeView, private val
layoutItem: LayoutItem) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // Both branches look up the field by id inside the owning DateTimeView, so its inflated
        // layout must contain both ids.
        when (mode) {
            0 -> dateTimeView.showDatePicker(dateTimeView.findViewById<TextInputEditText>(R.id.et_date), dateTimeView.context, layoutItem)
            1 -> dateTimeView.showTimePicker(dateTimeView.findViewById<TextInputEditText>(R.id.et_time), dateTimeView.context, layoutItem)
            else -> throw NullPointerException()
        }
    }
}
