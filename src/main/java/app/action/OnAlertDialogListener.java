package app.action;

/**
 * Receives the positive, negative and neutral button presses of an alert; implementers must supply all three.
 */
public interface OnAlertDialogListener {
  void positiveButtonPressed();

  void negativeButtonPressed();

  void neutralButtonPressed();
}
