/*
 * Backs a dialog list of ListFieldValue rows, each showing text and a link icon. Binding decides
 * for each row whether its text is a cross-reference link and attaches a row click that hands the
 * value to the listener. When the dialog is editable, binding also shows a checkbox for
 * multi-select or a radio button for single-select. Selection lives in the ListFieldValue objects
 * of items, so the listener classes write it there and the dialog's owner can read it back;
 * changed is set only by single-select picks.
 */
package app.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.constants2.AppState;
import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReferenceDialogAdapter extends RecyclerView.Adapter {
    /**
     * Set true by ReferenceSingleSelectListener when the user picks a radio button; checkbox
     * toggles leave it unchanged.
     */
    public boolean changed = false;
    public final boolean referenceEnabled;
    public final boolean multiSelect;
    public final Function1<ListFieldValue, Unit> listener;
    public final boolean editable;
    /**
     * Held by reference, so the selection flags that the listeners write land in the caller's own
     * list.
     */
    public final List<ListFieldValue> items;
    public final Context context;

    public ReferenceDialogAdapter(Context context, boolean referenceEnabled, boolean multiSelect,
                                  Function1<? super ListFieldValue, Unit> listener, boolean isEditable,
                                  List<ListFieldValue> availableContentReferenceList) {
        this.referenceEnabled = referenceEnabled;
        this.multiSelect = multiSelect;
        // Narrows the wildcard type so the same function can be passed to each bind and on to the
        // click listeners.
        this.listener = (Function1<ListFieldValue, Unit>) listener;
        this.editable = isEditable;
        this.items = availableContentReferenceList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; inflating with the parent but without attaching gives
        // the row its parent's layout params.
        return new ReferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_dialog_single_multiselect, parent, false));
    }

    /**
     * Recycled holders are rebound here, so bind must reset every listener and checked state it
     * set for an earlier row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReferenceViewHolder) holder).bind(items.get(position),
                editable, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ignoreChange tells ReferenceSingleSelectListener that a check change comes from bind rather than
     * from the user.
     */
    public final class ReferenceViewHolder extends RecyclerView.ViewHolder {
        public boolean ignoreChange;
        public final ReferenceDialogAdapter adapter = ReferenceDialogAdapter.this;

        public ReferenceViewHolder(View dataView) {
            super(dataView);
        }

        void bind(ListFieldValue value, boolean isEditable, Function1<ListFieldValue, Unit> listener) {
            String text = value.getValue();
            // A null value skips setText, so the view keeps whatever text it already has.
            if (text != null) {
                ((TextView) itemView.findViewById(R.id.text_dialog)).setText(text);
            }
            // Text becomes a blue, clickable link only if references are enabled for this dialog
            // and AppState navigation is not locked; otherwise it is greyed and made unclickable.
            if (referenceEnabled && !AppState.Companion.isNavigationLocked()) {
                ((TextView) itemView.findViewById(R.id.text_dialog)).setTextColor(context.getColor(R.color.colorBlue));
                ((TextView) itemView.findViewById(R.id.text_dialog)).setClickable(true);
                Long itemId = value.getItemId();
                ((TextView) itemView.findViewById(R.id.text_dialog)).setOnClickListener(
                        new CrossReferenceClickListener(itemId, this, value, listener, isEditable));
            } else {
                ((TextView) itemView.findViewById(R.id.text_dialog))
                        .setTextColor(context.getColor(R.color.black_opacity_10));
                ((TextView) itemView.findViewById(R.id.text_dialog)).setClickable(false);
            }
            ((ImageView) itemView.findViewById(R.id.image_dialog)).setImageResource(R.drawable.ic_link);
            ((ImageView) itemView.findViewById(R.id.image_dialog)).setVisibility(View.VISIBLE);
            // Tapping anywhere on the row reports this value to the listener, whether or not the
            // field is editable.
            itemView.setOnClickListener(new ReferenceItemClickListener(this, value, listener, isEditable));
            // When the dialog is not editable, this bind neither shows nor hides the checkbox or
            // the radio button.
            if (isEditable) {
                if (multiSelect) {
                    CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_dialog);
                    checkBox.setVisibility(View.VISIBLE);
                    // Removing the old listener first keeps setChecked from firing the previous
                    // binding's ReferenceToggleListener, which would flip that value's selection.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(value.isSelected());
                    checkBox.setOnCheckedChangeListener(new ReferenceToggleListener(value));
                    RadioButton radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.radio_button_dialog);
                    radioButton.setVisibility(View.GONE);
                } else {
                    RadioButton radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.radio_button_dialog);
                    radioButton.setVisibility(View.VISIBLE);
                    // ignoreChange brackets setChecked because the previous listener is still
                    // attached, and it must ignore this call.
                    ignoreChange = true;
                    radioButton.setChecked(value.isSelected());
                    ignoreChange = false;
                    radioButton.setTag(Integer.valueOf(getAdapterPosition()));
                    // Attached only after setChecked, so this row's listener does not react to its
                    // own initial state.
                    radioButton.setOnCheckedChangeListener(new ReferenceSingleSelectListener(this, value));
                    CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_dialog);
                    checkBox.setVisibility(View.GONE);
                }
            }
        }
    }
}
