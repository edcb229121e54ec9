/*
 * Expands the rest of an attachment list on click. It shows the container, appends views for the
 * items from the layout's maxExpand index onward that pass a filter, plays the expand animation
 * and swaps the toggle labels. It reads and resets flags held on the shared AttachmentLayout.
 */
package app.action;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import java.util.ArrayList;

public final class ListExpandClickListener implements View.OnClickListener {
	public final AttachmentLayout layout;
	public final LinearLayout container;
	public final int fieldId;
	public final TextView hiddenView;
	public final ArrayList items;
	public final ArrayList selectedItems;
	public final TextView showView;

	public ListExpandClickListener(AttachmentLayout attachmentLayout, LinearLayout container, ArrayList items, ArrayList selectedItems, int fieldId, TextView showView, TextView hiddenView) {
		this.layout = attachmentLayout;
		this.container = container;
		this.items = items;
		this.selectedItems = selectedItems;
		this.fieldId = fieldId;
		this.showView = showView;
		this.hiddenView = hiddenView;
	}

	@Override
	public final void onClick(View view) {
		this.container.setVisibility(View.VISIBLE);
		int i = this.layout.maxExpand;
		int size = this.items.size();
		while (i < size) {
			// An item is added when there is no selection or its itemId is null, its
			// progressUpdate is 0, its failedAlready is not 1, and either first is set or a
			// selection exists. A set viewAdded or isErrorAlertVisible flag lets every item in.
			if (((this.selectedItems.size() == 0 || ((ListFieldValue) this.items.get(i)).getItemId() == null) && ((ListFieldValue) this.items.get(i)).getProgressUpdate() == 0 && ((ListFieldValue) this.items.get(i)).getFailedAlready() != 1 && (this.layout.first || this.selectedItems.size() > 0)) || this.layout.viewAdded || this.layout.isErrorAlertVisible) {
				this.container.addView(this.layout.createAttachmentView(i, this.items, this.fieldId));
				// For example, with 8 items both forcing flags are cleared once the container
				// holds 5 children, so the items after that go back to the filter.
				if (this.container.getChildCount() == this.items.size() - 3) {
					this.layout.isErrorAlertVisible = false;
					this.layout.viewAdded = false;
				}
			}
			i++;
		}
		this.container.startAnimation(this.layout.animationDown);
		TextView textView = this.showView;
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
		}
		this.hiddenView.setVisibility(View.GONE);
		// Once first is false and the selection is empty, the filter's last clause fails, so later
		// clicks add items only through the forcing flags.
		this.layout.first = false;
	}
}
