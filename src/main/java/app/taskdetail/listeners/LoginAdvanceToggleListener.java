/*
 * Click handler that switches the login screen's advanced settings panel between shown and hidden,
 * using the toggle text as state. Text equal to the construction label means open, so the panel is
 * hidden; any other text opens it, sets the label, and enables editing of the username field.
 */
package app.taskdetail.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginAdvanceToggleListener implements View.OnClickListener {
  public final LoginActivity activity;
  public final String label;

  public LoginAdvanceToggleListener(LoginActivity loginActivity, String shownLabel) {
    activity = loginActivity;
    label = shownLabel;
  }

  @Override public final void onClick(View it) {
    TextView toggle = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance);
    Intrinsics.checkExpressionValueIsNotNull(toggle, "tv_show_hide_advance");
    // compareTo returns 0 only on an exact, case-sensitive match with the label.
    boolean settingsShown = label.compareTo(toggle.getText().toString()) == 0;
    if (settingsShown) {
      TextView hideToggle = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance);
      Intrinsics.checkExpressionValueIsNotNull(hideToggle, "tv_show_hide_advance");
      // Hides the settings and restores the show-details text.
      hideToggle.setText(activity.getText(R.string.text_show_instance_details));
      LinearLayout hiddenSettings = (LinearLayout) activity.findCachedViewById(R.id.l_advance_settings);
      Intrinsics.checkExpressionValueIsNotNull(hiddenSettings, "l_advance_settings");
      hiddenSettings.setVisibility(View.GONE);
      return;
    }
    // This branch runs for any text other than the label, for example the show-details text set
    // above. Setting the label here sends the next click to the hide branch.
    TextView showToggle = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance);
    Intrinsics.checkExpressionValueIsNotNull(showToggle, "tv_show_hide_advance");
    // Shows the settings and sets the text to the label.
    showToggle.setText(label);
    LinearLayout shownSettings = (LinearLayout) activity.findCachedViewById(R.id.l_advance_settings);
    Intrinsics.checkExpressionValueIsNotNull(shownSettings, "l_advance_settings");
    shownSettings.setVisibility(View.VISIBLE);
    // Only the opening path enables username editing; hiding the panel leaves editability as it
    // was.
    activity.enableEditingForUsernameField();
  }
}
