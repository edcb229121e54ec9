package app.action;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchCloseListener implements SearchView.OnCloseListener {
	public final UserGroupDialogFragment fragment;
	public final View view;

	public SearchCloseListener(UserGroupDialogFragment userGroupDialogFragment, View view2) {
		this.fragment = userGroupDialogFragment;
		this.view = view2;
	}

	@Override
	public final boolean onClose() {
		UserGroupDialogFragment.onSearchClosed(this.fragment, this.view);
		// Returns false after the fragment has handled the closed search for the stored view.
		return false;
	}
}
