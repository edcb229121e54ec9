package app

import app.constants.AppConstants
import app.prefs.AppPreferences

/** The app's preferences: the same object as AppConstants.getAppSharedPreference(). */
val appSharedPreference: AppPreferences
    get() = AppConstants.getAppSharedPreference()
