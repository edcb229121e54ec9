/*
 * Wraps a Kotlin two-argument function as a dialog button listener that receives the dialog and
 * the boxed button index.
 */
package app.action;

import android.content.DialogInterface;

public final class DialogPositiveListener implements DialogInterface.OnClickListener {
	public final kotlin.jvm.functions.Function2 action;

	public DialogPositiveListener(kotlin.jvm.functions.Function2 action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// A null result from the action makes the not-null check throw.
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(dialogInterface, Integer.valueOf(which)), "invoke(...)");
	}
}
