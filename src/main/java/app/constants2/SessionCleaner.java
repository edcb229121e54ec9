package app.constants2;

import android.content.Context;

import app.action.ExpandListener;

import app.util.ActivityUtils;

/**
 * A session cleaning utility
 */
public final class SessionCleaner implements ExpandListener {

    public SessionCleaner(Context context) {
    }

    /**
     * Clear the current activity here
     */
    @Override
    public void onExpand() {
        // set the current activity as null
        ActivityUtils.currentActivity = null;
    }

    /**
     * Collapse and toggle leave the current activity untouched; only expand clears it.
     */
    @Override
    public void onCollapse() {
    }

    @Override
    public void onToggle() {
    }
}
