/*
 * Passes a SearchView close on to the user group dialog fragment's static onSearchClosed, with the
 * captured view.
 */
package app.action;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class UserGroupSearchCloseListener implements SearchView.OnCloseListener {
	public final UserGroupDialogFragment fragment;
	public final View view;

	public UserGroupSearchCloseListener(UserGroupDialogFragment userGroupDialogFragment, View view) {
		this.fragment = userGroupDialogFragment;
		this.view = view;
	}

	@Override
	public final boolean onClose() {
		// Returning false keeps SearchView's default close handling, which clears the query and
		// iconifies the field.
		UserGroupDialogFragment.onSearchClosed(this.fragment, this.view);
		return false;
	}
}
