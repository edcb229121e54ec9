/*
 * Covers connecting to an instance by scanning a QR code or typing a name and URL, up to the
 * screen that comes next. The QR path starts on the login options screen, asks for the camera
 * once, opens the scanner, and feeds back a result or a cancel; the typed path fills the instance
 * screen and taps validate. Top-level helpers for reaching input fields, waiting for the next
 * started screen or an alert, and going offline are written as extensions so other tests can share
 * them. Outcomes are read from started intents, field contents, and the latest toast or dialog.
 */
package com.rsa.archer.mobile.view.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import app.api.ApiEndpoint
import app.constants2.ExtraKey
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.IDPListResponse
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.StubServerTest

/**
 * Each input row holds its editor under the id et, so the row id chooses which field is returned.
 */
fun Activity.field(id: Int): EditText = findViewById<View>(id).findViewById(R.id.et)

/** The next screen [screen] starts, once the server has answered. */
fun StubServerTest.next(screen: Activity): Intent {
    var next: Intent? = null
    // The intent is kept as it is polled, because reading nextStartedActivity takes it off the
    // queue.
    waitUntil { next = shadowOf(screen).nextStartedActivity; next != null }
    return next!!
}

fun Intent.opens(type: Class<*>) = assertEquals(type.name, component!!.className)

fun StubServerTest.alert(): AlertDialog {
    // Returns the latest alert dialog, which can be one left from an earlier step unless the
    // shadow has been reset.
    waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
    return ShadowAlertDialog.getLatestAlertDialog()
}

/**
 * With no active network info the app sees itself as offline.
 */
fun offline() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

fun StubServerTest.validate(instance: String, url: String): InstanceDetailsActivity {
    val screen = Robolectric.buildActivity(InstanceDetailsActivity::class.java).setup().get()
    ApiEndpoint.BASE_URL.baseUrl = "http://127.0.0.1:1/" // the typed URL must be the one called
    screen.field(R.id.ll_instance).setText(instance)
    screen.field(R.id.ll_url).setText(url)
    screen.findViewById<View>(R.id.btn_validate).performClick()
    return screen
}

/** J4 instance by QR code, J5 instance typed by hand. */
@RunWith(RobolectricTestRunner::class)
class InstanceTest : StubServerTest() {

