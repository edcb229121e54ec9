/*
 * Observes the paged user and group list response for the picker dialog fragment and writes the
 * results into that fragment's state. When ActivityUtils.isResponseValid accepts a response, it
 * updates maxCount, appends the values to userGroupList, reapplies the selected values, switches
 * between the list and the no-result text and refreshes the adapter. For any response, it then
 * hides the progress bar, enables the done button and sets isLoadingComplete.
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

public final class UserGroupResponseHandler<T> implements androidx.lifecycle.Observer {
	public final UserGroupDialogFragment fragment;
	/**
	 * The caller's selected values, applied to the list again after each page arrives.
	 */
	public final ArrayList selectedValues;

	public UserGroupResponseHandler(UserGroupDialogFragment fragment, String searchString, int offset, ArrayList selectedValues) {
		this.fragment = fragment;
		this.selectedValues = selectedValues;
	}

	@Override
	public void onChanged(Object result) {
		CommonDialogListResponse commonDialogListResponse = (CommonDialogListResponse) result;
		androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
		// A fragment with no activity throws a NullPointerException before any state changes.
		if (activity == null) {
			kotlin.jvm.internal.Intrinsics.throwNpe();
			throw null;
		} else if (app.util.ActivityUtils.isResponseValid(activity, commonDialogListResponse)) {
			if (commonDialogListResponse != null) {
				List<ListFieldValue> list = commonDialogListResponse.getValue();
				if (list != null) {
					// Each page is appended to userGroupList rather than replacing it, so the list
					// builds up across responses.
					this.fragment.maxCount = commonDialogListResponse.getCount();
					this.fragment.userGroupList.addAll(list);
					// Both helpers run after the append, so they see the earlier pages and the new
					// one together.
					app.util.ActivityUtils.applySelection(this.fragment.userGroupList, this.selectedValues);
					app.util.ActivityUtils.mergeSelection(this.fragment.userGroupList, this.selectedValues);
				}
			}
			// The no-result text replaces the list whenever userGroupList is empty, even when this
			// response added nothing.
			if (this.fragment.userGroupList.size() == 0) {
				TextView noResultText = this.fragment.tvNoResultFound;
				if (noResultText != null) {
					noResultText.setVisibility(View.VISIBLE);
					UserGroupDialogFragment.getListDialog(this.fragment).setVisibility(View.GONE);
				} else {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvNoResultFound");
					throw null;
				}
			} else {
				TextView noResultText = this.fragment.tvNoResultFound;
				if (noResultText != null) {
					noResultText.setVisibility(View.GONE);
					UserGroupDialogFragment.getListDialog(this.fragment).setVisibility(View.VISIBLE);
				} else {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvNoResultFound");
					throw null;
				}
			}
			UserGroupDialogFragment.getAdapter(this.fragment).notifyDataSetChanged();
		}
		// This tail also runs for a response that failed validation, so the loading state still
		// ends.
		ProgressBar progressBar = this.fragment.progressBar;
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			ImageView buttonDone = this.fragment.buttonDone;
			if (buttonDone != null) {
				buttonDone.setEnabled(true);
				// isLoadingComplete is set between the done button and the list touch listener. An
				// unset progressBar, buttonDone or listDialog throws
				// UninitializedPropertyAccessException at its check.
				this.fragment.isLoadingComplete = true;
				ViewGroup listDialog = this.fragment.listDialog;
				if (listDialog != null) {
					listDialog.setOnTouchListener(TouchNoOpListener.NO_OP_TWO);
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
