/*
 * A dialog listener whose positive button opens the system app-details settings screen for one
 * fixed browser package; the negative and neutral buttons do nothing.
 */
package app.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.action.OnAlertDialogListener;

/**
 * Open the app settings
 */
public final class AppSettingsOpener implements OnAlertDialogListener {

    // Context
    public Activity context;

    // Vars
    public final String browserPackage;
    public final String packagePrefix;

    public AppSettingsOpener() {
        this.browserPackage = "com.android.chrome";
        this.packagePrefix = "package:";
    }

    @Override
    public void positiveButtonPressed() {
        // The data URI is packagePrefix plus the package name. The public context field must be
        // set before this runs, or startActivity throws a NullPointerException. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
        // list.
        Intent browserSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse(packagePrefix + browserPackage))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(browserSettings);

    }

    @Override
    public void negativeButtonPressed() {
    }

    @Override
    public void neutralButtonPressed() {
    }

}
