package app.taskdetail.listeners;

import android.view.View;

import app.util.ActivityUtils;
import com.rsa.archer.mobile.view.activity.LoginActivity;

/**
 * "Log in via a different instance" on the login screen; ActivityUtils opens the empty instance screen.
 */
public final class LoginDifferentInstanceClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public LoginDifferentInstanceClickListener(LoginActivity loginActivity) {
    activity = loginActivity;
  }

  @Override public final void onClick(View it) {
    ActivityUtils.loginViaDifferentInstance(activity);
  }
}
