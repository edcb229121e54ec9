/*
 * Gives each inflated child row fixed margins: R.dimen.dp_24 on left and right, R.dimen.dp_6 on
 * top and bottom.
 */
package app.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.expandable.viewholder.ChildViewHolder;
import com.rsa.archer.mobile.R;

public class MarginItemViewHolder extends ChildViewHolder {
    public MarginItemViewHolder(View itemView, Context context) {
        super(itemView);
        // The view must already carry MarginLayoutParams, for example from being inflated with a
        // parent; otherwise this cast fails.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // getDimension returns pixels as a float and the int cast truncates, so 15.75 becomes 15.
        int margin = (int) context.getResources().getDimension(R.dimen.dp_24);
        int marginTopBottom = (int) context.getResources().getDimension(R.dimen.dp_6);
        lp.topMargin = marginTopBottom;
        lp.bottomMargin = marginTopBottom;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        itemView.setLayoutParams(lp);
    }
}
