/*
 * Hands its bound entry to the adapter's listener function on every row click.
 */
package app.dialog.adapter;

import android.view.View;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import kotlin.jvm.functions.Function1;

public final class ValueListItemClickListener implements View.OnClickListener {
    public final Function1 listener;
    public final ListFieldValue value;

    /**
     * The holder and editable arguments are not stored, so onClick calls the listener whatever
     * editable was.
     */
    public ValueListItemClickListener(ValueListDialogAdapter.ValueListViewHolder holder, ListFieldValue listFieldValue, Function1 listener, boolean editable) {
        this.value = listFieldValue;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.invoke(this.value);
    }
}
