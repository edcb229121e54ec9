/*
 * Sets up the app's shared preference state when the process starts: it builds the AppPreferences
 * instance that the companion exposes and copies values from appSharedPreference's key map into
 * its typed setters, unless a flag records that this copy has already run.
 */
package com.rsa.archer.mobile

import android.app.Application

import app.appSharedPreference
import app.constants2.AppSettings
import app.prefs.AppPreferences

class ArcherApplication : Application() {

    companion object {
        /**
         * Lateinit, so reading prefs before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var prefs: AppPreferences

    }

    override fun onCreate() {
        super.onCreate()

        prefs = AppPreferences(this, AppSettings.PREF_NAME.textValue)

        // One-time copy of the stored values into the typed preference setters
        if (!appSharedPreference.isMigrationDone2) {
            // A missing key writes an empty string, and a value that is not a String makes the
            // cast throw ClassCastException.
            with(appSharedPreference.all) {
                appSharedPreference.setBaseUrl(if (containsKey("url")) getValue("url") as String else "")
                appSharedPreference.setLocale(if (containsKey("locale")) getValue("locale") as String else "")
                appSharedPreference.setTimeZoneId(if (containsKey("timezoneid")) { getValue("timezoneid") as String } else "")
                appSharedPreference.setDomain(if (containsKey("domain")) { getValue("domain") as String } else "")
                appSharedPreference.setUserName(if (containsKey("user_name")) { getValue("user_name") as String } else "")
                appSharedPreference.setInstance(if (containsKey("instance")) { getValue("instance") as String } else "")
                appSharedPreference.setUserId(if (containsKey("user_id")) { getValue("user_id") as String } else "")
                appSharedPreference.setFileExtensionsList(if (containsKey("fileExtensionsList")) { getValue("fileExtensionsList") as String } else "")
                appSharedPreference.setFileExtensionsFilterType(if (containsKey("fileExtensionsFilterType")) { getValue("fileExtensionsFilterType") as String } else "")
            }
            // The flag is set only after every setter has run, so a crash partway through repeats
            // the copy on the next launch.
            appSharedPreference.isMigrationDone2 = true
        }
    }
}
