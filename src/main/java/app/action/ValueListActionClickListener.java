/*
 * Forwards a click to ValueListLayout.onActionClick for the one layout item it was built with,
 * passing true so the field's own isEditable alone decides whether the picker edits.
 */
package app.action;

import android.view.View;

import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem;

public final class ValueListActionClickListener implements View.OnClickListener {
	public final LayoutItem layoutItem;
	public final ValueListLayout owner;

	public ValueListActionClickListener(ValueListLayout valueListLayout, LayoutItem layoutItem) {
		this.owner = valueListLayout;
		this.layoutItem = layoutItem;
	}

	@Override
	public final void onClick(View view) {
		// Passes true to ValueListLayout.onActionClick for the bound layout item.
		this.owner.onActionClick(this.layoutItem, true);
	}
}
