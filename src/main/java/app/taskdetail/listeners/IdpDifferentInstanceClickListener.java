package app.taskdetail.listeners;

import android.view.View;

import app.util.ActivityUtils;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

/**
 * "Log in via a different instance" on the identity-provider screen; ActivityUtils opens the empty instance screen.
 */
public final class IdpDifferentInstanceClickListener implements View.OnClickListener {
  public final IDPSelectionActivity activity;

  public IdpDifferentInstanceClickListener(IDPSelectionActivity idpSelectionActivity) {
    activity = idpSelectionActivity;
  }

  @Override public final void onClick(View it) {
    ActivityUtils.loginViaDifferentInstance(activity);
  }
}
