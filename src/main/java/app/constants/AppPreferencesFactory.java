/*
 * A zero-argument function that returns the application's current preferences from the companion's
 * getPrefs on every call, with no caching of its own.
 */
package app.constants;

import com.rsa.archer.mobile.ArcherApplication;

import app.prefs.AppPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppPreferencesFactory extends Lambda<AppPreferences> implements Function0<AppPreferences> {
    public static final AppPreferencesFactory INSTANCE = new AppPreferencesFactory();

    public AppPreferencesFactory() {
        // super(0) declares the lambda's arity as zero.
        super(0);
    }

    @Override
    public AppPreferences invoke() {
        return ArcherApplication.Companion.getPrefs();
    }
}
