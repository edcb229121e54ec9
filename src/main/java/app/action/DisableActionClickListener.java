/*
 * Passes a click on to the owning users and groups layout as onActionClick, with the captured
 * layout item and false.
 */
package app.action;

import android.view.View;

import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem;

public final class DisableActionClickListener implements View.OnClickListener {
	public final LayoutItem layoutItem;
	public final UsersGroupsListLayout owner;

	public DisableActionClickListener(UsersGroupsListLayout usersGroupsListLayout, LayoutItem layoutItem) {
		this.owner = usersGroupsListLayout;
		this.layoutItem = layoutItem;
	}

	@Override
	public final void onClick(View view) {
		this.owner.onActionClick(this.layoutItem, false);
	}
}
