package app.taskdetail.listeners;

import android.view.View;

import app.util.ActivityUtils;
import com.rsa.archer.mobile.view.activity.LoginActivity;

/**
 * Help button on the login screen; showing help is left to ActivityUtils.
 */
public final class LoginHelpClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public LoginHelpClickListener(LoginActivity loginActivity) {
    activity = loginActivity;
  }

  @Override public final void onClick(View it) {
    ActivityUtils.loginViaDifferentInstance(activity);
  }
}
