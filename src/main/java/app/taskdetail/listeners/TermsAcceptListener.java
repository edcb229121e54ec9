package app.taskdetail.listeners;

import android.app.Activity;

import app.constants.AppConstants;
import app.action.ExpandListener;

/**
 * Records only the acceptance of the terms (the positive button) in shared preferences; the
 * activity argument is not kept.
 */
public final class TermsAcceptListener implements ExpandListener {
    public TermsAcceptListener(Activity activity) {
    }

    @Override
    public void onCollapse() {
    }

    @Override
    public void onExpand() {
        AppConstants.getAppSharedPreference().setTermsAccepted(true);
    }

    @Override
    public void onToggle() {
    }
}
