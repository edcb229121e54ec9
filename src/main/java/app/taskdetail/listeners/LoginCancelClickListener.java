/*
 * Cancel handler for the login screen that clears login state, starts the return to the start
 * screen, and finishes this activity.
 */
package app.taskdetail.listeners;

import android.view.View;

import app.util.ActivityUtils;
import com.rsa.archer.mobile.view.activity.LoginActivity;

public final class LoginCancelClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public LoginCancelClickListener(LoginActivity loginActivity) {
    activity = loginActivity;
  }

  @Override public final void onClick(View it) {
    ActivityUtils.clearLoginState(activity);
    ActivityUtils.returnToStart(activity);
    activity.finish();
  }
}
