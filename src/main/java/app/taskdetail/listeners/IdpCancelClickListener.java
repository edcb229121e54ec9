/*
 * Cancel handler for the identity-provider screen that clears the stored login state, starts the
 * return to the start screen, and then finishes this activity.
 */
package app.taskdetail.listeners;

import android.view.View;

import app.util.ActivityUtils;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

public final class IdpCancelClickListener implements View.OnClickListener {
  public final IDPSelectionActivity activity;

  public IdpCancelClickListener(IDPSelectionActivity idpSelectionActivity) {
    activity = idpSelectionActivity;
  }

  @Override public final void onClick(View it) {
    ActivityUtils.clearLoginState(activity);
    ActivityUtils.returnToStart(activity);
    activity.finish();
  }
}
