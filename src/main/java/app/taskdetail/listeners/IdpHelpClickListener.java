package app.taskdetail.listeners;

import android.view.View;

import app.util.ActivityUtils;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

/**
 * Help button on the identity-provider screen; showing help is left to ActivityUtils.
 */
public final class IdpHelpClickListener implements View.OnClickListener {
  public final IDPSelectionActivity activity;

  public IdpHelpClickListener(IDPSelectionActivity idpSelectionActivity) {
    activity = idpSelectionActivity;
  }

  @Override public final void onClick(View it) {
    ActivityUtils.loginViaDifferentInstance(activity);
  }
}
