/*
 * Handles clicks on the four login option views, and the action number fixed at construction
 * decides the response. Depending on that number it opens the help screen, opens
 * InstanceDetailsActivity for manual entry, or starts the QR scan through
 * LoginOptionActivity.handleScanClick. The activity is stored as Object and cast on each click, so
 * it must be a LoginOptionActivity or a ClassCastException follows.
 */
package com.rsa.archer.mobile.view.activity;

import android.content.Intent;
import android.view.View;

import app.constants2.ExtraKey;

import com.rsa.archer.mobile.R;

// Click handler shared by the login option views; action selects what a click does.
public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    public OptionClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Actions come from LoginOptionActivity.onCreate: 0 help link, 1 manual entry, 2 QR image, 3
        // scan button.
        switch (this.action) {
            case 0:
                Intent helpIntent = new Intent((LoginOptionActivity) this.activity, NeedHelpLoginActivity.class);
                ((LoginOptionActivity) this.activity).startActivity(helpIntent);
                return;
            case 1:
                Intent intent = new Intent((LoginOptionActivity) this.activity, InstanceDetailsActivity.class);
                // Manual entry sends an empty scanned value and IS_FROM_QR false, while a valid
                // scan in LoginOptionActivity.onActivityResult sends the same extras with the
                // scanned text and true.
                intent.putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, "");
                intent.putExtra(ExtraKey.IS_FROM_QR.key, false);
                intent.putExtra(ExtraKey.PAGE_TITLE.key, ((LoginOptionActivity) this.activity).getString(R.string.text_instance_details));
                ((LoginOptionActivity) this.activity).startActivity(intent);
                return;
            // Actions 2 and 3 behave identically, so both the QR image and the scan button start
            // the same permission check and scan.
            case 2:
                LoginOptionActivity.handleScanClick((LoginOptionActivity) this.activity);
                return;
            case 3:
                LoginOptionActivity.handleScanClick((LoginOptionActivity) this.activity);
                return;
            default:
                // throw null raises NullPointerException for any other action.
                throw null;
        }
    }
}
