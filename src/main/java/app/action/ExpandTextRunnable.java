/*
 * Deferred task that, when run, finds the expandable text child of the stored TextAreaView and
 * gives it the stored text, with 3 as the second argument.
 */
package app.action;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.custom.ExpandableTextView;

public final class ExpandTextRunnable implements Runnable {
  public final TextAreaView textAreaView;
  public final String text;

  /**
   * The child is cast to ExpandableTextView, so this id must resolve to that type.
   */
  @Override public final void run() {
    ((ExpandableTextView) this.textAreaView.getChildView(R.id.expandable_text)).setExpandableText(this.text, 3);
  }

  public ExpandTextRunnable(TextAreaView textAreaView, String text) {
    this.textAreaView = textAreaView;
    this.text = text;
  }
}
