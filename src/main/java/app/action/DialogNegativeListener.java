package app.action;

import android.content.DialogInterface;

public final class DialogNegativeListener implements DialogInterface.OnClickListener {
	public final j.z.b.p_2 action;

	public DialogNegativeListener(j.z.b.p_2 action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Forwards the dialog and the clicked button index, boxed as an Integer, to the stored
		// action.
		j.z.c.h.a(this.action.b(dialogInterface, Integer.valueOf(i)), "invoke(...)");
	}
}
