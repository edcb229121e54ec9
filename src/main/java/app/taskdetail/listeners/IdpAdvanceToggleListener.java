package app.taskdetail.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows or hides the advanced settings, using the label text to tell which state is current.
 */
public final class IdpAdvanceToggleListener implements View.OnClickListener {
  public final IDPSelectionActivity activity;
  /**
   * The button text while the advanced settings are shown; it must be non-null.
   */
  public final String label;

  public IdpAdvanceToggleListener(IDPSelectionActivity idpSelectionActivity, String string) {
    activity = idpSelectionActivity;
    label = string;
  }

  @Override public final void onClick(View it) {
    boolean equals;
    String str = label;
    TextView textView = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance_idp);
    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_show_hide_advance_idp");
    // Equal text means the settings are currently shown.
    equals = str.compareTo(textView.getText().toString()) == 0;
    if (equals) {
      TextView textView2 = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance_idp);
      Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_show_hide_advance_idp");
      // Hides the settings (8 is View.GONE) and restores the show-details text.
      textView2.setText(activity.getText(R.string.text_show_instance_details));
      LinearLayout linearLayout = (LinearLayout) activity.findCachedViewById(R.id.l_advance_settings_idp);
      Intrinsics.checkExpressionValueIsNotNull(linearLayout, "l_advance_settings_idp");
      linearLayout.setVisibility(8);
      return;
    }
    TextView textView3 = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance_idp);
    Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_show_hide_advance_idp");
    // Shows the settings (0 is View.VISIBLE) and sets the text to the label.
    textView3.setText(label);
    LinearLayout linearLayout2 = (LinearLayout) activity.findCachedViewById(R.id.l_advance_settings_idp);
    Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "l_advance_settings_idp");
    linearLayout2.setVisibility(0);
  }
}
