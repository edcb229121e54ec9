/*
 * Renders one text-area field of a record from a LayoutItem. configure converts the stored HTML
 * value to plain text and shows either an editable input (ti_text_area with et_text_area) or a
 * read-only label block at half alpha. An editable field that loses focus records its field id
 * through ActivityUtils and calls the Reloadable given to setRefreshListener, so that setter must
 * run before the user can leave the field.
 */
package app.action

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import app.constants2.ControlType
import app.filter.callback.Reloadable
import app.util.ActivityUtils
import kotlinx.android.synthetic.main.item_text_area.view.*

class TextAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        // The layout is attached to this view (attachToRoot true), so the synthetic view
        // references used in configure resolve to its own children.
        LayoutInflater.from(context).inflate(R.layout.item_text_area, this, true)
    }

    // Set through setRefreshListener; refreshPage reads it, and reading a lateinit property before
    // it is assigned throws UninitializedPropertyAccessException.
    private lateinit var refreshListener: Reloadable

    fun setRefreshListener(refreshListener: Reloadable) {
        this.refreshListener = refreshListener
    }

    fun getChildView(id: Int): View = findViewById(id)

    fun configure(layoutItem: LayoutItem) {
        // A null field value becomes an empty string, so fromHtml always receives text; tags are
        // dropped and entities decoded, e.g. "<b>A&amp;B</b>" yields "A&B".
        val spanned = HtmlCompat.fromHtml(
            layoutItem.fieldContent.fieldValue?.value.orEmpty(),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        val isEditable: Boolean = layoutItem.fieldDefinition.isEditable
        val value: String = spanned.toString()
        var name: String? = layoutItem.fieldDefinition.name
        val isRequired: Boolean? = layoutItem.fieldDefinition.isRequired

        if (isEditable) {
            if (isRequired == true) {
                // Required fields get an asterisk, e.g. name "Notes" shows the hint "Notes *".
                ti_text_area.hint = "$name *"

            } else {
                ti_text_area.hint = name
            }
            et_text_area.setText(value)
            ti_text_area.visibility = View.VISIBLE
            layout_text_area.visibility = View.GONE
            layout_text_area.alpha = 1f
        } else {
            field_label.text = name
            layout_text_area.visibility = View.VISIBLE
            ti_text_area.visibility = View.GONE
            layout_text_area.alpha = 0.5f
            // The runnable is queued on the view's message queue, so it runs after configure
            // returns rather than inline.
            this.post(ExpandTextRunnable(this, value))
        }

        // Only editable fields whose display control type contains the TextArea label get this
        // helper text. A non-empty stored value shows a yellow helper message and sets
        // isShowInformation; an empty value clears that flag.
        if (layoutItem.fieldDefinition.displayControlType?.contains(ControlType.TextArea.label) == true && layoutItem.fieldDefinition.isEditable) {

            if (!layoutItem.fieldContent.fieldValue?.value.isNullOrEmpty()) {
                ti_text_area.setErrorTextAppearance(R.style.error_appearance_helper)
                layoutItem.fieldContent.errorMessage = context.getString(R.string.text_area_format_msg)
                layoutItem.fieldContent.isShowInformation = true
                ti_text_area.isErrorEnabled = true
                ti_text_area.helperText = layoutItem.fieldContent.errorMessage
                ti_text_area.setHelperTextColor(ColorStateList.valueOf(resources.getColor(R.color.yellow)))

            } else {
                layoutItem.fieldContent.isShowInformation = false
            }
        }

        // Losing focus reloads the page through refreshPage. isFieldEdited is set on every focus
        // change, whether focus is gained or lost.
        et_text_area.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                refreshPage(layoutItem)
            }
            layoutItem.fieldDefinition.isFieldEdited = true
        }

        // While focused, keep the parent from intercepting touches so the text area can scroll
        et_text_area.setOnTouchListener { v, event ->
            if (et_text_area.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // ACTION_SCROLL hands interception back to the parent and consumes the event.
                // Every other action falls through to false, so the EditText still handles it.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
    }

    // The field id is recorded first and the listener reloads second.
    private fun refreshPage(layoutItem: LayoutItem) {
        ActivityUtils.setLastEditedFieldId(layoutItem.fieldId)
        refreshListener.reload()
        layoutItem.fieldDefinition.isFieldEdited = true
    }
}
