/*
 * Click handler that passes the click to the login activity's back handling, like a system back
 * press.
 */
package app.taskdetail.listeners;

import android.view.View;

import com.rsa.archer.mobile.view.activity.LoginActivity;

public final class LoginBackClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public LoginBackClickListener(LoginActivity loginActivity) {
    activity = loginActivity;
  }

  @Override public final void onClick(View it) {
    activity.onBackPressed();
  }
}
