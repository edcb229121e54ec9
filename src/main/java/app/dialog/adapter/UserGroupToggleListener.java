/*
 * Flips one entry's selected flag each time its checkbox changes.
 */
package app.dialog.adapter;

import android.widget.CompoundButton;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

public final class UserGroupToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ListFieldValue value;

    public UserGroupToggleListener(ListFieldValue listFieldValue) {
        this.value = listFieldValue;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ListFieldValue listFieldValue = this.value;
        // Negates the stored flag instead of reading isChecked, so each call must match a real
        // change; the adapter detaches it before setting state.
        listFieldValue.setSelected(!listFieldValue.isSelected());
    }
}