    private fun scan(contents: String?): LoginOptionActivity {
        val options = Robolectric.buildActivity(LoginOptionActivity::class.java).setup().get()
        options.findViewById<View>(R.id.btn_scan_to_connect).performClick()
        // Once the permission is granted no new request is recorded, so later scans skip this
        // block; 0 is the granted result.
        shadowOf(options).lastRequestedPermission?.let { // first scan: the camera permission is asked for
            assertEquals(Manifest.permission.CAMERA, it.requestedPermissions[0])
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            options.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(0))
        }
        val started = shadowOf(options).nextStartedActivityForResult
        started.intent.opens(QrScanActivity::class.java)
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.action)
        assertEquals(49374, started.requestCode)
        // Cleared so the caller's next read sees only what the scan result starts.
        shadowOf(options).clearNextStartedActivities()
        val result = contents?.let { Intent().putExtra("SCAN_RESULT", it).putExtra("SCAN_RESULT_FORMAT", "QR_CODE") }
        // A null contents sends a cancel with no data; otherwise the intent carries the extras a
        // scanner returns.
        shadowOf(options).receiveResult(started.intent, if (contents == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        return options
    }

    @Test
    fun goodQrCodeFillsAndLocksTheInstanceScreen() {
        // The QR payload is JSON with a user name, an instance name and the base URL.
        val code = """{"UserName":"alice","InstanceName":"Archer","BaseUrl":"${server.url()}"}"""
        val next = shadowOf(scan(code)).nextStartedActivity
        next.opens(InstanceDetailsActivity::class.java)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_instance_details), next.getStringExtra(ExtraKey.PAGE_TITLE.key))
        val screen = Robolectric.buildActivity(InstanceDetailsActivity::class.java, next).setup().get()
        assertEquals("Archer", screen.field(R.id.ll_instance).text.toString())
        assertEquals(server.url(), screen.field(R.id.ll_url).text.toString())
        // The URL taken from the code cannot be edited.
        assertFalse(screen.field(R.id.ll_url).isEnabled)

        loggedInAs("alice") // then logged out keeping the data: the saved instance is Archer
        val sandbox = """{"UserName":"dave","InstanceName":"Sandbox","BaseUrl":"${server.url()}"}"""
        val scanned = Robolectric.buildActivity(InstanceDetailsActivity::class.java, shadowOf(scan(sandbox)).nextStartedActivity).setup().get()
        // A second scan replaces the instance saved from the first one in the fields.
        assertEquals("Sandbox", scanned.field(R.id.ll_instance).text.toString())
        scanned.findViewById<View>(R.id.btn_validate).performClick()
        next(scanned).opens(LoginActivity::class.java) // Sandbox has no sign-in providers
    }

    @Test
    fun wrongOrCancelledScanIsRefused() {
        // A code with an empty instance name and a bare URL must be turned away with a toast and
        // no next screen.
        val wrong = scan("""{"UserName":"alice","InstanceName":"","BaseUrl":"x"}""")
        assertNull(shadowOf(wrong).nextStartedActivity)
        assertEquals(wrong.getString(R.string.error_wrong_qr_code), ShadowToast.getTextOfLatestToast())
        val cancelled = scan(null)
        assertNull(shadowOf(cancelled).nextStartedActivity)
        assertEquals(cancelled.getString(R.string.error_qr_code_scan_cancelled), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun providersLeadToSignOnNoneToManualLogin() {
        // The stub server gives the first instance sign-in providers and the second none, and both
        // paths carry the login page title.
        val signOn = next(validate("Archer", server.url()))
        signOn.opens(IDPSelectionActivity::class.java)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_login), signOn.getStringExtra(ExtraKey.PAGE_TITLE.key))
        val manual = next(validate("Sandbox", server.url()))
        manual.opens(LoginActivity::class.java)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_login), manual.getStringExtra(ExtraKey.PAGE_TITLE.key))
        assertEquals("Sandbox", Robolectric.buildActivity(LoginActivity::class.java, manual).setup().get()
            .field(R.id.ll_instance).text.toString())
    }

    @Test
    fun badUrlUnreachableServerAndOfflineAreShown() {
        // A space in the host and a port above 65535 are caught as format errors before any
        // request, so the toast is already there without waiting.
        val bad = validate("Archer", "https://not a host")
        assertEquals(bad.getString(R.string.error_invalid_url_format), ShadowToast.getTextOfLatestToast())
        val badPort = validate("Archer", "https://127.0.0.1:99999/")
        assertEquals(badPort.getString(R.string.error_invalid_url_format), ShadowToast.getTextOfLatestToast())
        // A refused port only fails once the request is made, so this case waits for its toast.
        val down = validate("Archer", "http://127.0.0.1:1/")
        waitUntil { ShadowToast.getTextOfLatestToast() == down.getString(R.string.error_unreachable_server) }
        offline()
        // Being offline is reported even for a reachable URL.
        val off = validate("Archer", server.url())
        assertEquals(off.getString(R.string.error_no_internet_connection), ShadowToast.getTextOfLatestToast())
        listOf(bad, badPort, down, off).forEach { assertNull(shadowOf(it).nextStartedActivity) }
    }

    @Test
    fun serverErrorsWhoseBodyIsNotJsonShowTheGenericError() {
        val screen = Robolectric.buildActivity(InstanceDetailsActivity::class.java).setup().get()
        for (code in listOf(400, 500)) {
            // The response handler is called directly with an HTML error body; for both 400 and
            // 500 it falls back to the generic message.
            screen.handleIdpResponse(IDPListResponse().apply { this.code = code; errorBody = "<html><body>Bad Request</body></html>" })
            assertEquals(screen.getString(R.string.error_generic), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
            // Reset so the next round reads its own dialog.
            ShadowAlertDialog.reset()
        }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun validateTappedTwiceLeavesNoProgressDialogShowing() {
        val screen = validate("Archer", server.url())
        screen.findViewById<View>(R.id.btn_validate).performClick() // a quick second tap, before the first answer
        next(screen).opens(IDPSelectionActivity::class.java)
        // However many progress dialogs the two taps opened, none may still be showing once the
        // next screen starts.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
