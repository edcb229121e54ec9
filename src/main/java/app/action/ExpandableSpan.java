/*
 * Clickable span that toggles expansion of the ExpandableTextView it was built with, and draws
 * with the inherited link styling but no underline.
 */
package app.action;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.rsa.archer.mobile.view.custom.ExpandableTextView;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandableSpan extends ClickableSpan {
  public final ExpandableTextView textView;

  @Override public void onClick(View widget) {
    if (widget == null) {
      Intrinsics.checkNotNullParameter(widget, "widget");
      throw null;
    }
    // The click always acts on the stored view, whichever widget reported it.
    ExpandableTextView.toggleExpansion(textView);
  }

  @Override public void updateDrawState(TextPaint ds) {
    if (ds == null) {
      Intrinsics.checkNotNullParameter(ds, "ds");
      throw null;
    }
    super.updateDrawState(ds);
    // Turning the underline off after the superclass has styled the text keeps the link colour but
    // drops the underline.
    ds.setUnderlineText(false);
  }

  public ExpandableSpan(ExpandableTextView textView) {
    this.textView = textView;
  }
}
