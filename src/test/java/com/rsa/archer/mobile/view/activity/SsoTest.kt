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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import support.StubServerTest
import java.net.HttpURLConnection
import java.net.URL

/** J7 single sign-on through the stand-in's sign-in service. */
@RunWith(RobolectricTestRunner::class)
class SsoTest : StubServerTest() {

    /** The realm screen as the instance screen opens it for the typed instance Archer. */
    private fun realms(): ActivityController<IDPSelectionActivity> {
        AppConstants.getAppSharedPreference().setTermsAccepted(true)
        val instance = Robolectric.buildActivity(InstanceDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), InstanceDetailsActivity::class.java)).setup().get()
        instance.field(R.id.ll_instance).setText("Archer")
        instance.field(R.id.ll_url).setText(server.url())
        instance.findViewById<View>(R.id.btn_validate).performClick()
        var next: Intent? = null
        waitUntil { next = shadowOf(instance).nextStartedActivity; next != null }
        return Robolectric.buildActivity(IDPSelectionActivity::class.java, next).setup()
    }

    /** Chooses the first realm; returns the redirect the browser gets from the sign-in address. */
    private fun signIn(screen: IDPSelectionActivity): Uri {
        screen.findViewById<View>(R.id.btn_next_idp).performClick()
        var browser: Intent? = null
        waitUntil { browser = shadowOf(screen).nextStartedActivity; browser != null }
        assertEquals(Intent.ACTION_VIEW, browser!!.action)
        assertTrue(browser!!.dataString!!.startsWith(server.url() + "idp/authorize"))
        val http = URL(browser!!.dataString).openConnection() as HttpURLConnection
        http.instanceFollowRedirects = false
        assertEquals(302, http.responseCode)
        return Uri.parse(http.getHeaderField("Location"))
    }

    @Test
    fun realmSignsInThroughTheBrowserToTheTaskList() {
        val controller = realms()
        val screen = controller.get()
        val redirect = signIn(screen)
        assertTrue(AppState.codeChallenge.isNotEmpty())
        controller.newIntent(Intent(Intent.ACTION_VIEW, redirect))
        var next: Intent? = null
        waitUntil { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(TasksActivity::class.java.name, next!!.component!!.className)
        assertTrue(server.isSessionActive(AppState.sessionId))
        assertEquals("Archer", AppConstants.getAppSharedPreference().getInstanceName())
    }

    @Test
    fun codeExchangedWithTheWrongVerifierDoesNotLogIn() {
        val controller = realms()
        val screen = controller.get()
        val redirect = signIn(screen)
        AppState.codeVerifier = "not-the-verifier-of-this-challenge"
        AppState.sessionId = ""
        controller.newIntent(Intent(Intent.ACTION_VIEW, redirect))
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("", AppState.sessionId)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun manualLoginRowOpensLoginWithTheInstance() {
        val screen = realms().get()
        val spinner = screen.findViewById<Spinner>(R.id.spinner_idp)
        spinner.setSelection(spinner.count - 1)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.btn_next_idp).performClick()
        val login = shadowOf(screen).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        val json = JSONObject(login.getStringExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key)!!)
        assertEquals("Archer", json.getString("InstanceName"))
        assertEquals(server.url(), json.getString("BaseUrl"))
    }
}
