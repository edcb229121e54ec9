/*
 * Checks the first-run path: the splash screen's timed routing, the terms screen's decline and
 * accept buttons, and the expanding sections of the help and FAQ screens. splashRoute is called
 * three times in one test with different preferences set between calls. Each call therefore shows
 * where the same splash logic sends the user for that state. Robolectric gives each test fresh
 * preferences, so the first route runs with no terms accepted.
 */
package com.rsa.archer.mobile.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import app.constants.AppConstants
import app.constants2.AppSettings
import app.constants2.ExtraKey
import app.constants2.LoginType
import com.rsa.archer.mobile.R
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** J1 start, J2 terms, J3 help and FAQ. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val prefs get() = AppConstants.getAppSharedPreference()

    private fun splashRoute(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Idles half of the splash timeout and checks that nothing has started yet, then idles the
        // other half. This proves the route waits for the whole timeout before moving on.
        looper.idleFor(Duration.ofMillis(AppSettings.SPLASH_TIME_OUT.numericValue / 2))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        looper.idleFor(Duration.ofMillis(AppSettings.SPLASH_TIME_OUT.numericValue / 2))
        assertTrue(splash.isFinishing)
        // nextStartedActivity takes the intent off the shadow's queue, whereas
        // peekNextStartedActivity only looks at it.
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun splashRoutesToTermsThenLoginOptionsThenTheSavedInstance() {
        val terms = splashRoute()
        terms.opens(TermsAndConditionActivity::class.java)
        // The terms screen is told it came from the splash; the next test shows that this hides
        // its back button.
        assertEquals("SplashActivity", terms.getStringExtra(ExtraKey.FROM_ACTIVITY.key))

        prefs.setTermsAccepted(true)
        splashRoute().opens(LoginOptionActivity::class.java)

        // With the subsequent-login type, a saved URL and a saved instance, the splash builds the
        // same JSON extra a QR scan would and opens the login screen directly.
        prefs.setState(LoginType.SUBSEQUENT_LOGIN.code)
        prefs.setBaseUrl("http://127.0.0.1:9/")
        prefs.setInstance("Archer")
        val login = splashRoute()
        login.opens(LoginActivity::class.java)
        val saved = JSONObject(login.getStringExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key)!!)
        assertEquals("Archer", saved.getString("InstanceName"))
        assertEquals("http://127.0.0.1:9/", saved.getString("BaseUrl"))
    }

    @Test
    fun termsDeclineKeepsTheUserThereAcceptGoesOn() {
        val intent = Intent().putExtra(ExtraKey.FROM_ACTIVITY.key, "SplashActivity")
        val terms = Robolectric.buildActivity(TermsAndConditionActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, terms.findViewById<View>(R.id.ib_back).visibility)

        // Declining shows an explanation and leaves both the screen and the accepted flag as they
        // were, so the user can still accept.
        terms.findViewById<Button>(R.id.btn_decline).performClick()
        assertEquals(terms.getString(R.string.text_decline_terms_and_conditions),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(terms.isFinishing)
        assertFalse(prefs.isTermsAndConditionsAccepted())

        // Accepting stores the flag before the screen leaves for the login options.
        terms.findViewById<Button>(R.id.btn_accept).performClick()
        assertTrue(prefs.isTermsAndConditionsAccepted())
        shadowOf(terms).nextStartedActivity.opens(LoginOptionActivity::class.java)
        assertTrue(terms.isFinishing)
    }

    @Test
    fun helpSectionsExpandAndCollapseAndFaqShowsAnswers() {
        val help = Robolectric.buildActivity(NeedHelpLoginActivity::class.java).setup().get()
        val qr = help.findViewById<TextView>(R.id.childItem_qr)
        val manual = help.findViewById<TextView>(R.id.childItem_manual)
        assertEquals(View.GONE, qr.visibility)
        help.findViewById<View>(R.id.qr_title_layout).performClick()
        assertEquals(View.VISIBLE, qr.visibility)
        help.findViewById<View>(R.id.manual_title_layout).performClick()
        // Tapping the QR title after opening the manual section closes QR while manual stays open.
        // The two sections therefore toggle independently: if the manual tap had closed QR, this
        // tap would have reopened it.
        help.findViewById<View>(R.id.qr_title_layout).performClick()
        assertEquals(View.GONE, qr.visibility)
        assertEquals(View.VISIBLE, manual.visibility)

        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        val list = faq.findViewById<ExpandableListView>(R.id.simpleExpandableListView)
        // Idling the main looper runs anything posted during setup before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, list.expandableListAdapter.groupCount)
        // Group 1 is clicked by its flat position, which equals the group index only while every
        // group above it is collapsed.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1))
        assertTrue(list.isGroupExpanded(1))
        // The child view is built straight from the adapter, so the check does not depend on the
        // list having laid it out.
        val answer = list.expandableListAdapter.getChildView(1, 0, true, null, list) as TextView
        assertEquals(faq.getString(R.string.text_faq_answer2), answer.text.toString())
    }
}
