/*
 * Passes a SearchView close on to the dialog's static handler, together with the view captured at
 * construction.
 */
package app.action;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class ContentReferenceSearchCloseListener implements SearchView.OnCloseListener {
	public final ContentReferenceDialog owner;
	public final View view;

	public ContentReferenceSearchCloseListener(ContentReferenceDialog contentReferenceDialog, View view) {
		this.owner = contentReferenceDialog;
		this.view = view;
	}

	@Override
	public final boolean onClose() {
		ContentReferenceDialog.setVisibilityOnSearchClosed(this.owner, this.view);
		// Returning false lets SearchView go on with its default close, which clears the query and
		// collapses to the icon.
		return false;
	}
}
