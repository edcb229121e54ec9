package app.taskdetail.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.error.FilterException;
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

/**
 * Redraws the whole record form, and does nothing when no adapter is set.
 */
public final class NotifyAdapterRunnable implements Runnable {
    public final TaskDetailsActivity activity;

    public NotifyAdapterRunnable(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // getAdapter() may throw FilterException without declaring it
            if (false) {
                throw (FilterException) null;
            }
            RecyclerView.Adapter adapter = activity.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (FilterException e) {
            e.printStackTrace();
        }
    }
}
