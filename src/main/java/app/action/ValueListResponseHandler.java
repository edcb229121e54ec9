/*
 * Observes the value list response for the value picker dialog fragment. An accepted response
 * updates maxCount, appends its values to valueList, reapplies the selected items and refreshes
 * the adapter. For any response, it then hides the progress bar, enables the done button and sets
 * isLoadingComplete.
 */
package app.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rsa.archer.mobile.data.model.response.CommonDialogListResponse;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import java.util.ArrayList;
import java.util.List;

public final class ValueListResponseHandler<T> implements androidx.lifecycle.Observer {
	public final ValueListDialogFragment owner;
	public final ArrayList selectedItems;

	public ValueListResponseHandler(ValueListDialogFragment valueListDialogFragment, ArrayList selectedItems) {
		this.owner = valueListDialogFragment;
		this.selectedItems = selectedItems;
	}

	@Override
	public void onChanged(Object result) {
		CommonDialogListResponse commonDialogListResponse = (CommonDialogListResponse) result;
		androidx.fragment.app.FragmentActivity activity = this.owner.getActivity();
		// A fragment with no activity throws a NullPointerException before anything else runs.
		if (activity == null) {
			kotlin.jvm.internal.Intrinsics.throwNpe();
			throw null;
		} else if (app.util.ActivityUtils.isResponseValid(activity, commonDialogListResponse)) {
			if (commonDialogListResponse != null) {
				List<ListFieldValue> list = commonDialogListResponse.getValue();
				if (list != null) {
					// Each response replaces maxCount, while its values are appended to what is
					// already in valueList.
					this.owner.maxCount = commonDialogListResponse.getCount();
					this.owner.valueList.addAll(list);
					app.util.ActivityUtils.applySelection(this.owner.valueList, this.selectedItems);
					app.util.ActivityUtils.mergeSelection(this.owner.valueList, this.selectedItems);
				}
			}
			ValueListDialogFragment.getAdapter(this.owner).notifyDataSetChanged();
			// With fewer than 10 values the search view is hidden but keeps its space. For
			// example, 7 values hide it and 12 leave it as it was; nothing here shows it again.
			if (this.owner.valueList.size() < 10) {
				ValueListDialogFragment.getSearchView(this.owner).setVisibility(View.INVISIBLE);
			}
		}
		// An unset progressBar or buttonDone throws UninitializedPropertyAccessException instead
		// of ending the loading state.
		ProgressBar progressBar = this.owner.progressBar;
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			ImageView buttonDone = this.owner.buttonDone;
			if (buttonDone != null) {
				buttonDone.setEnabled(true);
				this.owner.isLoadingComplete = true;
				return;
			}
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("buttonDone");
			throw null;
		}
		kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressBar");
		throw null;
	}
}
