package app.action;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchCloseListenerSecond implements SearchView.OnCloseListener {
	public final ContentReferenceDialog owner;
	public final View view;

	public SearchCloseListenerSecond(ContentReferenceDialog contentReferenceDialog, View view2) {
		this.owner = contentReferenceDialog;
		this.view = view2;
	}

	@Override
	public final boolean onClose() {
		ContentReferenceDialog.setVisibilityOnSearchClosed(this.owner, this.view);
		// Returns false after the dialog has reset visibility for the stored view.
		return false;
	}
}
