/*
 * Binds a list of ListFieldValue entries into dialog rows, each showing text, an icon chosen by
 * the entry's user-group type, and either a checkbox, a radio button or neither. Selection state
 * is stored on the ListFieldValue objects themselves. The checkbox path flips an entry through
 * UserGroupToggleListener. The radio path goes through UserGroupSingleSelectListener, which clears
 * every entry, marks one, sets changed and redraws all rows. The holder's ignoreChange flag lets
 * onBindViewHolder set a radio's checked state without that listener acting on it.
 */
package app.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.constants2.Participant;
import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;
import app.util.ActivityUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class UserGroupDialogAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor, so the caller sees selection changes made on its
     * entries. UserGroupSingleSelectListener also iterates it to clear selections, and its order
     * and size define adapter positions.
     */
    public final ArrayList<ListFieldValue> availableUserGroups;
    /**
     * Starts false and is set to true by UserGroupSingleSelectListener after a radio pick; the
     * checkbox path never sets it.
     */
    public boolean changed;
    /**
     * When false, every row gets grey text and the icon, with both selection controls hidden; it
     * is also passed to ActivityUtils.setIcon.
     */
    public final boolean editable;
    public final Function1<ListFieldValue, Unit> listener;
    /**
     * Chooses a checkbox (many selected) over a radio button (one selected); it is read only when
     * editable is true.
     */
    public final boolean showCheckBox;

    /**
     * Intrinsics throws if listener or the list is null, before any field is set; showCheckBox and
     * editable stay fixed for the adapter's life.
     */
    public UserGroupDialogAdapter(boolean showCheckBox, Function1<? super ListFieldValue, Unit> listener, boolean editable, ArrayList<ListFieldValue> availableUserGroupList) {
        if (listener == null) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            throw null;
        } else if (availableUserGroupList != null) {
            this.showCheckBox = showCheckBox;
            this.listener = (Function1<ListFieldValue, Unit>) listener;
            this.editable = editable;
            this.availableUserGroups = availableUserGroupList;
        } else {
            Intrinsics.checkNotNullParameter(availableUserGroupList, "availableUserGroupList");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // attachToRoot is false so RecyclerView adds the row itself while the parent still
            // supplies its layout params.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_single_multiselect, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare\u2026  false\n                )");
            return new UserGroupViewHolder(itemView);
        }
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        throw null;
    }

    /**
     * Rows are recycled, so each branch sets the visibility of the controls it uses and detaches
     * or guards old listeners before writing state. For example, with editable true and
     * showCheckBox false, the radio is shown and checked from isSelected and the checkbox is set
     * to GONE.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserGroupViewHolder userGroupViewHolder = (UserGroupViewHolder) holder;
        if (userGroupViewHolder != null) {
            Object item = this.availableUserGroups.get(position);
            Intrinsics.checkExpressionValueIsNotNull(item, "availableUserGroupList[position]");
            ListFieldValue listFieldValue = (ListFieldValue) item;
            boolean isEditable = this.editable;
            Function1<ListFieldValue, Unit> itemListener = this.listener;
            if (itemListener != null) {
                View view = userGroupViewHolder.itemView;
                String value = listFieldValue.getValue();
                // With a null value the text view is not written, so it keeps what it last showed.
                if (value != null) {
                    TextView textView = (TextView) view.findViewById(R.id.text_dialog);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "text_dialog");
                    textView.setText(value);
                }
                // The grey colour is never set back here; since editable is final, every row of
                // one adapter takes the same branch.
                if (!isEditable) {
                    ((TextView) view.findViewById(R.id.text_dialog)).setTextColor(view.getContext().getColor(R.color.colorGrey1));
                }
                // Entries whose type matches neither the USER nor the GROUP value get no setIcon
                // call.
                if (Intrinsics.areEqual(listFieldValue.getUserGroupType(), Participant.USER.value)) {
                    boolean holderEditable = isEditable(userGroupViewHolder.getAdapter());
                    ImageView imageView = (ImageView) view.findViewById(R.id.image_dialog);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "image_dialog");
                    ActivityUtils.setIcon(holderEditable, imageView, R.drawable.ic_user);
                } else if (Intrinsics.areEqual(listFieldValue.getUserGroupType(), Participant.GROUP.value)) {
                    boolean holderEditable = isEditable(userGroupViewHolder.getAdapter());
                    ImageView imageView = (ImageView) view.findViewById(R.id.image_dialog);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "image_dialog");
                    ActivityUtils.setIcon(holderEditable, imageView, R.drawable.ic_group);
                }
                // Built again on each bind so the click refers to the entry now at this position,
                // not the one the row showed before.
                view.setOnClickListener(new UserGroupItemClickListener(userGroupViewHolder, listFieldValue, isEditable, itemListener));
                if (isEditable) {
                    if (userGroupViewHolder.getAdapter().showCheckBox) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_dialog);
                        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkbox_dialog");
                        checkBox.setVisibility(View.VISIBLE);
                        // Detaching first stops the previous entry's UserGroupToggleListener from
                        // firing on setChecked and flipping that entry's flag.
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(listFieldValue.isSelected());
                        // Attached only after the state is set, so it reacts to user taps alone.
                        checkBox.setOnCheckedChangeListener(new UserGroupToggleListener(listFieldValue));
                        RadioButton radioButton = (AppCompatRadioButton) view.findViewById(R.id.radio_button_dialog);
                        Intrinsics.checkExpressionValueIsNotNull(radioButton, "radio_button_dialog");
                        radioButton.setVisibility(View.GONE);
                        return;
                    }
                    RadioButton radioButton = (AppCompatRadioButton) view.findViewById(R.id.radio_button_dialog);
                    Intrinsics.checkExpressionValueIsNotNull(radioButton, "radio_button_dialog");
                    radioButton.setVisibility(View.VISIBLE);
                    // ignoreChange brackets setChecked so the listener from the row's previous
                    // bind, still attached, returns early instead of clearing all selections and
                    // redrawing.
                    userGroupViewHolder.ignoreChange = true;
                    radioButton.setChecked(listFieldValue.isSelected());
                    userGroupViewHolder.ignoreChange = false;
                    // Stores the adapter position at bind time as the radio's tag.
                    radioButton.setTag(Integer.valueOf(userGroupViewHolder.getAdapterPosition()));
                    // Replacing the listener ties the radio to this entry; a user check then makes
                    // it the only selected entry.
                    radioButton.setOnCheckedChangeListener(new UserGroupSingleSelectListener(userGroupViewHolder, listFieldValue));
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_dialog);
                    Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkbox_dialog");
                    checkBox.setVisibility(View.GONE);
                    return;
                }
                // Read-only rows show the icon, and the controls are INVISIBLE rather than GONE,
                // so they keep their layout space.
                ImageView imageView = (ImageView) view.findViewById(R.id.image_dialog);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "image_dialog");
                imageView.setVisibility(View.VISIBLE);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_dialog);
                Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkbox_dialog");
                checkBox.setVisibility(View.INVISIBLE);
                RadioButton radioButton = (AppCompatRadioButton) view.findViewById(R.id.radio_button_dialog);
                Intrinsics.checkExpressionValueIsNotNull(radioButton, "radio_button_dialog");
                radioButton.setVisibility(View.INVISIBLE);
            } else {
                Intrinsics.checkNotNullParameter(itemListener, "listener");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
    }

    /**
     * Static accessor called with the holder's owning adapter, which is this adapter, so it yields
     * the same flag as editable.
     */
    public static final boolean isEditable(UserGroupDialogAdapter adapter) {
        return adapter.editable;
    }

    @Override
    public int getItemCount() {
        return this.availableUserGroups.size();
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
     * Inner class so each holder can reach its owning adapter through getAdapter.
     */
    public final class UserGroupViewHolder extends RecyclerView.ViewHolder {
        /**
         * True only during the setChecked call in the radio branch of onBindViewHolder.
         */
        public boolean ignoreChange;

        /**
         * The null check runs inside the super call because Java allows no statement before it.
         */
        public UserGroupViewHolder(View view) {
            super(requireDataView(view));
        }

        // The adapter this holder belongs to, used by the selection listeners
        public final UserGroupDialogAdapter getAdapter() {
            return UserGroupDialogAdapter.this;
        }
    }
}
