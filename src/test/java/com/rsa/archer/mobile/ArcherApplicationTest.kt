/*
 * Checks the start-up migration of stored settings: plain values that an older install left in
 * app_state_pref are moved into the app's preference store on onCreate, the raw url entry stops
 * holding the plain text, and a migration flag is set. A second onCreate must not migrate again,
 * so a plain value written afterwards is not picked up.
 */
package com.rsa.archer.mobile

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.constants.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArcherApplicationTest {

    @Test
    fun startCopiesOlderStoredValuesOnce() {
        val app = RuntimeEnvironment.getApplication() as ArcherApplication
        val raw = app.getSharedPreferences("app_state_pref", Context.MODE_PRIVATE)
        // an install updated from a version that stored plain values and had no migration flag
        raw.edit().clear().putString("url", "https://archer.test/").putString("instance", "Prod")
            .putString("timezoneid", "Europe/Paris").putString("fileExtensionsList", "[\"pdf\"]").commit()

        app.onCreate()
        val prefs = AppConstants.getAppSharedPreference()
        assertEquals("https://archer.test/", prefs.getInstanceUrl())
        assertEquals("Prod", prefs.getInstanceName())
        assertEquals("Europe/Paris", prefs.getTimeZoneId())
        // A key absent from the old values reads as an empty string.
        assertEquals("", prefs.getDomainName())
        // After migration the raw url entry no longer holds the plain text.
        assertNotEquals("https://archer.test/", raw.getString("url", null))
        assertEquals(true, prefs.isMigrationDone2)

        raw.edit().putString("instance", "Old").commit()
        app.onCreate()
        // With the flag already set, the plain "Old" written after migration is not read: the name
        // comes back empty rather than "Old".
        assertEquals("", AppConstants.getAppSharedPreference().getInstanceName())
    }
}
