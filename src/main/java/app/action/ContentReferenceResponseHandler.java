/*
 * Observes the result of one content-reference fetch for ContentReferenceDialog and folds it into
 * the dialog's state. A valid response sets maxCount, normalises each ListFieldValue, appends the
 * page to contentReferenceList, checks the whole list against selectedValues again, switches
 * between the list and the no-result text and notifies the adapter. Then, even for an invalid
 * response, it hides the progress bar, enables Done, sets isLoadingComplete and swaps out the
 * touch-consuming listener that ContentReferenceQueryTextListener puts on listDialog.
 */
package app.action;

import android.view.View;
import android.view.ViewGroup;
import unnamed.TouchNoOpListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rsa.archer.mobile.data.model.response.CommonDialogListResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a page of content-reference results. Unlike the other handlers, it normalises each value
 * before appending it.
 */
public final class ContentReferenceResponseHandler<T> implements androidx.lifecycle.Observer {
	public final ContentReferenceDialog owner;
	/**
	 * The selection passed in when the fetch starts; every page of this response is checked
	 * against this same list.
	 */
	public final ArrayList selectedValues;

	public ContentReferenceResponseHandler(ContentReferenceDialog contentReferenceDialog, com.google.gson.JsonObject requestBody, String searchKeyword, int offset, ArrayList selectedValues) {
		this.owner = contentReferenceDialog;
		this.selectedValues = selectedValues;
	}

	@Override
	public void onChanged(Object result) {
		CommonDialogListResponse commonDialogListResponse = (CommonDialogListResponse) result;
		androidx.fragment.app.FragmentActivity activity = this.owner.getActivity();
		if (activity == null) {
			// With no activity the observer throws before any list or view changes, so nothing
			// from this response is appended.
			kotlin.jvm.internal.Intrinsics.throwNpe();
			throw null;
		} else if (app.util.ActivityUtils.isResponseValid(activity, commonDialogListResponse)) {
			if (commonDialogListResponse != null) {
				// Set before the list check, so a response whose value list is null still updates
				// maxCount.
				this.owner.maxCount = commonDialogListResponse.getCount();
				List<ListFieldValue> list = commonDialogListResponse.getValue();
				if (list != null) {
					// values is copied into value only when present, but itemIds is always copied
					// into itemId, even when null.
					for (ListFieldValue listFieldValue : list) {
						if (listFieldValue.getValues() != null) {
							listFieldValue.setValue(listFieldValue.getValues());
						}
						listFieldValue.setItemId(listFieldValue.getItemIds());
					}
				}
			}
			// The normalised list is then appended, so pages accumulate in contentReferenceList.
			if (commonDialogListResponse != null) {
				List<ListFieldValue> list2 = commonDialogListResponse.getValue();
				if (list2 != null) {
					this.owner.contentReferenceList.addAll(list2);
					// Both calls take the whole accumulated list, not just this page, so items
					// from earlier pages are checked against selectedValues again.
					app.util.ActivityUtils.applySelection(this.owner.contentReferenceList, this.selectedValues);
					app.util.ActivityUtils.mergeSelection(this.owner.contentReferenceList, this.selectedValues);
				}
			}
			// The no-result text replaces the list whenever contentReferenceList is empty, even if
			// this page added nothing.
			if (this.owner.contentReferenceList.size() == 0) {
				// Each view field that is still null throws with its property name instead of
				// being skipped.
				TextView noResultText = this.owner.tvNoResultFound;
				if (noResultText != null) {
					noResultText.setVisibility(View.VISIBLE);
					ContentReferenceDialog.getListDialog(this.owner).setVisibility(View.GONE);
				} else {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvNoResultFound");
					throw null;
				}
			} else {
				TextView noResultText = this.owner.tvNoResultFound;
				if (noResultText != null) {
					noResultText.setVisibility(View.GONE);
					ContentReferenceDialog.getListDialog(this.owner).setVisibility(View.VISIBLE);
				} else {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvNoResultFound");
					throw null;
				}
			}
			// Only a valid response refreshes the adapter, and only after the visibility switch.
			ContentReferenceDialog.getAdapter(this.owner).notifyDataSetChanged();
		}
		// Loading ends regardless of the response check. listDialog then gets NO_OP_ONE as its
		// touch listener.
		ProgressBar progressBar = this.owner.progressBar;
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			ImageView buttonDone = this.owner.buttonDone;
			if (buttonDone != null) {
				buttonDone.setEnabled(true);
				ContentReferenceDialog contentReferenceDialog = this.owner;
				contentReferenceDialog.isLoadingComplete = true;
				ViewGroup listDialog = contentReferenceDialog.listDialog;
				if (listDialog != null) {
					// The listener is swapped last, only after the progress bar and Done button
					// were found, so a missing view leaves listDialog with whatever touch listener
					// it had.
					listDialog.setOnTouchListener(TouchNoOpListener.NO_OP_ONE);
				} else {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listDialog");
					throw null;
				}
			} else {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("buttonDone");
				throw null;
			}
		} else {
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressBar");
			throw null;
		}
	}
}
