package app.taskdetail.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows or hides the login screen's advanced settings, using the label to tell which state is
 * current.
 */
public final class LoginAdvanceToggleListener implements View.OnClickListener {
  public final LoginActivity activity;
  public final String label;

  public LoginAdvanceToggleListener(LoginActivity loginActivity, String string) {
    activity = loginActivity;
    label = string;
  }

  @Override public final void onClick(View it) {
    boolean equals;
    String str = label;
    TextView textView = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance);
    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_show_hide_advance");
    // Equal text means the settings are currently shown.
    equals = str.compareTo(textView.getText().toString()) == 0;
    if (equals) {
      TextView textView2 = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance);
      Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_show_hide_advance");
      // Hides the settings (8 is View.GONE) and restores the show-details text.
      textView2.setText(activity.getText(R.string.text_show_instance_details));
      LinearLayout linearLayout = (LinearLayout) activity.findCachedViewById(R.id.l_advance_settings);
      Intrinsics.checkExpressionValueIsNotNull(linearLayout, "l_advance_settings");
      linearLayout.setVisibility(8);
      return;
    }
    TextView textView3 = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance);
    Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_show_hide_advance");
    // Shows the settings (0 is View.VISIBLE) and sets the text to the label.
    textView3.setText(label);
    LinearLayout linearLayout2 = (LinearLayout) activity.findCachedViewById(R.id.l_advance_settings);
    Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "l_advance_settings");
    linearLayout2.setVisibility(0);
    // The username field is made editable only when the settings are shown.
    activity.enableEditingForUsernameField();
  }
}
