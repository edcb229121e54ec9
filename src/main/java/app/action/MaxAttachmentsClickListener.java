/*
 * Decides what a click on the attachment field does. If the field already holds its maximum number
 * of attachments, it appends a warning under layout_container and makes icon_edit unclickable.
 * Otherwise it records the field id as the selected field in AppState and opens the owner's
 * dialog.
 */
package app.action;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.constants2.AppState;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;

import java.util.Arrays;
import java.util.List;

public final class MaxAttachmentsClickListener implements View.OnClickListener {
	public final LayoutItem layoutItem;
	public final AttachmentLayout owner;

	public MaxAttachmentsClickListener(AttachmentLayout attachmentLayout, LayoutItem layoutItem) {
		this.owner = attachmentLayout;
		this.layoutItem = layoutItem;
	}

	@Override
	public final void onClick(View view) {
		List<ListFieldValue> listFieldValue = this.layoutItem.getFieldContent().getListFieldValue();
		// The current attachment count; a null list counts as zero.
		Integer attachmentCount = listFieldValue != null ? Integer.valueOf(listFieldValue.size()) : null;
		if (attachmentCount == null) {
			attachmentCount = Integer.valueOf(0);
		}
		// areEqual compares the boxed count with the maximum through equals, so a null maximum
		// never matches and only an exact match warns. With a maximum of 5, a count of 5 warns,
		// while 3 or 6 go on to the dialog.
		if (kotlin.jvm.internal.Intrinsics.areEqual(attachmentCount, this.layoutItem.getFieldDefinition().getMaxAttachmentsAllowed())) {
			String format = this.owner.getContext().getString(R.string.text_field_already_has_max_no_of_attachments);
			kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(format, "context.getString(R.stri…as_max_no_of_attachments)");
			Object[] formatArgs = {attachmentCount};
			// The count fills the format string's placeholder, so a full field of 5 yields a
			// message naming 5.
			String message = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
			kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
			TextView messageView = this.owner.getWarningTextLayout(message);
			// The text is 10sp, with dp_8 padding on every side.
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
			Context context = this.owner.getContext();
			kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context");
			int dimension = (int) context.getResources().getDimension(R.dimen.dp_8);
			messageView.setPadding(dimension, dimension, dimension, dimension);
			((LinearLayout) this.owner.findViewById(R.id.layout_container)).addView(messageView);
			// icon_edit is made unclickable so it stops reacting once the limit warning is shown.
			ImageView imageView = (ImageView) this.owner.findViewById(R.id.icon_edit);
			kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView, "icon_edit");
			imageView.setClickable(false);
			return;
		}
		// The field id is stored before showDialog, so it is already in AppState when the dialog
		// opens.
		AppState.INSTANCE.setSelectedFieldId(this.layoutItem.getFieldContent().getFieldId());
		this.owner.showDialog();
	}
}
