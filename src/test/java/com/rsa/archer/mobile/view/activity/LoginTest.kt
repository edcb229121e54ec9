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
import archer.stub.ArcherStubServer
import com.rsa.archer.mobile.R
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import support.StubServerTest
import java.nio.file.Files

/** J6 manual login, J8 returning user. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : StubServerTest() {
    private val prefs get() = AppConstants.getAppSharedPreference()

    private fun loginScreen(instance: String = "Archer", user: String = "alice"): LoginActivity {
        val json = """{"UserName":"$user","InstanceName":"$instance","BaseUrl":"${server.url()}","UserDomainName":""}"""
        return Robolectric.buildActivity(LoginActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, json)).setup().get()
    }

    private fun login(screen: LoginActivity, password: String): LoginActivity {
        prefs.setTermsAccepted(true)
        ApiEndpoint.BASE_URL.baseUrl = "http://127.0.0.1:1/" // the instance URL must be the one called
        screen.findViewById<EditText>(R.id.et_password).setText(password)
        screen.findViewById<View>(R.id.btn_login).performClick()
        return screen
    }

    private fun next(screen: LoginActivity): Intent {
        var next: Intent? = null
        waitUntil { next = shadowOf(screen).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun rightPasswordReachesTheTaskList() {
        prefs.setTermsAccepted(true)
        val screen = login(loginScreen(), "alice-pass")
        assertEquals(TasksActivity::class.java.name, next(screen).component!!.className)
        assertTrue(server.isSessionActive(AppState.sessionId))
        assertEquals(LoginType.SUBSEQUENT_LOGIN.code, prefs.getLoginType())
        assertEquals(server.url(), prefs.getInstanceUrl())
        assertEquals("6.9.100.1000", AppState.getServerVersion())
    }

    @Test
    fun wrongPasswordStaysWithTheError() {
        prefs.setTermsAccepted(true)
        val screen = login(loginScreen(), "wrong")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.toString().contains("Invalid user name"))
        assertEquals("", screen.findViewById<EditText>(R.id.et_password).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun appOlderThanTheServersMinimumGetsTheUpdateDialog() {
        val data = Files.createTempFile("archer-data", ".json")
        Files.writeString(data, Files.readString(ArcherStubServer.defaultDataFile())
            .replace("\"MinimumAndroidVersion\": \"1.0.0\"", "\"MinimumAndroidVersion\": \"9.0.0\""))
        server.stop()
        server = ArcherStubServer.start(0, data)
        prefs.setTermsAccepted(true)
        val screen = login(loginScreen(), "alice-pass")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.text_update_desc), shadowOf(dialog).message.toString())
        assertNull(shadowOf(screen).nextStartedActivity)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("market://details?id=com.rsa.archer.mobile", shadowOf(screen).nextStartedActivity.dataString)
    }

    private fun returning(): LoginActivity {
        loggedInAs("alice")
        return loginScreen()
    }

    @Test
    fun resetLoginInfoStartsAfresh() {
        val screen = returning()
        screen.findViewById<View>(R.id.tv_reset_login_info).performClick()
        assertEquals(LoginType.FRESH_LOGIN.code, prefs.getLoginType())
        assertEquals("", prefs.getInstanceName())
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun loginViaDifferentInstanceLogsInThere() {
        val screen = returning()
        screen.findViewById<View>(R.id.tv_login_via_different_instance_info).performClick()
        val instance = Robolectric.buildActivity(InstanceDetailsActivity::class.java, next(screen)).setup().get()
        instance.field(R.id.ll_instance).setText("Sandbox")
        instance.findViewById<View>(R.id.btn_validate).performClick()
        var intent: Intent? = null
        waitUntil { intent = shadowOf(instance).nextStartedActivity; intent != null }
        val sandbox = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, sandbox.findViewById<View>(R.id.tv_reset_login_info).visibility)
        sandbox.field(R.id.ll_username).setText("dave")
        assertEquals(TasksActivity::class.java.name, next(login(sandbox, "dave-pass")).component!!.className)
        assertEquals("Sandbox", prefs.getInstanceName())
        AppState.setLoginViaDifferentInstance(false)
    }
}
