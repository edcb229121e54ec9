/*
 * Tests the task list screen against the test server, with alice logged in before each test. It
 * covers grouping by due date in the saved zone, refreshes that bring a change, a failure or an
 * empty answer, the first-run alert, search, the drawer, logout with and without clearing data,
 * and an ended session. start builds the activity as the app does after loading metadata, then
 * waits until either the list has an adapter or the error layout shows. Every test therefore
 * begins with the first load answered. shown reads groups and rows through the adapter itself, and
 * refreshes call the content fragment's refresh listener directly.
 */
package com.rsa.archer.mobile.view.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiEndpoint
import app.constants.AppConstants
import app.constants2.AppState
import app.constants2.ExtraKey
import com.google.android.material.navigation.NavigationView
import com.rsa.archer.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import support.StubServerTest
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The task list (J9), its search (J10), its drawer (J11) and an ended session (J20), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TasksActivityTest : StubServerTest() {
    private val prefs get() = AppConstants.getAppSharedPreference()

    @Before
    fun login() = loggedInAs("alice")

    /** Started as ActivityUtils.proceedAfterMetaData does, once the first load has answered. */
    private fun start(): TasksActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(TasksActivity::class.java, Intent(app, TasksActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
        // Either outcome ends the wait, so tests of a failed start begin just as tests of a loaded
        // one do.
        waitUntil { list(activity).expandableListAdapter != null || activity.findViewById<View>(R.id.layout_error).visibility == View.VISIBLE }
        return activity
    }

    private fun list(activity: TasksActivity) = activity.findViewById<ExpandableListView>(R.id.elv_tasks)

    /**
     * Cast to the refresh listener so that tests can refresh without a swipe gesture.
     */
    private fun fragment(activity: TasksActivity) = activity.supportFragmentManager.findFragmentById(R.id.fl_content) as SwipeRefreshLayout.OnRefreshListener

    /** Each group's title with its rows' "title date" as the adapter binds them. */
    private fun shown(activity: TasksActivity): Map<String, List<String>> {
        val adapter = list(activity).expandableListAdapter
        // associate builds a LinkedHashMap, so groups keep adapter order, which the key-order
        // assertions rely on.
        return (0 until adapter.groupCount).associate { g ->
            adapter.getGroup(g).toString() to (0 until adapter.getChildrenCount(g)).map { c ->
                val row = adapter.getChildView(g, c, false, null, list(activity))
                row.findViewById<TextView>(R.id.tv_title_text).text.toString() + " " + row.findViewById<TextView>(R.id.tv_date_text).text
            }
        }
    }

    private fun searchItem(activity: TasksActivity) = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)

    /**
     * performIdentifierAction runs the item's action as a tap would, without opening the drawer.
     */
    private fun drawer(activity: TasksActivity, id: Int) = activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)

    private fun next(activity: TasksActivity): Intent {
        // Waits because some screens start only after asynchronous work; taking the intent removes
        // it, so the next call sees the following one.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** Due 17:00 UTC, shown as its day in the saved zone. */
    private fun due(days: Long, zone: String) = LocalDate.now().plusDays(days).atTime(17, 0).atOffset(ZoneOffset.UTC)
        .atZoneSameInstant(ZoneId.of(zone)).format(DateTimeFormatter.ofPattern("MMM dd"))

    /** Another session of alice approves a record, as another phone would. */
    private fun approveElsewhere(contentId: Long) {
        // Posts transition 7201 for the record over plain HTTP under a second session of alice.
        // The app's own session stays untouched and only learns of the change on refresh.
        val call = URL(server.url() + "Mobileapi/WorkflowAction/QueueWorkflowAction").openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Content-Type", "application/json")
        call.setRequestProperty("Authorization", "Archer session-id=" + server.openSession("alice"))
        call.outputStream.use { it.write("""{"WorkflowAction":{"ContentId":"$contentId","WorkflowTransitionId":"7201"}}""".toByteArray()) }
        assertEquals(200, call.responseCode)
    }

    @Test
    fun tasksShowInTheirGroupsWithDueDatesInTheSavedZoneAndRefreshPicksUpAChange() {
        // Kiritimati is 14 hours ahead of UTC, so 17:00 UTC falls at 07:00 the next day there.
        // Every expected date is therefore one day after its UTC day, which a date worked out in
        // UTC would miss.
        prefs.setTimeZoneId("Pacific/Kiritimati")
        val activity = start()
        val zone = "Pacific/Kiritimati"
        // Groups come in order: Overdue holds the task due two days ago, Today the one due today,
        // and Upcoming those due in 3 and 10 days.
        assertEquals(mapOf(
            "Overdue" to listOf("Review: Firewall rule review " + due(-2, zone)),
            "Today" to listOf("Review: Vendor access audit " + due(0, zone)),
            "Upcoming" to listOf("Review: Quarterly backup test " + due(3, zone), "Review: Data retention policy " + due(10, zone))),
            shown(activity))
        assertTrue(searchItem(activity).isVisible)
        val header = list(activity).expandableListAdapter.getGroupView(0, true, null, list(activity))
        // The header comes from the adapter; its first click collapses group 0, which shows that
        // groups start expanded.
        header.findViewById<View>(R.id.item_task_header_parent_layout).performClick()
        assertFalse(list(activity).isGroupExpanded(0))
        header.findViewById<View>(R.id.item_task_header_parent_layout).performClick()
        assertTrue(list(activity).isGroupExpanded(0))

        // Record 1002 is the Today task, so after the refresh its whole group disappears rather
        // than showing empty.
        approveElsewhere(1002)
        fragment(activity).onRefresh()
        waitUntil { !shown(activity).containsKey("Today") }
        assertEquals(listOf("Overdue", "Upcoming"), shown(activity).keys.toList())
    }

    @Test
    fun firstRunAlertShowsOnceAndLearnMoreOpensTheFaq() {
        val activity = start()
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.text_Welcome_to_RSA_Archer_suit), shadowOf(alert).title)
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertEquals(FaqActivity::class.java.name, next(activity).component!!.className)

        // reset clears Robolectric's record of alerts, so a null afterwards means the second start
        // showed none; the first start must have saved that the alert was seen.
        ShadowAlertDialog.reset()
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun refreshFailureKeepsTheListAndSearchAndALaterEmptyAnswerShowsTheEmptyState() {
        val activity = start()
        // Only the refresh fails here, after a list was already loaded.
        ApiEndpoint.BASE_URL.baseUrl = "http://127.0.0.1:1/"
        fragment(activity).onRefresh()
        // Waits for the error alert while the empty message stays hidden, so the old list is still
        // what shows.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true && activity.findViewById<View>(R.id.tv_empty).visibility == View.GONE }
        assertEquals(View.VISIBLE, list(activity).visibility)
        assertTrue(searchItem(activity).isVisible)

        ApiEndpoint.BASE_URL.baseUrl = server.url()
        // carol's answer has no tasks, which brings the empty state on the next refresh.
        AppState.setSessionToken(server.openSession("carol"))
        fragment(activity).onRefresh()
        waitUntil { list(activity).visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_error).visibility)
        val empty = activity.findViewById<TextView>(R.id.tv_empty)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(activity.getString(R.string.text_no_tasks), empty.text.toString())
        assertFalse(searchItem(activity).isVisible)
    }

    @Test
    fun offlineOrUnreachableAtStartTheListSaysSo() {
        val network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // The current network info is kept so it can be restored; setting null leaves the app with
        // no active network.
        val online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        // Built without start(), whose wait needs an adapter or the error layout; offline, the
        // test looks for a toast and no adapter instead.
        val offline = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        assertEquals(offline.getString(R.string.error_no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertNull(list(offline).expandableListAdapter)

        network.setActiveNetworkInfo(online)
        ApiEndpoint.BASE_URL.baseUrl = "http://127.0.0.1:1/"
        val activity = start()
        // An unreachable server at start puts the refresh message in the empty text and hides the
        // list, unlike a failed refresh of a loaded list.
        assertEquals(activity.getString(R.string.error_refresh_page), activity.findViewById<TextView>(R.id.tv_empty).text.toString())
        assertEquals(View.GONE, list(activity).visibility)
    }

    @Test
    fun searchFiltersByTitleAndDescriptionAndClearingRestores() {
        val activity = start()
        val everything = shown(activity)
        searchItem(activity).expandActionView()
        val search = searchItem(activity).actionView as SearchView
        // Queries apply as they are typed, since submit is false. No title contains ACCOUNTS, so
        // the Today task matches through its description.
        search.setQuery("ACCOUNTS", false)
        assertEquals(listOf("Today"), shown(activity).keys.toList())
        search.setQuery("backup", false)
        // A title match keeps only that row, and groups left with no rows are dropped.
        assertEquals(mapOf("Upcoming" to everything["Upcoming"]!!.subList(0, 1)), shown(activity))
        search.setQuery("nothing like this", false)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_no_result_found).visibility)
        search.setQuery("", false)
        assertEquals(everything, shown(activity))
        assertEquals(View.VISIBLE, list(activity).visibility)
    }

    @Test
    fun drawerOpensTheFaqTheReadOnlyTermsAndThePrivacyPage() {
        val activity = start()
        drawer(activity, R.id.nav_faq)
        // Each drawer item's intent is replayed into its target activity to check that the
        // activity builds with those extras.
        Robolectric.buildActivity(FaqActivity::class.java, next(activity)).setup()

        drawer(activity, R.id.nav_terms_and_conditions)
        val terms = Robolectric.buildActivity(TermsAndConditionActivity::class.java, next(activity)).setup().get()
        // Opened from the drawer, the terms are read-only, with neither button shown.
        assertEquals(View.GONE, terms.findViewById<View>(R.id.btn_accept).visibility)
        assertEquals(View.GONE, terms.findViewById<View>(R.id.btn_decline).visibility)

        drawer(activity, R.id.nav_privacy_policy)
        val privacy = Robolectric.buildActivity(WebViewActivity::class.java, next(activity)).setup().get()
        assertEquals(activity.getString(R.string.link_privacy_policy), shadowOf(privacy.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals(activity.getString(R.string.menu_privacy_policy), privacy.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    private fun logout(activity: TasksActivity, tick: Boolean, confirm: Boolean) {
        drawer(activity, R.id.nav_logout)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // tick taps the clear-data checkbox; confirm picks the positive button, otherwise the
        // neutral one.
        if (tick) dialog.findViewById<CheckBox>(R.id.checkbox).performClick()
        dialog.getButton(if (confirm) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEUTRAL).performClick()
    }

    @Test
    fun logoutEndsTheSessionAndReturnsToTheInstanceScreenKeepingTheStoredValues() {
        val activity = start()
        val token = AppState.sessionId
        // The first dialog is ticked but left with neutral, so the second, confirmed without a
        // tick, must not clear data because of the earlier tick.
        logout(activity, tick = true, confirm = false)
        logout(activity, tick = false, confirm = true)
        assertEquals(InstanceDetailsActivity::class.java.name, next(activity).component!!.className)
        // Exactly one session ended, so the neutral button did not log out.
        assertEquals(listOf(token), server.endedSessions())
        assertEquals("", AppState.sessionId)
        assertEquals("Archer", prefs.getInstanceName())
        // The logged_out flag lives in a separate preference file, read here by its name.
        assertTrue(activity.getSharedPreferences("app_state_pref", Context.MODE_PRIVATE).getBoolean("logged_out", false))
    }

    @Test
    fun logoutWithClearDataGoesToTheLoginOptionsWithTheStoredValuesGone() {
        val activity = start()
        // Ticked and confirmed, the stored values are cleared, the terms flag included, so the
        // user lands on the login options.
        logout(activity, tick = true, confirm = true)
        assertEquals(LoginOptionActivity::class.java.name, next(activity).component!!.className)
        assertEquals(1, server.endedSessions().size)
        assertEquals("", prefs.getInstanceName())
        assertEquals("", prefs.getInstanceUrl())
        assertFalse(prefs.isTermsAndConditionsAccepted())
    }

    @Test
    fun anEndedSessionsAlertLeadsBackToTheStart() {
        // Turning off the task list info keeps the first-run alert away, so the latest alert later
        // is the session one.
        prefs.setShowTaskListInfo(false)
        val activity = start()
        // Ends the app's session on the server directly, so the app only finds out on its next
        // call.
        val call = URL(server.url() + "Mobileapi/Security/Logout").openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.setRequestProperty("Authorization", "Archer session-id=" + AppState.sessionId)
        assertEquals(200, call.responseCode)

        fragment(activity).onRefresh()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.error_session_expired), shadowOf(alert).message.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val start = next(activity)
        assertEquals(SplashActivity::class.java.name, start.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, start).setup().get()
        // Ten seconds of idling lets the splash reach its route.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        val login = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The instance survives the ended session, so the splash opens login with the saved
        // instance in the JSON extra.
        assertTrue(login.getStringExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key)!!.contains("Archer"))
    }
}
