/*
 * Opens a new TaskDetailsActivity for the record a reference row points to when its text is
 * tapped. It clears the navigation lock in AppState, then starts the activity from the adapter's
 * context with the item id, the row's display value as title and an isFromCrossReference flag set
 * to true.
 */
package app.dialog.adapter;

import android.content.Intent;
import android.view.View;

import app.constants2.AppState;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity;

import kotlin.jvm.functions.Function1;

public final class CrossReferenceClickListener implements View.OnClickListener {
    public final Long itemId;
    public final ReferenceDialogAdapter.ReferenceViewHolder viewHolder;
    public final ListFieldValue value;

    public CrossReferenceClickListener(Long itemId, ReferenceDialogAdapter.ReferenceViewHolder viewHolder,
                                       ListFieldValue value, Function1 listener, boolean isEditable) {
        this.itemId = itemId;
        this.viewHolder = viewHolder;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // ReferenceViewHolder.bind reads this flag when it decides whether row text becomes a
        // link.
        AppState.Companion.setNavigationLocked(false);
        Intent intent = new Intent(viewHolder.adapter.context, TaskDetailsActivity.class);
        intent.putExtra("id", itemId);
        intent.putExtra("title", value.getValue());
        intent.putExtra("isFromCrossReference", true);
        viewHolder.adapter.context.startActivity(intent);
    }
}
