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
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

@Metadata(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\f\u0012\b\u0012\u00060\u0002R\u00020\u00000\u0001:\u0001!BA\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0012\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\b0\u0006\u0012\u0006\u0010\t\u001a\u00020\u0004\u0012\u0016\u0010\n\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u000bj\b\u0012\u0004\u0012\u00020\u0007`\f\u00a2\u0006\u0002\u0010\rJ\u001e\u0010\u0013\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u000bj\b\u0012\u0004\u0012\u00020\u0007`\f2\u0006\u0010\u0014\u001a\u00020\u0015J\u001a\u0010\u0016\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0017\u001a\u00020\u00072\u0006\u0010\u0014\u001a\u00020\u0015H\u0002J\b\u0010\u0018\u001a\u00020\u0019H\u0016J\u001c\u0010\u001a\u001a\u00020\b2\n\u0010\u001b\u001a\u00060\u0002R\u00020\u00002\u0006\u0010\u001c\u001a\u00020\u0019H\u0016J\u001c\u0010\u001d\u001a\u00060\u0002R\u00020\u00002\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020\u0019H\u0016R\u001e\u0010\n\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u000bj\b\u0012\u0004\u0012\u00020\u0007`\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u000e\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\b0\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010\u0012\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u000bj\b\u0012\u0004\u0012\u00020\u0007`\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\"", d2 = {"Lcom/rsa/archer/mobile/view/adapter/ValueListDialogAdapter;", "Landroidx/recyclerview/widget/RecyclerView$Adapter;", "Lcom/rsa/archer/mobile/view/adapter/ValueListDialogAdapter$UserGroupViewHolder;", "isCheckBoxVisible", "", "listener", "Lkotlin/Function1;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/ListFieldValue;", "", "isEditable", "availableValueList", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "(ZLkotlin/jvm/functions/Function1;ZLjava/util/ArrayList;)V", "isChanged", "()Z", "setChanged", "(Z)V", "mValueListOriginal", "filterData", "query", "", "generateTempList", "listFieldValue", "getItemCount", "", "onBindViewHolder", "holder", "position", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "UserGroupViewHolder", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class ValueListDialogAdapter extends RecyclerView.Adapter {
    public ArrayList<ListFieldValue> availableValues;
    public boolean changed;
    public final boolean editable;
    public final Function1<ListFieldValue, Unit> listener;
    public ArrayList<ListFieldValue> originalValues;
    public final boolean showCheckBox;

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
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_value_list, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "LayoutInflater.from(pare\u2026      false\n            )");
            return new ValueListViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        throw null;
    }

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
                    Intrinsics.checkExpressionValueIsNotNull((Object) textView, "text_dialog");
                    textView.setText(value);
                }
                view.setOnClickListener(new ItemClickListener(valueListViewHolder, listFieldValue, itemListener, isEditable));
                if (isEditable) {
                    if (valueListViewHolder.getAdapter().showCheckBox) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_dialog);
                        Intrinsics.checkExpressionValueIsNotNull((Object) checkBox, "checkbox_dialog");
                        checkBox.setVisibility(0);
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(listFieldValue.isSelected());
                        checkBox.setOnCheckedChangeListener(new ValueListToggleListener(listFieldValue));
                    } else {
                        RadioButton radioButton = (AppCompatRadioButton) view.findViewById(R.id.radio_button_dialog);
                        Intrinsics.checkExpressionValueIsNotNull((Object) radioButton, "radio_button_dialog");
                        radioButton.setVisibility(0);
                        valueListViewHolder.ignoreChange = true;
                        radioButton.setOnCheckedChangeListener(null);
                        valueListViewHolder.ignoreChange = false;
                        radioButton.setChecked(listFieldValue.isSelected());
                        radioButton.setTag(Integer.valueOf(valueListViewHolder.getAdapterPosition()));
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

    // Rejects a null view before it reaches the ViewHolder constructor
    private static View requireDataView(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "dataView");
            throw null;
        }
        return view;
    }

    public final class ValueListViewHolder extends RecyclerView.ViewHolder {
        public boolean ignoreChange;

        public ValueListViewHolder(View view) {
            super(requireDataView(view));
        }

        // The adapter this holder belongs to, used by the selection listener
        public final ValueListDialogAdapter getAdapter() {
            return ValueListDialogAdapter.this;
        }
    }
}
