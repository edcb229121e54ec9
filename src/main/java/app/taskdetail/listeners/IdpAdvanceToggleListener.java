/*
 * Click handler that switches the identity-provider screen's advanced settings panel between shown
 * and hidden. The toggle's own text holds the state: if it equals the label given at construction,
 * the panel counts as open and is hidden; otherwise it is shown. Each branch looks its views up
 * again through the activity's view cache.
 */
package app.taskdetail.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IdpAdvanceToggleListener implements View.OnClickListener {
  public final IDPSelectionActivity activity;
  public final String label;

  public IdpAdvanceToggleListener(IDPSelectionActivity idpSelectionActivity, String shownLabel) {
    activity = idpSelectionActivity;
    label = shownLabel;
  }

  @Override public final void onClick(View it) {
    TextView toggle = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance_idp);
    Intrinsics.checkExpressionValueIsNotNull(toggle, "tv_show_hide_advance_idp");
    // compareTo returns 0 only on an exact, case-sensitive match, so toggle text that differs from
    // the label by any character, case included, opens the panel.
    boolean settingsShown = label.compareTo(toggle.getText().toString()) == 0;
    if (settingsShown) {
      TextView hideToggle = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance_idp);
      Intrinsics.checkExpressionValueIsNotNull(hideToggle, "tv_show_hide_advance_idp");
      // Hides the settings and restores the show-details text.
      hideToggle.setText(activity.getText(R.string.text_show_instance_details));
      LinearLayout hiddenSettings = (LinearLayout) activity.findCachedViewById(R.id.l_advance_settings_idp);
      Intrinsics.checkExpressionValueIsNotNull(hiddenSettings, "l_advance_settings_idp");
      hiddenSettings.setVisibility(View.GONE);
      return;
    }
    // This branch runs for any text other than the label, for example the show-details text set
    // above. Setting the label here sends the next click to the hide branch.
    TextView showToggle = (TextView) activity.findCachedViewById(R.id.tv_show_hide_advance_idp);
    Intrinsics.checkExpressionValueIsNotNull(showToggle, "tv_show_hide_advance_idp");
    // Shows the settings and sets the text to the label.
    showToggle.setText(label);
    LinearLayout shownSettings = (LinearLayout) activity.findCachedViewById(R.id.l_advance_settings_idp);
    Intrinsics.checkExpressionValueIsNotNull(shownSettings, "l_advance_settings_idp");
    shownSettings.setVisibility(View.VISIBLE);
  }
}
