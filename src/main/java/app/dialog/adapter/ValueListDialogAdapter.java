/*
 * Binds a filterable list of ListFieldValue entries into dialog rows with text and, when editable,
 * a checkbox or radio button whose state is stored on the entries. Checkbox changes go through
 * ValueListToggleListener, radio changes through ValueListSingleSelectListener, and row clicks
 * pass the entry to the listener function. filter swaps availableValues for a subset of
 * originalValues, which it captures from availableValues on first use, so positions always index
 * the list currently shown.
 */
package app.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ValueListDialogAdapter extends RecyclerView.Adapter {
    /**
     * Not final, since filter replaces it with a filtered list or with originalValues; the
     * selection listeners iterate whichever list is current.
     */
    public ArrayList<ListFieldValue> availableValues;
    /**
     * Set only by ValueListSingleSelectListener.
     */
    public boolean changed;
    public final boolean editable;
    public final Function1<ListFieldValue, Unit> listener;
    /**
     * Empty until the first filter call points it at the full list; later calls filter from it.
     */
    public ArrayList<ListFieldValue> originalValues;
    public final boolean showCheckBox;

    /**
     * listener and the list must be non-null; the list is kept by reference, so selection changes
     * land on the caller's entries.
     */
    public ValueListDialogAdapter(boolean showCheckBox, Function1<? super ListFieldValue, Unit> listener, boolean editable, ArrayList<ListFieldValue> availableValueList) {
        if (listener == null) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            throw null;
        } else if (availableValueList != null) {
            this.showCheckBox = showCheckBox;
            this.listener = (Function1<ListFieldValue, Unit>) listener;
            this.editable = editable;
            this.availableValues = availableValueList;
            this.originalValues = new ArrayList();
        } else {
            Intrinsics.checkNotNullParameter(availableValueList, "availableValueList");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_value_list, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare\u2026      false\n            )");
            return new ValueListViewHolder(itemView);
        }
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        throw null;
    }

    /**
     * showCheckBox and editable are fixed for the adapter, so every row takes the same branch.
     * Only the control in use is made visible, and read-only rows get text alone.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ValueListViewHolder valueListViewHolder = (ValueListViewHolder) holder;
        if (valueListViewHolder != null) {
            Object item = this.availableValues.get(position);
            Intrinsics.checkExpressionValueIsNotNull(item, "availableValueList[position]");
            ListFieldValue listFieldValue = (ListFieldValue) item;
            boolean isEditable = this.editable;
            Function1<ListFieldValue, Unit> itemListener = this.listener;
            if (itemListener != null) {
                View view = valueListViewHolder.itemView;
                String value = listFieldValue.getValue();
                if (value != null) {
                    TextView textView = (TextView) view.findViewById(R.id.text_dialog);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "text_dialog");
                    textView.setText(value);
                }
                // Rebuilt on each bind so a click passes the entry now at this position.
                view.setOnClickListener(new ValueListItemClickListener(valueListViewHolder, listFieldValue, itemListener, isEditable));
                if (isEditable) {
                    if (valueListViewHolder.getAdapter().showCheckBox) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_dialog);
                        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkbox_dialog");
                        checkBox.setVisibility(View.VISIBLE);
                        // Detached before setChecked so the previous entry's
                        // ValueListToggleListener does not flip that entry's flag.
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(listFieldValue.isSelected());
                        checkBox.setOnCheckedChangeListener(new ValueListToggleListener(listFieldValue));
                    } else {
                        RadioButton radioButton = (AppCompatRadioButton) view.findViewById(R.id.radio_button_dialog);
                        Intrinsics.checkExpressionValueIsNotNull(radioButton, "radio_button_dialog");
                        radioButton.setVisibility(View.VISIBLE);
                        valueListViewHolder.ignoreChange = true;
                        // With the listener removed, the following setChecked reaches no
                        // ValueListSingleSelectListener, so binding never clears other selections.
                        radioButton.setOnCheckedChangeListener(null);
                        valueListViewHolder.ignoreChange = false;
                        radioButton.setChecked(listFieldValue.isSelected());
                        // Stores the adapter position at bind time as the radio's tag.
                        radioButton.setTag(Integer.valueOf(valueListViewHolder.getAdapterPosition()));
                        // Attached after the state is set, so only user checks make this entry the
                        // single selection.
                        radioButton.setOnCheckedChangeListener(new ValueListSingleSelectListener(valueListViewHolder, listFieldValue));
                    }
                }
            } else {
                Intrinsics.checkNotNullParameter(itemListener, "listener");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        return this.availableValues.size();
    }

    /** Shows only the values that contain the query (lower case); an empty query shows them all. */
    public final void filter(String query) {
        // The test is isEmpty, so an empty full list is captured again on every call.
        if (this.originalValues.isEmpty()) {
            this.originalValues = this.availableValues;
        }
        ArrayList<ListFieldValue> filtered = new ArrayList();
        for (ListFieldValue value : this.originalValues) {
            // The value is lower-cased but the query is used as given: "ab" matches "Abc", while
            // "AB" matches nothing. Entries with a null value never match a non-empty query.
            if (value.getValue() != null && value.getValue().toLowerCase().contains(query)) {
                filtered.add(value);
            }
        }
        // An empty query returns originalValues itself, including entries with null values, so
        // both fields then refer to one list.
        this.availableValues = query.isEmpty() ? this.originalValues : filtered;
        // A full redraw is needed because the list object itself may have been replaced.
        notifyDataSetChanged();
    }

    // Rejects a null view before it reaches the ViewHolder constructor
    private static View requireDataView(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "dataView");
            throw null;
        }
        return view;
    }

    /**
     * Inner class so getAdapter reaches the owning adapter; ValueListSingleSelectListener reads
     * ignoreChange.
     */
    public final class ValueListViewHolder extends RecyclerView.ViewHolder {
        public boolean ignoreChange;

        public ValueListViewHolder(View view) {
            // The null check runs inside super because Java allows no statement before it.
            super(requireDataView(view));
        }

        // The adapter this holder belongs to, used by the selection listener
        public final ValueListDialogAdapter getAdapter() {
            return ValueListDialogAdapter.this;
        }
    }
}
