package com.rsa.archer.mobile.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.api.ApiEndpoint
import app.constants2.ExtraKey
import com.rsa.archer.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.StubServerTest

fun Activity.field(id: Int): EditText = findViewById<View>(id).findViewById(R.id.et)

/** J4 instance by QR code, J5 instance typed by hand. */
@RunWith(RobolectricTestRunner::class)
class InstanceTest : StubServerTest() {

    private fun scan(contents: String?): LoginOptionActivity {
        val options = Robolectric.buildActivity(LoginOptionActivity::class.java).setup().get()
        options.findViewById<View>(R.id.btn_scan_to_connect).performClick()
        shadowOf(options).lastRequestedPermission?.let { // first scan: the camera permission is asked for
            assertEquals(Manifest.permission.CAMERA, it.requestedPermissions[0])
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            options.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(0))
        }
        val started = shadowOf(options).nextStartedActivityForResult
        assertEquals(QrScanActivity::class.java.name, started.intent.component!!.className)
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.action)
        assertEquals(49374, started.requestCode)
        shadowOf(options).clearNextStartedActivities()
        val result = contents?.let { Intent().putExtra("SCAN_RESULT", it).putExtra("SCAN_RESULT_FORMAT", "QR_CODE") }
        shadowOf(options).receiveResult(started.intent, if (contents == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        return options
    }

    @Test
    fun goodQrCodeFillsAndLocksTheInstanceScreen() {
        val code = """{"UserName":"alice","InstanceName":"Archer","BaseUrl":"${server.url()}","UserDomainName":""}"""
        val next = shadowOf(scan(code)).nextStartedActivity
        assertEquals(InstanceDetailsActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(InstanceDetailsActivity::class.java, next).setup().get()
        assertEquals("Archer", screen.field(R.id.ll_instance).text.toString())
        assertEquals(server.url(), screen.field(R.id.ll_url).text.toString())
        assertFalse(screen.field(R.id.ll_url).isEnabled)
        assertFalse(screen.field(R.id.ll_instance).isEnabled)
    }

    @Test
    fun wrongOrCancelledScanIsRefused() {
        val wrong = scan("""{"UserName":"alice","InstanceName":"","BaseUrl":"x"}""")
        assertNull(shadowOf(wrong).nextStartedActivity)
        assertEquals(wrong.getString(R.string.error_wrong_qr_code), ShadowToast.getTextOfLatestToast())
        val cancelled = scan(null)
        assertNull(shadowOf(cancelled).nextStartedActivity)
        assertEquals(cancelled.getString(R.string.error_qr_code_scan_cancelled), ShadowToast.getTextOfLatestToast())
    }

    /** Types the instance and URL on the manual instance screen and presses Validate. */
    private fun validate(instance: String, url: String): InstanceDetailsActivity {
        val screen = Robolectric.buildActivity(InstanceDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), InstanceDetailsActivity::class.java)
                .putExtra(ExtraKey.IS_FROM_QR.key, false)).setup().get()
        ApiEndpoint.BASE_URL.baseUrl = "http://127.0.0.1:1/" // the typed URL must be the one called
        screen.field(R.id.ll_instance).setText(instance)
        screen.field(R.id.ll_url).setText(url)
        screen.findViewById<View>(R.id.btn_validate).performClick()
        return screen
    }

    private fun next(screen: Activity): Intent {
        var next: Intent? = null
        waitUntil { next = shadowOf(screen).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun providersLeadToSignOnNoneToManualLogin() {
        val sso = next(validate("Archer", server.url()))
        assertEquals(IDPSelectionActivity::class.java.name, sso.component!!.className)
        val manual = next(validate("Sandbox", server.url()))
        assertEquals(LoginActivity::class.java.name, manual.component!!.className)
        assertEquals("Sandbox", Robolectric.buildActivity(LoginActivity::class.java, manual).setup().get()
            .field(R.id.ll_instance).text.toString())
    }

    @Test
    fun badUrlIsRefused() {
        val screen = validate("Archer", "https://not a host")
        assertEquals(screen.getString(R.string.error_invalid_url_format), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
