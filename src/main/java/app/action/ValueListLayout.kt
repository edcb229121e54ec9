/*
 * Shows a values-list field as a row and opens ValueListDialogFragment from it.
 * FieldRowLayout.bindRow draws the label, icon and empty state; chips are added only when values
 * exist.
 */
package app.action

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.adapter.ValueChipAdapter
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue

/**
 * The record row of a values-list field: its label, its values as chips, and the picker that
 * opens from it.
 */
class ValueListLayout(context: Context) : FieldRowLayout(context) {

    fun bindLayoutItem(item: LayoutItem) {
        val container = bindRow(item, R.drawable.ic_down_arrow, ValueListActionClickListener(this, item))
        val values = item.fieldContent.listFieldValue
        if (!values.isNullOrEmpty()) {
            container.addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                // The adapter gets a new ArrayList copy, so its list is separate from the field
                // content.
                adapter = ValueChipAdapter(context, ArrayList<ListFieldValue>(values))
            })
        }
        // The container opens the picker even for a read-only field, where onActionClick makes the
        // dialog non-editable.
        container.setOnClickListener(ValueListActionClickListener(this, item))
    }

    fun onActionClick(item: LayoutItem, isEditable: Boolean) {
        ValueListDialogFragment.newInstance(item, isEditable && item.fieldDefinition.isEditable, refreshListener)
            .show((context as AppCompatActivity).supportFragmentManager, "ValueListDialogFragment")
    }
}
