package app.action;

/**
 * Ignores the negative, positive and neutral buttons, for callers that need an OnAlertDialogListener with no reaction.
 */
public final class NoOpListener implements OnAlertDialogListener {
	@Override
	public void negativeButtonPressed() {
	}

	@Override
	public void positiveButtonPressed() {
	}

	@Override
	public void neutralButtonPressed() {
	}
}
