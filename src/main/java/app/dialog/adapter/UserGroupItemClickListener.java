/*
 * Forwards a tap on a UserGroupDialogAdapter row to the supplied callback, passing that row's
 * ListFieldValue.
 */
package app.dialog.adapter;

import android.view.View;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import kotlin.jvm.functions.Function1;

public final class UserGroupItemClickListener implements View.OnClickListener {
    public final ListFieldValue value;
    public final Function1 listener;

    public UserGroupItemClickListener(UserGroupDialogAdapter.UserGroupViewHolder viewHolder, ListFieldValue value,
                                   boolean isEditable, Function1 listener) {
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Each tap invokes the callback again; repeated taps are not filtered.
        listener.invoke(value);
    }
}
