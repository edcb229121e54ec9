/*
 * Shows each ListFieldValue's text as a chip in a RecyclerView, inflating rows with the context
 * given at construction rather than the parent's. The list is held by reference, so its size at
 * each layout pass sets the item count. Binding only writes text, with no listeners or selection
 * state.
 */
package app.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ValueChipAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<ListFieldValue> valueList;

    /**
     * Both arguments must be non-null, or Intrinsics throws before any field is set.
     */
    public ValueChipAdapter(Context context, ArrayList<ListFieldValue> valueList) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else if (valueList != null) {
            this.context = context;
            this.valueList = valueList;
        } else {
            Intrinsics.checkNotNullParameter(valueList, "valueList");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // Uses the stored context for the inflater; attachToRoot is false so RecyclerView adds
            // the view itself.
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_value_list_chip, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(cont\u2026list_chip, parent, false)");
            return new ValueChipViewHolder(itemView);
        }
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ValueChipViewHolder valueChipViewHolder = (ValueChipViewHolder) holder;
        if (valueChipViewHolder != null) {
            // A null value leaves chipText untouched, so a recycled chip keeps the text it showed
            // before.
            if (this.valueList.get(position).getValue() != null) {
                String value = this.valueList.get(position).getValue();
                if (value != null) {
                    valueChipViewHolder.chipText.setText(value);
                } else {
                    // Reached only if getValue returns null on this second read after a non-null
                    // first read.
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        return this.valueList.size();
    }
}
