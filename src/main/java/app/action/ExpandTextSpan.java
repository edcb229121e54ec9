/*
 * A clickable text span that toggles the owning expandable text view when tapped and is drawn
 * without an underline.
 */
package app.action;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.rsa.archer.mobile.view.custom.ExpandableTextView;

public final class ExpandTextSpan extends ClickableSpan {
	public final ExpandableTextView textView;

	public ExpandTextSpan(ExpandableTextView expandableTextView) {
		this.textView = expandableTextView;
	}

	@Override
	public void onClick(View view) {
		// A null widget throws through the Kotlin parameter check instead of toggling.
		if (view != null) {
			ExpandableTextView.toggleExpansion(this.textView);
		} else {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "widget");
			throw null;
		}
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		if (textPaint != null) {
			// super applies the default link styling first; only the underline is switched off
			// after it.
			super.updateDrawState(textPaint);
			textPaint.setUnderlineText(false);
			return;
		}
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textPaint, "ds");
		throw null;
	}
}
