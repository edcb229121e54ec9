/*
 * Next-button handler for the login screen. It submits the login through LoginActivity when a
 * network is available and otherwise shows the no-connection message.
 */
package app.taskdetail.listeners;

import android.view.View;

import app.util.ActivityUtils;
import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginNextClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public LoginNextClickListener(LoginActivity loginActivity) {
    activity = loginActivity;
  }

  @Override public final void onClick(View it) {
    if (ActivityUtils.isNetworkAvailable(activity)) {
      // Returning here means the message below is shown only when offline.
      LoginActivity.submitLogin(activity);
      return;
    }
    String message = activity.getString(R.string.error_no_internet_connection);
    Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.error_no_internet_connection)");
    ActivityUtils.showMessage(activity, message);
  }
}
