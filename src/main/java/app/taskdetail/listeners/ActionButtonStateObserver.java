/*
 * Keeps the task screen's action button in step with upload state. While an attachment is
 * uploading, the button is disabled, given the disabled background and dimmed to 40% opacity;
 * otherwise it is enabled with the enabled background at full opacity. It runs on every
 * UpdateState the observed data emits.
 */
package app.taskdetail.listeners;

import android.widget.TextView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.UpdateState;
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

public final class ActionButtonStateObserver implements androidx.lifecycle.Observer {
    public final TaskDetailsActivity activity;

    public ActionButtonStateObserver(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // The value must be an UpdateState; any other type fails the cast.
        if (((UpdateState) value).isAttachmentUnderUpload()) {
            ((TextView) activity.findCachedViewById(R.id.btn_action))
                    .setBackground(activity.getResources().getDrawable(R.drawable.bg_action_button_disabled));
            ((TextView) activity.findCachedViewById(R.id.btn_action)).setAlpha(.4f);
            ((TextView) activity.findCachedViewById(R.id.btn_action)).setEnabled(false);
        } else {
            ((TextView) activity.findCachedViewById(R.id.btn_action)).setEnabled(true);
            ((TextView) activity.findCachedViewById(R.id.btn_action))
                    .setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_action_button_enabled));
            ((TextView) activity.findCachedViewById(R.id.btn_action)).setAlpha(1f);
        }
    }
}
