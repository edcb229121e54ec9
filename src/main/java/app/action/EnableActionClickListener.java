/*
 * Passes a click on to the owning users and groups layout as onActionClick, with the captured
 * layout item and true.
 */
package app.action;

import android.view.View;

import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem;

public final class EnableActionClickListener implements View.OnClickListener {
	public final LayoutItem layoutItem;
	public final UsersGroupsListLayout owner;

	public EnableActionClickListener(UsersGroupsListLayout usersGroupsListLayout, LayoutItem layoutItem) {
		this.owner = usersGroupsListLayout;
		this.layoutItem = layoutItem;
	}

	@Override
	public final void onClick(View view) {
		this.owner.onActionClick(this.layoutItem, true);
	}
}
