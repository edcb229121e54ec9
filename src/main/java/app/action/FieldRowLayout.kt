package app.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.filter.callback.Reloadable
import com.google.android.material.textfield.TextInputEditText
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem

/**
 * A record row whose values are chosen in a picker: its label, its edit icon and the container
 * of its values, which holds the "add" field while the field has none.
 */
abstract class FieldRowLayout(context: Context) : LinearLayout(context) {
    private lateinit var listener: Reloadable
    protected val refreshListener: Reloadable get() = listener

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_components, this, true)
    }

    fun setRefreshListener(refreshListener: Reloadable) {
        listener = refreshListener
    }

    /** Binds the label, the icon and the empty state; [open] opens the picker. Returns the values' container. */
    protected fun bindRow(item: LayoutItem, icon: Int, open: View.OnClickListener): LinearLayout {
        val editable = item.fieldDefinition.isEditable
        findViewById<TextView>(R.id.field_label).text =
            if (item.fieldDefinition.isRequired == true) "${item.fieldDefinition.name} *" else item.fieldDefinition.name
        findViewById<ImageView>(R.id.icon_edit).apply {
            visibility = if (editable) View.VISIBLE else View.GONE
            setImageResource(icon)
            setOnClickListener(open)
        }
        val container = findViewById<LinearLayout>(R.id.layout_container)
        container.removeAllViews()
        if (item.fieldContent.listFieldValue.isNullOrEmpty()) {
            val addValueView = CustomTextFieldView(context)
            addValueView.setEditable(editable)
            addValueView.showRequiredError(item)
            addValueView.findViewById<TextInputEditText>(R.id.et_text).apply {
                hint = context.getString(if (editable) R.string.text_add_new else R.string.text_no_value)
                setOnClickListener(open)
            }
            container.addView(addValueView)
        }
        return container
    }
}
