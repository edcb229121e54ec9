/*
 * Observer for the single sign-on login result on the identity-provider screen. On success it
 * hides the progress dialog, stores the session token in AppState, and writes the realm, user
 * type, URL, instance, domain, locale, time zone, user id and login state to shared preferences.
 * It then calls onLoginSuccess on the activity. When isLoginSuccessful rejects the response, it
 * only hides the dialog.
 */
package app.taskdetail.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import app.constants.AppConstants;
import com.rsa.archer.mobile.R;
import app.constants2.AppState;
import app.constants2.CheckBoxInfo;
import app.constants2.LoginType;
import app.constants2.ProgressDialog;
import app.constants2.UserType;
import app.prefs.AppPreferences;
import app.util.ActivityUtils;
import com.rsa.archer.mobile.data.model.response.LoginResponse;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IdpLoginCallback implements Observer {
  public final IDPSelectionActivity activity;

  public IdpLoginCallback(IDPSelectionActivity idpSelectionActivity) {
    activity = idpSelectionActivity;
  }

  @Override public void onChanged(Object value) {
    LoginResponse ssoLoginResponse = (LoginResponse) value;
    // A null emission is not accepted: the Kotlin parameter check throws with the name
    // ssoLoginResponse.
    if (ssoLoginResponse == null) {
      Intrinsics.checkNotNullParameter(ssoLoginResponse, "ssoLoginResponse");
      throw null;
    }
    if (ActivityUtils.isLoginSuccessful(activity, ssoLoginResponse)) {
      ProgressDialog.Companion.getInstance().hideDialog(activity);
      // The realm name becomes the selected realm when the remember-me box is ticked and an empty
      // string when it is not. In the ticked case it is written again below.
      AppConstants.getAppSharedPreference()
          .setRealmName(((CheckBox) activity.findCachedViewById(R.id.checkbox_idp)).isChecked()
              ? IDPSelectionActivity.getSelectedRealm(activity)
              : "");
      AppState.INSTANCE.setSessionToken(ssoLoginResponse.getSessionToken());
      String locale = ssoLoginResponse.getLocale();
      String timeZone = ssoLoginResponse.getTimeZoneId();
      String userId = ssoLoginResponse.getUserId();
      // When the box is ticked, the checkbox info is updated and the realm name is overwritten
      // with the activity's selectedIdp field, the value that the spinner listener sets.
      if (((CheckBox) activity.findCachedViewById(R.id.checkbox_idp)).isChecked()) {
        CheckBoxInfo.CheckBox.updateCheckBox(true);
        AppConstants.getAppSharedPreference().setRealmName(activity.selectedIdp);
      }
      AppConstants.getAppSharedPreference().setUserType(UserType.SSO_USER.key);
      AppPreferences appSharedPreference = AppConstants.getAppSharedPreference();
      View urlLayout = activity.findCachedViewById(R.id.ll_url_idp);
      Intrinsics.checkExpressionValueIsNotNull(urlLayout, "ll_url_idp");
      // URL, instance and domain are taken from the current text of the et field inside each
      // layout at the moment the result arrives.
      appSharedPreference.setBaseUrl(String.valueOf(((EditText) urlLayout.findViewById(R.id.et)).getText()));
      View instanceLayout = activity.findCachedViewById(R.id.ll_instance_idp);
      Intrinsics.checkExpressionValueIsNotNull(instanceLayout, "ll_instance_idp");
      appSharedPreference.setInstance(String.valueOf(((EditText) instanceLayout.findViewById(R.id.et)).getText()));
      View domainLayout = activity.findCachedViewById(R.id.ll_domain_idp);
      Intrinsics.checkExpressionValueIsNotNull(domainLayout, "ll_domain_idp");
      appSharedPreference.setDomain(String.valueOf(((EditText) domainLayout.findViewById(R.id.et)).getText()));
      AppConstants.getAppSharedPreference().setLocale(locale);
      AppConstants.getAppSharedPreference().setTimeZoneId(timeZone);
      AppConstants.getAppSharedPreference().setUserId(userId);
      // The login-state code and all other preferences are written before onLoginSuccess is
      // called.
      AppConstants.getAppSharedPreference().setState(LoginType.SUBSEQUENT_LOGIN.code);
      activity.onLoginSuccess();
      return;
    }
    ProgressDialog.Companion.getInstance().hideDialog(activity);
  }
}
