/*
 * Click handler that passes the click straight to the identity-provider activity's back handling,
 * so the button acts like a system back press.
 */
package app.taskdetail.listeners;

import android.view.View;

import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

public final class IdpBackClickListener implements View.OnClickListener {
  public final IDPSelectionActivity activity;

  public IdpBackClickListener(IDPSelectionActivity idpSelectionActivity) {
    activity = idpSelectionActivity;
  }

  @Override public final void onClick(View it) {
    activity.onBackPressed();
  }
}
