/*
 * setExpandableText stores the text and the collapsed line count, and showText rebuilds what is
 * shown. The link carries an ExpandableSpan for this view, and toggleExpansion flips the state and
 * calls showText again.
 */
package com.rsa.archer.mobile.view.custom

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.action.ExpandableSpan
import com.rsa.archer.mobile.R

/**
 * A text view that shows a long text in a few lines with a "more" link, and the whole text with a
 * "less" link.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var fullText: String = ""
    private var collapsedLines = 3
    private var expanded = false

    companion object {
        @JvmStatic
        fun toggleExpansion(view: ExpandableTextView) {
            view.expanded = !view.expanded
            view.showText()
        }
    }

    fun setExpandableText(text: String, maxLines: Int) {
        fullText = text
        collapsedLines = maxLines
        // Needed so that taps on the link's span reach it.
        movementMethod = LinkMovementMethod.getInstance()
        showText()
    }

    private fun showText() {
        // Clears the line limit and sets the full text so the layout measures every line.
        maxLines = Int.MAX_VALUE
        text = fullText
        val layout = layout
        // Before the first layout, layout is null and the count falls back to newline-separated
        // lines. The collapsed text can't be cut then, so the full text shows with a "more" link.
        val lines = layout?.lineCount ?: fullText.lines().size
        // Short text gets no link while collapsed.
        if (lines <= collapsedLines && !expanded) return
        val shown = if (expanded || layout == null) fullText
        else fullText.substring(0, layout.getLineEnd(collapsedLines - 1)).trimEnd()
        val link = context.getString(if (expanded) R.string.less else R.string.more)
        val builder = SpannableStringBuilder(shown).append(if (expanded) "\n" else "… ")
        val start = builder.length
        builder.append(link).setSpan(ExpandableSpan(this), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = builder
    }
}
