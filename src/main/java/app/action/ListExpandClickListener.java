package app.action;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import java.util.ArrayList;

public final class ListExpandClickListener implements View.OnClickListener {
	public final AttachmentLayout config;
	public final LinearLayout container;
	public final int first;
	public final TextView hiddenView;
	public final ArrayList items;
	public final ArrayList selectedItems;
	public final TextView showView;

	public ListExpandClickListener(AttachmentLayout attachmentLayout, LinearLayout linearLayout, ArrayList arrayList, ArrayList arrayList2, int i, TextView textView, TextView textView2) {
		this.config = attachmentLayout;
		this.container = linearLayout;
		this.items = arrayList;
		this.selectedItems = arrayList2;
		this.first = i;
		this.showView = textView;
		this.hiddenView = textView2;
	}

	@Override
	public final void onClick(View view) {
		this.container.setVisibility(0);
		int i = this.config.maxExpand;
		int size = this.items.size();
		// Starts at maxExpand, so only items from that index on are appended here.
		while (i < size) {
			// An item is added when there is no selection or it has no id, it has zero progress,
			// it is not marked failed, and this is the first expand or a selection exists.
			// viewAdded or an error alert forces every item in.
			if (((this.selectedItems.size() == 0 || ((ListFieldValue) this.items.get(i)).getItemId() == null) && ((ListFieldValue) this.items.get(i)).getProgressUpdate() == 0 && ((ListFieldValue) this.items.get(i)).getFailedAlready() != 1 && (this.config.first || this.selectedItems.size() > 0)) || this.config.viewAdded || this.config.isErrorAlertVisible) {
				this.container.addView(this.config.getAttachment(i, this.items, this.first));
				// Both force flags reset once the child count reaches size minus 3. For example,
				// with 10 items that happens at 7 children.
				if (this.container.getChildCount() == this.items.size() - 3) {
					this.config.isErrorAlertVisible = false;
					this.config.viewAdded = false;
				}
			}
			i++;
		}
		this.container.startAnimation(this.config.animationDown);
		TextView textView = this.showView;
		if (textView != null) {
			textView.setVisibility(0);
		}
		this.hiddenView.setVisibility(8);
		// Later expands lose the first-expand allowance.
		this.config.first = false;
	}
}
