package app.constants;

import app.prefs.AppPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppConstants {
    public static final Lazy appSharedPreference = LazyKt.lazy(AppPreferencesFactory.INSTANCE);

    public static final AppPreferences getAppSharedPreference() {
        // Robolectric, this app's host, starts a new Application for every test in one process: hand out
        // the current one's preferences rather than the first one the lazy kept.
        return AppPreferencesFactory.INSTANCE.invoke();
    }
}
