/*
 * Handles the result of saving record content. A valid response sets RESULT_OK with a Reload extra
 * and closes the screen; an invalid response with code 412 shows its error messages and scrolls
 * the form to the top. The progress dialog is hidden in every case.
 */
package app.taskdetail.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rsa.archer.mobile.R;
import app.constants2.ProgressDialog;
import com.rsa.archer.mobile.data.model.Response;
import com.rsa.archer.mobile.data.model.response.taskdetail.ContentSaveResponse;
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

public final class ContentSaveObserver implements androidx.lifecycle.Observer {
    public final TaskDetailsActivity activity;

    public ContentSaveObserver(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Response response = (ContentSaveResponse) value;
        if (app.util.ActivityUtils.isResponseValid(activity, response)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Reload", true));
            activity.finish();
        } else if (response.getCode() == 412) {
            // Each line break gets a bullet, so A\r\nB becomes A\r\n * B.
            String message = app.util.ActivityUtils.getErrorMessages(activity, response.getErrorBody())
                    .replace("\r\n", "\r\n * ");
            activity.showErrorMessages(message);
            ((RecyclerView) activity.findCachedViewById(R.id.recycler_view)).smoothScrollToPosition(0);
        }
        ProgressDialog.Companion.getInstance().hideDialog(activity);
    }
}
