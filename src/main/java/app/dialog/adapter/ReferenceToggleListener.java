/*
 * Flips the selected flag of its row's value on each checkbox change; bind detaches it before
 * setting the checkbox from that flag.
 */
package app.dialog.adapter;

import android.widget.CompoundButton;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

public final class ReferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ListFieldValue value;

    public ReferenceToggleListener(ListFieldValue value) {
        this.value = value;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        value.setSelected(!value.isSelected());
    }
}
