/*
 * Makes the tapped item the only selected one when the user picks a radio button in a
 * single-select reference dialog, then marks the adapter changed and redraws every row.
 */
package app.dialog.adapter;

import android.widget.CompoundButton;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

public final class ReferenceSingleSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final ReferenceDialogAdapter.ReferenceViewHolder viewHolder;
    public final ListFieldValue value;

    public ReferenceSingleSelectListener(ReferenceDialogAdapter.ReferenceViewHolder viewHolder, ListFieldValue value) {
        this.viewHolder = viewHolder;
        this.value = value;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // ignoreChange is true only while bind sets the radio in code, so those calls change nothing.
        if (!viewHolder.ignoreChange) {
            // Example: A is selected and the user picks B; A is cleared, B is set, and the redraw
            // rebinds A's radio unchecked under ignoreChange.
            for (ListFieldValue item : viewHolder.adapter.items) {
                item.setSelected(false);
            }
            value.setSelected(true);
            ReferenceDialogAdapter adapter = viewHolder.adapter;
            adapter.changed = true;
            adapter.notifyDataSetChanged();
        }
    }
}
