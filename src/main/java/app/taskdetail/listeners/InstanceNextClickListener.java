package app.taskdetail.listeners;

import android.app.Activity;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import common.util.StringUtils;
import app.util.ActivityUtils;
import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.InstanceDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Next button on the instance-details screen: checks the URL and fetches the identity-provider
 * list.
 */
public final class InstanceNextClickListener implements View.OnClickListener {
  public final InstanceDetailsActivity activity;

  public InstanceNextClickListener(InstanceDetailsActivity instanceDetailsActivity) {
    activity = instanceDetailsActivity;
  }

  @Override public final void onClick(View it) {
    InstanceDetailsActivity iDPSelectionActivity = activity;
    View findViewCached = activity.findCachedViewById(R.id.ll_url);
    Intrinsics.checkExpressionValueIsNotNull(findViewCached, "ll_url");
    EditText editText = (EditText) findViewCached.findViewById(R.id.et);
    Intrinsics.checkExpressionValueIsNotNull(editText, "ll_url.et");
    // The raw field text goes through refactorURL; validateBaseUrl and getIdpList get this result.
    String refactorURL = iDPSelectionActivity.refactorURL(StringUtils.getTextValue(editText, "ll_url.et"));
    boolean activityConnected = ActivityUtils.isNetworkAvailable(activity);
    int messageId = R.string.error_invalid_url_format;
    String message = "getString(R.string.error_invalid_url_format)";
    if (activityConnected) {
      InstanceDetailsActivity instanceDetailsActivity = activity;
      View findViewCached2 = activity.findCachedViewById(R.id.ll_url);
      Intrinsics.checkExpressionValueIsNotNull(findViewCached2, "ll_url");
      EditText editText2 = (EditText) findViewCached2.findViewById(R.id.et);
      Intrinsics.checkExpressionValueIsNotNull(editText2, "ll_url.et");
      Editable text = editText2.getText();
      Intrinsics.checkExpressionValueIsNotNull(text, "ll_url.et.text");
      // An empty field is never valid, so it skips the pattern and base-URL checks.
      boolean isEmpty = text.length() == 0;
      boolean isValidUrl = false;
      if (!isEmpty) {
        // Both the raw text's WEB_URL match and the refactored URL's base-URL check must pass.
        if (Patterns.WEB_URL.matcher(StringUtils.getTextValue((EditText) instanceDetailsActivity.findCachedViewById(R.id.ll_url).findViewById(R.id.et), "ll_url.et")).matches() && instanceDetailsActivity.validateBaseUrl(refactorURL)) {
          isValidUrl = true;
        }
      }
      if (isValidUrl) {
        InstanceDetailsActivity instanceDetailsActivity2 = activity;
        View findViewCached3 = activity.findCachedViewById(R.id.ll_instance);
        Intrinsics.checkExpressionValueIsNotNull(findViewCached3, "ll_instance");
        EditText editText3 = (EditText) findViewCached3.findViewById(R.id.et);
        Intrinsics.checkExpressionValueIsNotNull(editText3, "ll_instance.et");
        // Successful path; every other case falls through to a message.
        instanceDetailsActivity2.getIdpList(refactorURL, editText3.getText().toString());
        return;
      }
    }
    // A URL that would be valid means the failure came from having no connection, so that message
    // replaces the format error.
    if (Patterns.WEB_URL.matcher(StringUtils.getTextValue((EditText) activity.findCachedViewById(R.id.ll_url).findViewById(R.id.et), "ll_url.et")).matches() && activity.validateBaseUrl(refactorURL)) {
      messageId = R.string.error_no_internet_connection;
      message = "getString(R.string.error_no_internet_connection)";
    }
    Activity activity2 = activity;
    String string = activity2.getString(messageId);
    // The label string always matches the messageId chosen above.
    Intrinsics.checkExpressionValueIsNotNull(string, message);
    ActivityUtils.showMessage(activity2, string);
  }
}
