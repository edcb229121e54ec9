package app.constants

import app.prefs.AppPreferences

/** The app's preferences: the same object as AppConstants.getAppSharedPreference(). */
val appSharedPreference: AppPreferences
    get() = AppConstants.getAppSharedPreference()
