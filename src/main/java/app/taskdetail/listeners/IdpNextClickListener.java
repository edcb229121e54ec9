/*
 * Next-button handler for the identity-provider screen. It saves the remember-me choice first.
 * With a network, a provider realm starts loginWithIdp with the entered URL; the manual-login
 * choice opens LoginActivity with instance details passed as JSON. Outside QR launches, that JSON
 * is built from the instance, URL and domain fields and stored in the activity's qrCodeDetails. QR
 * launches send whatever qrCodeDetails already holds. Without a network, the handler only shows a
 * no-connection message.
 */
package app.taskdetail.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import common.util.StringUtils;
import app.constants.AppConstants;
import app.constants2.ExtraKey;
import app.constants2.UserInfoKey;
import app.prefs.AppPreferences;
import app.util.ActivityUtils;
import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;
import com.rsa.archer.mobile.view.activity.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdpNextClickListener implements View.OnClickListener {
  public final IDPSelectionActivity activity;

  public IdpNextClickListener(IDPSelectionActivity idpSelectionActivity) {
    activity = idpSelectionActivity;
  }

  @Override public final void onClick(View it) {
    AppPreferences appSharedPreference = AppConstants.getAppSharedPreference();
    CheckBox checkBox = (CheckBox) activity.findCachedViewById(R.id.checkbox_idp);
    Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkbox_idp");
    // The choice is saved before the network check, so it persists even when the click ends in the
    // no-connection message.
    appSharedPreference.setRememberMeChecked(checkBox.isChecked());
    if (ActivityUtils.isNetworkAvailable(activity)) {
      // Any selected realm other than the manual-login string counts as a provider realm and goes
      // to loginWithIdp.
      if (!IDPSelectionActivity.getSelectedRealm(activity).equals(activity.getString(R.string.manual_login))) {
        View urlLayout = activity.findCachedViewById(R.id.ll_url_idp);
        Intrinsics.checkExpressionValueIsNotNull(urlLayout, "ll_url_idp");
        String url = StringUtils.getTextValue((EditText) urlLayout.findViewById(R.id.et), "ll_url_idp.et");
        activity.loginWithIdp(url, IDPSelectionActivity.getSelectedRealm(activity));
      } else {
        // When the launch intent marks a QR scan, qrCodeDetails is not rebuilt and its current
        // value is sent on.
        if (!activity.getIntent().getBooleanExtra(ExtraKey.IS_FROM_QR.key, false)) {
          StringBuilder instanceJson = StringUtils.newBuilderFromString("{\"");
          instanceJson.append(UserInfoKey.INSTANCE_NAME.key);
          instanceJson.append("\":\"");
          View instanceLayout = activity.findCachedViewById(R.id.ll_instance_idp);
          Intrinsics.checkExpressionValueIsNotNull(instanceLayout, "ll_instance_idp");
          EditText instanceField = (EditText) instanceLayout.findViewById(R.id.et);
          Intrinsics.checkExpressionValueIsNotNull(instanceField, "ll_instance_idp.et");
          instanceJson.append(escapeJson(instanceField.getText()));
          instanceJson.append('\"');
          StringBuilder urlJson = instanceJson.append(",\"");
          urlJson.append(UserInfoKey.INSTANCE_URL.key);
          urlJson.append("\":\"");
          View urlLayout = activity.findCachedViewById(R.id.ll_url_idp);
          Intrinsics.checkExpressionValueIsNotNull(urlLayout, "ll_url_idp");
          EditText urlField = (EditText) urlLayout.findViewById(R.id.et);
          Intrinsics.checkExpressionValueIsNotNull(urlField, "ll_url_idp.et");
          urlJson.append(escapeJson(urlField.getText()));
          urlJson.append('\"');
          StringBuilder domainJson = urlJson.append(",\"");
          domainJson.append(UserInfoKey.DOMAIN_NAME.key);
          domainJson.append("\":\"");
          View domainLayout = activity.findCachedViewById(R.id.ll_domain_idp);
          Intrinsics.checkExpressionValueIsNotNull(domainLayout, "ll_domain_idp");
          EditText domainField = (EditText) domainLayout.findViewById(R.id.et);
          Intrinsics.checkExpressionValueIsNotNull(domainField, "ll_domain_idp.et");
          domainJson.append(escapeJson(domainField.getText()));
          domainJson.append("\"}");
          try {
            activity.qrCodeDetails = new JSONObject(domainJson.toString());
          } catch (JSONException e) {
            // A parse failure is thrown on unchanged as an undeclared checked exception, not
            // wrapped.
            throw rethrowUnchecked(e);
          }
        }
        // The JSON goes to LoginActivity as a string extra, together with the login page title.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, activity.qrCodeDetails.toString());
        intent.putExtra(ExtraKey.PAGE_TITLE.key, activity.getString(R.string.text_login));
        activity.startActivity(intent);
      }
    } else {
      String message = activity.getString(R.string.error_no_internet_connection);
      Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.error_no_internet_connection)");
      ActivityUtils.showMessage(activity, message);
    }
  }

  // Escapes a value for use inside a JSON string literal.
  private static String escapeJson(CharSequence value) {
    // JSONObject.quote escapes the text and wraps it in double quotes. For example, a"b becomes
    // "a\"b"; cutting off the first and last characters leaves a\"b, ready to splice between the
    // quotes already in the builder.
    String quoted = JSONObject.quote(value.toString());
    return quoted.substring(1, quoted.length() - 1);
  }

  // Lets a checked exception propagate without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to the type parameter is unchecked and erased, so the original exception is thrown
    // as it is. The RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
