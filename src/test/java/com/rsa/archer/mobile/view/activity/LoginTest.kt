/*
 * Drives LoginActivity through Robolectric against the test server. It covers a correct password,
 * a wrong one, an unreachable or offline server, a server whose minimum app version is too high,
 * and the two links a returning user sees. loginScreen builds the screen with the instance passed
 * as the same JSON extra a scanned QR code carries. login then types a password and taps the
 * button. The assertions read the shared preferences and AppState afterwards, so they check what
 * the login stored as well as where it navigated.
 */
package com.rsa.archer.mobile.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.api.ApiEndpoint
import app.constants.AppConstants
import app.constants2.AppState
import app.constants2.ExtraKey
import app.constants2.LoginType
import com.rsa.archer.mobile.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import support.StubServerTest

/** J6 manual login, J8 returning user. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : StubServerTest() {
    /**
     * A getter rather than a stored value, so every read fetches the preference store anew instead
     * of keeping the one that existed when the test object was built.
     */
    private val prefs get() = AppConstants.getAppSharedPreference()

    private fun loginScreen(): LoginActivity {
        // Set before building, so the terms flag is already true when the activity's creation
        // runs.
        prefs.setTermsAccepted(true)
        // The extra carries the user, the instance name and this server's URL, so the server the
        // login reaches is the one the screen was given.
        val json = """{"UserName":"alice","InstanceName":"Archer","BaseUrl":"${server.url()}"}"""
        // setup() takes the activity through create, start and resume before get() returns it.
        return Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, json)).setup().get()
    }

    /**
     * Returns the same screen so that calls can chain, as in next(login(...)).
     */
    private fun login(screen: LoginActivity, password: String): LoginActivity {
        ApiEndpoint.BASE_URL.baseUrl = "http://127.0.0.1:1/" // the instance URL must be the one called
        screen.findViewById<EditText>(R.id.et_password).setText(password)
        screen.findViewById<View>(R.id.btn_login).performClick()
        return screen
    }

    @Test
    fun rightPasswordReachesTheTaskList() {
        val screen = login(loginScreen(), "alice-pass")
        next(screen).opens(TasksActivity::class.java)
        // The session id the app kept in AppState must be one the server still counts as open.
        assertTrue(server.isSessionActive(AppState.sessionId))
        // After success the saved login type switches to the subsequent-login code, and the
        // server's URL is saved as the instance URL.
        assertEquals(LoginType.SUBSEQUENT_LOGIN.code, prefs.getLoginType())
        assertEquals(server.url(), prefs.getInstanceUrl())
        // The version asserted is the one the server's seed reports, kept by the app in AppState.
        assertEquals("6.9.100.1000", AppState.getServerVersion())
    }

    @Test
    fun wrongPasswordStaysWithTheError() {
        val screen = login(loginScreen(), "wrong")
        val dialog = alert()
        assertTrue(shadowOf(dialog).message.toString().contains("Invalid user name"))
        assertEquals("", screen.findViewById<EditText>(R.id.et_password).text.toString())
        // Dismissing the error must not move on. Idling the main looper lets anything the button
        // posted run before the null check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun unreachableServerAndOfflineAreShown() {
        val screen = loginScreen()
        // Only this screen's URL field points at an address nothing answers on, so the first
        // attempt fails to connect instead of being refused.
        screen.field(R.id.ll_url).setText("http://127.0.0.1:1/")
        login(screen, "alice-pass")
        assertEquals(screen.getString(R.string.error_unreachable_server), shadowOf(alert()).message.toString())
        // Once offline, the same attempt reports the lack of connection in a toast rather than an
        // alert.
        offline()
        login(screen, "alice-pass")
        assertEquals(screen.getString(R.string.error_no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun appOlderThanTheServersMinimumGetsTheUpdateDialog() {
        // Restarts the server with its seed text edited so the required minimum Android version is
        // above the app's.
        restartWithSeed("\"MinimumAndroidVersion\": \"1.0.0\"", "\"MinimumAndroidVersion\": \"9.0.0\"")
        val screen = login(loginScreen(), "alice-pass")
        val dialog = alert()
        assertEquals(screen.getString(R.string.text_update_desc), shadowOf(dialog).message.toString())
        assertNull(shadowOf(screen).nextStartedActivity)
        // Only the dialog's positive button starts an activity, and that activity is the store
        // page for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("market://details?id=com.rsa.archer.mobile", shadowOf(screen).nextStartedActivity.dataString)
    }

    private fun returning(): LoginActivity {
        // A user is logged in first, so the login screen opens as it would for a returning user.
        loggedInAs("alice")
        return loginScreen()
    }

    @Test
    fun resetLoginInfoStartsAfresh() {
        val screen = returning()
        screen.findViewById<View>(R.id.tv_reset_login_info).performClick()
        assertEquals(LoginType.FRESH_LOGIN.code, prefs.getLoginType())
        // Resetting empties the saved instance name and sends the user back to the splash screen,
        // finishing this screen.
        assertEquals("", prefs.getInstanceName())
        shadowOf(screen).nextStartedActivity.opens(SplashActivity::class.java)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun loginViaDifferentInstanceLogsInThere() {
        val screen = returning()
        screen.findViewById<View>(R.id.tv_login_via_different_instance_info).performClick()
        next(screen).opens(InstanceDetailsActivity::class.java)
        // Validating a second instance, Sandbox, at the same server URL leads to a new login
        // screen, and that screen hides the reset link.
        val sandbox = Robolectric.buildActivity(LoginActivity::class.java, next(validate("Sandbox", server.url()))).setup().get()
        assertEquals(View.GONE, sandbox.findViewById<View>(R.id.tv_reset_login_info).visibility)
        // A different user logs in there, so the saved instance name can change to Sandbox.
        sandbox.field(R.id.ll_username).setText("dave")
        next(login(sandbox, "dave-pass")).opens(TasksActivity::class.java)
        assertEquals("Sandbox", prefs.getInstanceName())
        val later = loginScreen() // the next start's login screen offers both links again
        listOf(R.id.tv_reset_login_info, R.id.tv_login_via_different_instance_info)
            .forEach { assertEquals(View.VISIBLE, later.findViewById<View>(it).visibility) }
    }
}
