package app.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.adapter.ValueChipAdapter
import app.filter.callback.Reloadable
import com.google.android.material.textfield.TextInputEditText
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue

/**
 * The record row of a values-list field: its label, its values as chips, and the picker that
 * opens from it.
 */
class ValueListLayout(context: Context) : LinearLayout(context) {
    private lateinit var refreshListener: Reloadable

    companion object {
        @JvmStatic
        fun onActionClick(owner: ValueListLayout, item: LayoutItem, isEditable: Boolean) =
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
            setImageResource(R.drawable.ic_down_arrow)
            setOnClickListener(PositiveActionClickListener(this@ValueListLayout, item))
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
                setOnClickListener(PositiveActionClickListener(this@ValueListLayout, item))
            }
            container.addView(addValueView)
        } else {
            container.addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = ValueChipAdapter(context, ArrayList<ListFieldValue>(values))
            })
        }
        container.setOnClickListener(PositiveActionClickListener(this, item))
    }

    fun onActionClick(item: LayoutItem, isEditable: Boolean) {
        ValueListDialogFragment.newInstance(item, isEditable && item.fieldDefinition.isEditable, refreshListener)
            .show((context as AppCompatActivity).supportFragmentManager, "ValueListDialogFragment")
    }
}
