/*
 * Observer for manual login results on the login screen. A failure hides the progress dialog and
 * clears the password field, and a code of 404 also brings up an unreachable-server alert. A
 * success marks the user as a manual user, saves the form's URL, instance and domain with the
 * response's locale, time zone and user id through LoginViewModel, updates AppState, and then has
 * the activity fetch metadata.
 */
package app.taskdetail.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import common.util.StringUtils;
import app.constants.AppConstants;
import com.rsa.archer.mobile.R;
import app.constants2.AppState;
import app.constants2.ProgressDialog;
import app.constants2.UserType;
import app.login.viewmodel.LoginViewModel;
import app.util.ActivityUtils;
import com.rsa.archer.mobile.data.model.response.LoginResponse;
import com.rsa.archer.mobile.view.activity.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResponseCallback implements Observer {
  public final LoginActivity activity;

  public LoginResponseCallback(LoginActivity loginActivity) {
    activity = loginActivity;
  }

  @Override public void onChanged(Object value) {
    LoginResponse loginResponse = (LoginResponse) value;
    // A null value is ignored without any effect, so the dialog stays as it was.
    if (loginResponse == null) {
      return;
    }
    // A 404 short-circuits the condition before isLoginSuccessful is called, so it always takes
    // the failure path.
    if (loginResponse.getCode() == 404 || !ActivityUtils.isLoginSuccessful(activity, loginResponse)) {
      ProgressDialog.Companion.getInstance().hideDialog(activity);
      ((EditText) activity.findCachedViewById(R.id.et_password)).getText().clear();
      if (loginResponse.getCode() == 404) {
        activity.showUnreachableServerAlert();
        return;
      }
      return;
    }
    AppConstants.getAppSharedPreference().setUserType(UserType.MANUAL_USER.key);
    LoginViewModel loginViewModel = LoginActivity.getLoginViewModel(activity);
    View urlLayout = activity.findCachedViewById(R.id.ll_url);
    Intrinsics.checkExpressionValueIsNotNull(urlLayout, "ll_url");
    String url = StringUtils.getTextValue((EditText) urlLayout.findViewById(R.id.et), "ll_url.et");
    View instanceLayout = activity.findCachedViewById(R.id.ll_instance);
    Intrinsics.checkExpressionValueIsNotNull(instanceLayout, "ll_instance");
    String instance = StringUtils.getTextValue((EditText) instanceLayout.findViewById(R.id.et), "ll_instance.et");
    View domainLayout = activity.findCachedViewById(R.id.ll_domain);
    Intrinsics.checkExpressionValueIsNotNull(domainLayout, "ll_domain");
    // The form fields are read when the result arrives, so their current text is what gets saved.
    loginViewModel.saveSettings(url, instance, StringUtils.getTextValue((EditText) domainLayout.findViewById(R.id.et), "ll_domain.et"), "", loginResponse.getLocale(), loginResponse.getTimeZoneId(), loginResponse.getUserId(), 1);
    AppState.INSTANCE.setSessionExpired(false);
    // The session is marked not expired and given the new token before fetchMetaData is called.
    AppState.INSTANCE.setSessionToken(loginResponse.getSessionToken());
    activity.fetchMetaData();
  }
}
