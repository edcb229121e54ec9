/*
 * Tests the identity-provider selection screen. It covers a realm sign-in that leaves through a
 * browser intent and returns as a redirect, a code exchange made with a mismatched verifier, a
 * sign-in request to an unreachable server, and the row that falls back to manual login. realms
 * builds the screen from a validated instance. signIn plays the browser's part by calling the
 * authorize URL itself. The tests then hand the redirect back through newIntent, as a returning
 * browser would deliver it.
 */
package com.rsa.archer.mobile.view.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import app.constants.AppConstants
import app.constants2.AppState
import app.constants2.ExtraKey
import com.rsa.archer.mobile.R
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import support.StubServerTest
import java.net.HttpURLConnection
import java.net.URL

/** J7 single sign-on through the stand-in's sign-in service. */
@RunWith(RobolectricTestRunner::class)
class SsoTest : StubServerTest() {

    private fun realms(): ActivityController<IDPSelectionActivity> {
        // The controller is returned rather than the activity, so tests can later deliver the
        // redirect with newIntent.
        return Robolectric.buildActivity(IDPSelectionActivity::class.java, next(validate("Archer", server.url()))).setup()
    }

    /** Signs in with the first realm; returns the browser's redirect. */
    private fun signIn(screen: IDPSelectionActivity): Uri {
        screen.findViewById<View>(R.id.btn_next_idp).performClick()
        val browser = next(screen)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith(server.url() + "idp/authorize"))
        val http = URL(browser.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header, which is the URI handed
        // back to the app, can be read.
        http.instanceFollowRedirects = false
        assertEquals(302, http.responseCode)
        return Uri.parse(http.getHeaderField("Location"))
    }

    @Test
    fun realmSignsInThroughTheBrowserToTheTaskList() {
        val controller = realms()
        val screen = controller.get()
        val redirect = signIn(screen)
        // A code challenge has been generated by the time the browser opens, as a PKCE flow needs.
        assertTrue(AppState.codeChallenge.isNotEmpty())
        controller.newIntent(Intent(Intent.ACTION_VIEW, redirect))
        next(screen).opens(TasksActivity::class.java)
        assertTrue(server.isSessionActive(AppState.sessionId))
        assertEquals("Archer", AppConstants.getAppSharedPreference().getInstanceName())
    }

    @Test
    fun codeExchangedWithTheWrongVerifierDoesNotLogIn() {
        val controller = realms()
        val screen = controller.get()
        val redirect = signIn(screen)
        // Replacing the verifier after the browser step makes the server's check of verifier
        // against challenge fail.
        AppState.codeVerifier = "not-the-verifier-of-this-challenge"
        // Clearing the session first means any non-empty value afterwards could only come from
        // this exchange.
        AppState.sessionId = ""
        controller.newIntent(Intent(Intent.ACTION_VIEW, redirect))
        alert()
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("", AppState.sessionId)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun signInRequestThatCannotReachTheServerSaysSo() {
        val screen = realms().get()
        screen.field(R.id.ll_url_idp).setText("http://127.0.0.1:1/")
        screen.findViewById<View>(R.id.btn_next_idp).performClick()
        assertEquals(screen.getString(R.string.error_unreachable_server), shadowOf(alert()).message.toString())
        assertNull(shadowOf(screen).nextStartedActivity)
        // Apart from the error alert, every dialog the screen showed must be closed once the
        // request has failed.
        assertTrue(ShadowDialog.getShownDialogs().filterNot { it is android.app.AlertDialog }.none { it.isShowing })
    }

    @Test
    fun manualLoginRowOpensLoginWithTheInstance() {
        val screen = realms().get()
        val spinner = screen.findViewById<Spinner>(R.id.spinner_idp)
        // The last spinner row is the manual-login entry.
        spinner.setSelection(spinner.count - 1)
        // Spinner selection callbacks are posted, so idling lets the selection take effect before
        // the button is pressed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.btn_next_idp).performClick()
        val login = shadowOf(screen).nextStartedActivity
        login.opens(LoginActivity::class.java)
        // The login screen gets a page title and the instance in the same JSON extra the QR flow
        // uses.
        assertEquals(screen.getString(R.string.text_login), login.getStringExtra(ExtraKey.PAGE_TITLE.key))
        val json = JSONObject(login.getStringExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key)!!)
        assertEquals("Archer", json.getString("InstanceName"))
        assertEquals(server.url(), json.getString("BaseUrl"))
    }
}
