/*
 * Toggles the error text panel and keeps the tv_show label naming the next action: a hidden panel
 * is shown and the label reads text_hide, while a shown one is hidden and the label reads
 * text_show.
 */
package app.taskdetail.listeners;

import android.view.View;
import android.widget.TextView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

public final class ShowHideErrorListener implements View.OnClickListener {
    public final TaskDetailsActivity activity;

    public ShowHideErrorListener(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only GONE counts as hidden; an INVISIBLE panel goes to GONE on the first tap.
        if (((TextView) activity.findCachedViewById(R.id.error_text)).getVisibility() == View.GONE) {
            ((TextView) activity.findCachedViewById(R.id.error_text)).setVisibility(View.VISIBLE);
            ((TextView) activity.findCachedViewById(R.id.tv_show)).setText(activity.getString(R.string.text_hide));
        } else {
            ((TextView) activity.findCachedViewById(R.id.error_text)).setVisibility(View.GONE);
            ((TextView) activity.findCachedViewById(R.id.tv_show)).setText(activity.getString(R.string.text_show));
        }
    }
}
