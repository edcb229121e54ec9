package app.action;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class ValueListSearchCloseListener implements SearchView.OnCloseListener {
	public final ValueListDialogFragment owner;
	public final View view;

	public ValueListSearchCloseListener(ValueListDialogFragment valueListDialogFragment, View view) {
		this.owner = valueListDialogFragment;
		this.view = view;
	}

	@Override
	public final boolean onClose() {
		ValueListDialogFragment.onSearchClosed(this.owner, this.view);
		// Returns false after the owner has handled the closed search for the stored view.
		return false;
	}
}
