/*
 * Next-button handler for the instance-details screen. It normalizes the entered URL. If a network
 * is available and the raw text matches the web-URL pattern and the normalized URL passes
 * validateBaseUrl, it asks the activity for the identity-provider list for that URL and instance.
 * Every other case shows one message: no connection when the URL would have passed both checks,
 * and invalid URL format otherwise.
 */
package app.taskdetail.listeners;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import common.util.StringUtils;
import app.util.ActivityUtils;
import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.InstanceDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InstanceNextClickListener implements View.OnClickListener {
  public final InstanceDetailsActivity activity;

  public InstanceNextClickListener(InstanceDetailsActivity instanceDetailsActivity) {
    activity = instanceDetailsActivity;
  }

  @Override public final void onClick(View it) {
    View urlLayout = activity.findCachedViewById(R.id.ll_url);
    Intrinsics.checkExpressionValueIsNotNull(urlLayout, "ll_url");
    EditText urlField = (EditText) urlLayout.findViewById(R.id.et);
    Intrinsics.checkExpressionValueIsNotNull(urlField, "ll_url.et");
    // The raw field text goes through normalizeUrl; validateBaseUrl and getIdpList get this result.
    String normalizedUrl = activity.normalizeUrl(StringUtils.getTextValue(urlField, "ll_url.et"));
    boolean isConnected = ActivityUtils.isNetworkAvailable(activity);
    // The message defaults to invalid format. The second string is only the label used by the
    // not-null check on the looked-up text.
    int messageId = R.string.error_invalid_url_format;
    String message = "getString(R.string.error_invalid_url_format)";
    if (isConnected) {
      View enteredUrlLayout = activity.findCachedViewById(R.id.ll_url);
      Intrinsics.checkExpressionValueIsNotNull(enteredUrlLayout, "ll_url");
      EditText enteredUrlField = (EditText) enteredUrlLayout.findViewById(R.id.et);
      Intrinsics.checkExpressionValueIsNotNull(enteredUrlField, "ll_url.et");
      Editable enteredUrl = enteredUrlField.getText();
      Intrinsics.checkExpressionValueIsNotNull(enteredUrl, "ll_url.et.text");
      // An empty field skips both checks and falls through to the message path.
      boolean isEmpty = enteredUrl.length() == 0;
      boolean isValidUrl = false;
      if (!isEmpty) {
        // The pattern is tested on the raw text while validateBaseUrl gets the normalized text, so
        // both forms must pass.
        if (Patterns.WEB_URL.matcher(StringUtils.getTextValue((EditText) activity.findCachedViewById(R.id.ll_url).findViewById(R.id.et), "ll_url.et")).matches() && activity.validateBaseUrl(normalizedUrl)) {
          isValidUrl = true;
        }
      }
      if (isValidUrl) {
        View instanceLayout = activity.findCachedViewById(R.id.ll_instance);
        Intrinsics.checkExpressionValueIsNotNull(instanceLayout, "ll_instance");
        EditText instanceField = (EditText) instanceLayout.findViewById(R.id.et);
        Intrinsics.checkExpressionValueIsNotNull(instanceField, "ll_instance.et");
        activity.getIdpList(normalizedUrl, instanceField.getText().toString());
        return;
      }
    }
    // This point is reached when offline or when the URL failed, and rerunning the same checks
    // tells the two apart. A well-formed URL with no network gives the no-connection message; a
    // malformed or empty one gives invalid format whatever the network state.
    if (Patterns.WEB_URL.matcher(StringUtils.getTextValue((EditText) activity.findCachedViewById(R.id.ll_url).findViewById(R.id.et), "ll_url.et")).matches() && activity.validateBaseUrl(normalizedUrl)) {
      messageId = R.string.error_no_internet_connection;
      message = "getString(R.string.error_no_internet_connection)";
    }
    String messageText = activity.getString(messageId);
    Intrinsics.checkExpressionValueIsNotNull(messageText, message);
    ActivityUtils.showMessage(activity, messageText);
  }
}
