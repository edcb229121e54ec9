package app.taskdetail.listeners;

import android.app.Activity;

import app.constants.AppConstants;
import app.action.OnAlertDialogListener;

/**
 * Records only the acceptance of the terms (the positive button) in shared preferences; the
 * activity argument is not kept.
 */
public final class TermsAcceptListener implements OnAlertDialogListener {
    public TermsAcceptListener(Activity activity) {
    }

    @Override
    public void negativeButtonPressed() {
    }

    @Override
    public void positiveButtonPressed() {
        AppConstants.getAppSharedPreference().setTermsAccepted(true);
    }

    @Override
    public void neutralButtonPressed() {
    }
}
