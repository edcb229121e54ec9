/*
 * Shows and edits one layout field's value as a text input with prefix and suffix text drawn
 * beside it. configure reads the field's definition and content, formats numeric values with the
 * stored language's number format, sets the input type and editable look, and installs a focus
 * listener. While focused, a formatted number is shown without grouping, and losing focus records
 * the field and asks the refresh listener to reload. onDraw keeps the affix drawables aligned to
 * the first text line. setRefreshListener must be called before the field first loses focus,
 * because notifyFieldChanged reads that lateinit listener.
 */
package app.action

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.constants.AppConstants
import app.constants2.FieldType
import app.filter.callback.Reloadable
import app.util.ActivityUtils
import com.google.android.material.textfield.TextInputEditText
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Locale
import unnamed.AffixDrawableFactory

class FieldTextInput @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {
    /**
     * Created on first use. The cast throws ClassCastException if the factory returns anything
     * other than a TextDrawable.
     */
    private val prefixDrawable by lazy {
        AffixDrawableFactory(0, this).invoke() as TextDrawable
    }
    /**
     * The locale is read once, when the view is built, so a later language change does not reach
     * an existing view.
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.forLanguageTag(AppConstants.getAppSharedPreference().languageTag))
    private val suffixDrawable by lazy {
        AffixDrawableFactory(1, this).invoke() as TextDrawable
    }
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private val firstLineBounds = Rect()

    init {
        setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        imeOptions = EditorInfo.IME_ACTION_UNSPECIFIED
    }

    /**
     * Setting the background can replace the view's padding with the drawable's own padding, so
     * the padding is applied again afterwards. A read-only field is disabled and drawn at half
     * opacity.
     */
    private fun setEditable(isEditable: Boolean) {
        val drawable: Drawable?
        val alpha: Float
        if (!isEditable) {
            drawable = ContextCompat.getDrawable(context, R.drawable.dotted_line_1)
            alpha = .5f
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.edit_text_material)
            alpha = 1.0f
        }
        background = drawable
        this.alpha = alpha
        setPadding(
                context.resources.getDimension(R.dimen.dp_10)
                        .toInt(),
                context.resources.getDimension(R.dimen.dp_6)
                        .toInt(),
                context.resources.getDimension(R.dimen.dp_10)
                        .toInt(),
                context.resources.getDimension(R.dimen.dp_13)
                        .toInt()
        )
        isEnabled = isEditable
    }

    private fun setInputTypeBasedOnFieldType(field: LayoutItem) {
        setInputType(
                if (field.fieldDefinition.type == FieldType.NUMERIC.label) {
                    // Accepts decimals and a leading minus sign, which the focus listener's parse
                    // also handles.
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                } else {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
        )
    }

    fun configure(layoutItem: LayoutItem) {
        // Passing an empty string clears any affix left over when the view is reused for another
        // field.
        setPrefix(if (layoutItem.fieldDefinition.prefix.isNullOrEmpty()) "" else layoutItem.fieldDefinition.prefix.orEmpty())
        setSuffix(if (layoutItem.fieldDefinition.suffix.isNullOrEmpty()) "" else layoutItem.fieldDefinition.suffix.orEmpty())
        val valueString: String = layoutItem.fieldContent.fieldValue?.value.orEmpty()
        val type: String? = layoutItem.fieldDefinition.type
        val formatted: Boolean? = layoutItem.fieldDefinition.isFormatted
        val fieldData: String = if (valueString.isNotEmpty()) {
            if (type == FieldType.NUMERIC.label && formatted == true) {
                // Round-trips through the stored language's number format to add grouping and cap
                // fractions at three digits, e.g. "1234.56789" becomes "1,234.568" for an English
                // tag. Text it cannot parse from the start, such as a lone "-", is shown as it is.
                numberFormat.parse(valueString, ParsePosition(0))?.let { numberFormat.format(it) } ?: valueString
            } else {
                HtmlCompat.fromHtml(valueString, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        .toString()
            }
        } else {
            ""
        }
        setText(fieldData)
        // The row's text watcher stored the shown form ("1,250.5"); the value keeps the stored one.
        if (valueString.isNotEmpty()) layoutItem.fieldContent.fieldValue?.value = valueString
        setInputTypeBasedOnFieldType(layoutItem)
        // Runs after setText, so the text is filled in even when the field is then disabled.
        setEditable(layoutItem.fieldDefinition.isEditable)
        setFocusChangeForDDE(layoutItem)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = android.graphics.Color.parseColor("#4d212121")
        val offset: Int = getLineBounds(0, firstLineBounds)
        prefixDrawable.baselineOffset = offset
        prefixDrawable.paint = getPaint()
        suffixDrawable.baselineOffset = offset
        suffixDrawable.paint = getPaint()
        // The drawables are updated before super draws them.
        super.onDraw(canvas)
    }

    private fun setFocusChangeForDDE(layoutItem: LayoutItem) {
        // Any focus change, gained or lost, marks the field as edited.
        onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            layoutItem.fieldDefinition.isFieldEdited = true
            if (!hasFocus) {
                // Losing focus throws if setRefreshListener has not been called yet.
                notifyFieldChanged(layoutItem)
            } else if (layoutItem.fieldDefinition.type == FieldType.NUMERIC.label && layoutItem.fieldDefinition.isFormatted == true) {
                // While editing, show the number without its formatting
                this@FieldTextInput.setText(
                        if (this@FieldTextInput.text.toString().isNotEmpty()) {
                            // parse yields a Long when the value is whole, so "1,234" becomes
                            // "1234" and "1,234.5" becomes "1234.5"; unparseable text, such as
                            // a lone "-", stays as typed.
                            (numberFormat.parse(text.toString(), ParsePosition(0)) ?: text)
                                    .toString()
                        } else {
                            ""
                        }
                )
            }
        }
    }

    private fun setPrefix(prefix: String) {
        prefixDrawable.text = prefix
        this.updateCompoundDrawables()
    }

    private fun setSuffix(suffix: String) {
        suffixDrawable.text = suffix
        this.updateCompoundDrawables()
    }

    fun updateCompoundDrawables() {
        // From API 28, relative placement puts the prefix at the start and the suffix at the end,
        // so they swap sides in right-to-left layouts. Older versions always put the prefix on the
        // left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setCompoundDrawablesRelative(prefixDrawable, null, suffixDrawable, null)
        } else {
            setCompoundDrawables(prefixDrawable, null, suffixDrawable, null)
        }
    }

    /**
     * The field id is recorded before reload, so whatever reload rebuilds can find the last edited
     * field.
     */
    fun notifyFieldChanged(layoutItem: LayoutItem) {
        ActivityUtils.setLastEditedFieldId(layoutItem.fieldId)
        refreshListener.reload()
        layoutItem.fieldDefinition.isFieldEdited = true
    }

    private lateinit var refreshListener: Reloadable

    fun setRefreshListener(refreshListener: Reloadable) {
        this.refreshListener = refreshListener
    }
}
