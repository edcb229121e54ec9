/*
 * Makes its bound entry the only selected one in the owning adapter's list when the radio changes,
 * then sets changed and redraws every row.
 */
package app.dialog.adapter;

import android.widget.CompoundButton;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import java.util.Iterator;

public final class UserGroupSingleSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final UserGroupDialogAdapter.UserGroupViewHolder holder;
    public final ListFieldValue value;

    public UserGroupSingleSelectListener(UserGroupDialogAdapter.UserGroupViewHolder userGroupViewHolder, ListFieldValue listFieldValue) {
        this.holder = userGroupViewHolder;
        this.value = listFieldValue;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skipped while a bind sets the checked state. Otherwise it runs whether isChecked is true
        // or false; with A selected and B tapped, A and B are cleared, then B is set.
        if (!this.holder.ignoreChange) {
            Iterator it = this.holder.getAdapter().availableUserGroups.iterator();
            while (it.hasNext()) {
                ((ListFieldValue) it.next()).setSelected(false);
            }
            this.value.setSelected(true);
            UserGroupDialogAdapter adapter = this.holder.getAdapter();
            adapter.changed = true;
            adapter.notifyDataSetChanged();
        }
    }
}
