/*
 * Makes its bound entry the only selected one in the adapter's current availableValues when the
 * radio changes, then sets changed and redraws.
 */
package app.dialog.adapter;

import android.widget.CompoundButton;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import java.util.Iterator;

public final class ValueListSingleSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final ValueListDialogAdapter.ValueListViewHolder holder;
    public final ListFieldValue value;

    public ValueListSingleSelectListener(ValueListDialogAdapter.ValueListViewHolder valueListViewHolder, ListFieldValue listFieldValue) {
        this.holder = valueListViewHolder;
        this.value = listFieldValue;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs whether isChecked is true or false. While the list is filtered, only the shown
        // entries are cleared, so a hidden entry selected earlier stays selected.
        if (!this.holder.ignoreChange) {
            Iterator it = this.holder.getAdapter().availableValues.iterator();
            while (it.hasNext()) {
                ((ListFieldValue) it.next()).setSelected(false);
            }
            this.value.setSelected(true);
            ValueListDialogAdapter adapter = this.holder.getAdapter();
            adapter.changed = true;
            adapter.notifyDataSetChanged();
        }
    }
}
