/*
 * Holds one chip row and looks up its text view once, so binds only call setText on the stored
 * field.
 */
package app.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rsa.archer.mobile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ValueChipViewHolder extends RecyclerView.ViewHolder {
    public TextView chipText;

    public ValueChipViewHolder(View view) {
        // The null check runs inside super because Java allows no statement before it.
        super(requireItemView(view));
        // Looked up on the view argument, which super has already stored as itemView; a layout
        // without value_chip fails the Intrinsics check.
        View chipView = view.findViewById(R.id.value_chip);
        Intrinsics.checkExpressionValueIsNotNull(chipView, "itemView.findViewById(R.id.value_chip)");
        this.chipText = (TextView) chipView;
    }

    // Rejects a null view before it reaches the ViewHolder constructor
    private static View requireItemView(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "itemView");
            throw null;
        }
        return view;
    }
}
