/*
 * Forwards a tap on a reference row to the adapter's callback, passing the row's ListFieldValue;
 * what happens next is up to that callback.
 */
package app.dialog.adapter;

import android.view.View;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import kotlin.jvm.functions.Function1;

public final class ReferenceItemClickListener implements View.OnClickListener {
    public final ListFieldValue value;
    public final Function1 listener;

    public ReferenceItemClickListener(ReferenceDialogAdapter.ReferenceViewHolder viewHolder, ListFieldValue value,
                                      Function1 listener, boolean isEditable) {
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Runs on every tap, whether or not the dialog is editable.
        listener.invoke(value);
    }
}
