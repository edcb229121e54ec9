/*
 * Gives a TextInputLayout its own FieldTextInput child and keeps the floating (collapsed) hint
 * aligned with where the text starts. The constructor uses reflection to cache three private
 * handles: the layout's collapsing text helper, that helper's collapsedBounds Rect, and its
 * recalculate method. After each layout pass, onLayout moves the Rect's left edge and asks the
 * helper to recompute. When the lookup fails, all three stay null and the adjustment is skipped.
 * bindLayoutItem fills the hint, the required marker, the input and the error state from a
 * LayoutItem.
 */
package app.action

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import app.filter.callback.Reloadable
import com.google.android.material.textfield.TextInputLayout
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class HintTextInputLayout @JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null
) : TextInputLayout(context, attrs) {

    private val inputView: FieldTextInput
    // These three reflective handles are set together in the constructor; if a field or method
    // lookup or an access check fails, all three are reset to null.
    private var collapsingTextHelper: Any? = null
    private var collapsedBounds: Rect? = null
    private var recalculateMethod: Method? = null

    init {
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )

        // The input is created here, so it comes with the layout itself and fills it in both
        // directions through the MATCH_PARENT params.
        inputView = FieldTextInput(context)
        inputView.layoutParams = params
        this.addView(inputView)

        // Reach into TextInputLayout internals to adjust where the collapsed hint is drawn
        try {
            val collapsingTextHelperField = TextInputLayout::class.java.getDeclaredField("collapsingTextHelper")
            collapsingTextHelperField.isAccessible = true
            this.collapsingTextHelper = collapsingTextHelperField.get(this)

            val collapsedBoundsField = collapsingTextHelper?.javaClass
                    ?.getDeclaredField("collapsedBounds")

            collapsedBoundsField?.isAccessible = true
            // Field.get hands back the helper's own Rect object, so later edits to collapsedBounds
            // change what the helper itself draws with.
            this.collapsedBounds = collapsedBoundsField?.get(collapsingTextHelper) as Rect
            this.recalculateMethod = collapsingTextHelper?.javaClass
                    ?.getDeclaredMethod("recalculate")

        } catch (e: NoSuchFieldException) {
            this.collapsingTextHelper = null
            this.collapsedBounds = null
            this.recalculateMethod = null
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            this.collapsingTextHelper = null
            this.collapsedBounds = null
            this.recalculateMethod = null
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            this.collapsingTextHelper = null
            this.collapsedBounds = null
            this.recalculateMethod = null
            e.printStackTrace()
        }
    }

    fun bindLayoutItem(layoutItem: LayoutItem) {
        // A null name gives an empty hint, so a rebound row keeps no earlier hint or marker.
        hint = layoutItem.fieldDefinition.name.orEmpty()

        layoutItem.fieldDefinition.isRequired?.let { isRequired ->
            if (isRequired) {
                // Appends a red " *" after the name: for "Status" the marker starts at index 6 and
                // the red span covers indices 6 to 8.
                val hintBuilder = SpannableStringBuilder()
                hintBuilder.append(hint)
                val markerStart = hintBuilder.length
                hintBuilder.append(" *")
                hintBuilder.setSpan(ForegroundColorSpan(Color.RED),
                        markerStart, hintBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                hint = SpannedString(hintBuilder)
            }
        }

        // The input is configured after the hint is set, and its own state comes only from the
        // LayoutItem.
        inputView.configure(layoutItem)
        // A null isShowError skips this block entirely, so the error state from a previous bind
        // stays as it was.
        layoutItem.fieldContent.isShowError?.let { showError ->
            if (showError) {
                setErrorEnabled(true)
                error = layoutItem.fieldContent.errorMessage
            } else {
                setErrorEnabled(false)
                error = null
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Runs the normal layout first, so editText already has its final position when the hint
        // bounds are moved.
        super.onLayout(changed, left, top, right, bottom)
        if (collapsingTextHelper != null) {
            try {
                collapsedBounds?.let { collapsedBounds ->
                    collapsedBounds.left = editText?.left!! + editText?.paddingLeft!!
                }
                // The helper caches hint positions, so without recalculate the edited bounds would
                // not be used until its next recomputation.
                recalculateMethod?.invoke(collapsingTextHelper)
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    fun setRefreshListener(refreshListener: Reloadable) {
        // The listener goes to the inner input; this layout keeps no reference to it.
        inputView.setRefreshListener(refreshListener)
    }
}
