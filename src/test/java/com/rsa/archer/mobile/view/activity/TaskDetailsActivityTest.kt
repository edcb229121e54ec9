/*
 * Tests the record screen that the task list opens. It covers how fields render in sections, the
 * read-only cases, submitting a workflow action, the failures that keep the user on the record,
 * and the record lock that opening takes and leaving gives back. open builds the activity and
 * waits until the action button is enabled, which these tests treat as the record having loaded.
 * submit walks the action sheet, picks an action by its label and confirms it. rows and texts read
 * from the views, so the assertions see bound text; the tall screen qualifier lets all sixteen
 * rows be attached at once.
 */
package com.rsa.archer.mobile.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import app.data.repository.TaskDetailRepository
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.service.UnlockRecordService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import support.StubServerTest

/** Opening a task's record (J12) and submitting a workflow action (J19), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TaskDetailsActivityTest : StubServerTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** As the task list starts it: extras id (the record's content id) and title. */
    private fun open(intent: Intent = Intent(app, TaskDetailsActivity::class.java).putExtra("id", 1001L).putExtra("title", "Review")) =
        Robolectric.buildActivity(TaskDetailsActivity::class.java, intent).setup().also { c ->
            waitUntil { c.get().findViewById<View>(R.id.btn_action).isEnabled }
        }

    /**
     * Logs the given user in first, then returns the activity for that content id.
     */
    private fun open(id: Long, user: String = "alice"): TaskDetailsActivity {
        loggedInAs(user)
        return open(Intent(app, TaskDetailsActivity::class.java).putExtra("id", id).putExtra("title", "Review")).get()
    }

    /**
     * Collects text from every TextView under v, depth first in child order, so a row's labels and
     * values come out in layout order; views that are not text add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Only attached children are read, which is why the tall screen matters; section headers count
     * as rows too.
     */
    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.recycler_view).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    private fun submit(a: TaskDetailsActivity, action: String) {
        a.findViewById<View>(R.id.btn_action).performClick()
        // The action sheet is the latest dialog, and its list may still be empty when it first
        // shows, so the wait comes before picking.
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list_action)
        waitUntil { sheet.childCount > 0 }
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.first { it.text == action }.performClick()
        // Confirms the follow-up alert; idling afterwards runs whatever the confirmation posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun taskOpensInSectionsWithActionsAndLeavingUnlocksIt() {
        loggedInAs("alice")
        val screen = open()
        val a = screen.get()
        assertEquals("Review", a.findViewById<TextView>(R.id.tv_title).text)
        val rows = rows(a)
        assertEquals(16, rows.size) // 3 sections, 13 fields
        // Section headers are the rows that carry an arrow view.
        assertEquals(listOf("Overview", "Assignment", "Evidence"), rows.filter { it.findViewById<View>(R.id.iv_arrow) != null }.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        assertEquals("Firewall rule review", (rows[1] as TextInputLayout).editText!!.text.toString())
        assertTrue((rows[1] as TextInputLayout).editText!!.isEnabled)
        val shown = rows.flatMap(::texts)
        assertTrue(shown.containsAll(listOf("High", "Bob Brown", "Auditors", "Wayne Security", "firewall-rules.txt")))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btn_action).visibility)
        // Opening the record took its lock on the server.
        assertTrue(server.isLocked(1001))

        a.findViewById<View>(R.id.ib_back).performClick()
        assertTrue(a.isFinishing)
        // Driving the controller to destroy starts two services, with ids 0 and 1001. Robolectric
        // only records started services, so the last one is created and run by hand.
        screen.pause().stop().destroy()
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(listOf(0L, 1001L), started.map { it.getLongExtra("id", -1) })
        Robolectric.buildService(UnlockRecordService::class.java, started.last()).create().startCommand(0, 1)
        // The unlock finishes asynchronously, so the test waits for the server to see it.
        waitUntil { !server.isLocked(1001) }
    }

    @Test
    fun recordWithoutUpdatePermissionIsReadOnlyAndRuleHiddenRowsTakeNoSpace() {
        // For this seeded record the user has no update permission.
        val a = open(1004)
        val rows = rows(a)
        assertEquals(View.GONE, a.findViewById<View>(R.id.btn_action).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_required_text).visibility)
        assertFalse((rows[1] as TextInputLayout).editText!!.isEnabled)
        // Escalation Reason shows only for High or Critical risk; this record's is Medium.
        assertEquals(View.GONE, rows[4].visibility)
        // A height of 0 as well as GONE shows that the hidden row leaves no gap.
        assertEquals(0, rows[4].height)
    }

    @Test
    fun confirmedActionIsQueuedAndTheListReloadsWithTheQueuedMessage() {
        loggedInAs("alice")
        val list = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        val tasks = list.findViewById<ExpandableListView>(R.id.elv_tasks)
        val title = "Review: Firewall rule review"
        waitUntil { texts(tasks).contains(title) }
        (0 until tasks.childCount).map { tasks.getChildAt(it) }.first { texts(it).contains(title) }.performClick()
        // The list opens the record for a result, so the intent replayed below is exactly the one
        // the list built, extras included.
        val started = shadowOf(list).nextStartedActivityForResult

        val a = open(started.intent).get()
        submit(a, "Approve")
        waitUntil { a.isFinishing }
        // Approval moved the workflow on from 7101, the node the failure tests find unchanged.
        assertEquals("7103", server.workflowNodeId(1001))
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)

        // Results are not passed between activities on their own here, so the record's code and
        // intent are handed to the list explicitly.
        shadowOf(list).receiveResult(started.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
        // The approved task leaves the list while another stays, which shows the list really
        // reloaded.
        waitUntil { !texts(tasks).contains(title) && texts(tasks).contains("Review: Vendor access audit") }
        assertTrue(texts(list.window.decorView).contains(list.getString(R.string.text_task_is_queued)))
    }

    @Test
    fun emptyRequiredFieldKeepsTheUserOnTheRecordWithTheFieldMarked() {
        // As seeded, then with Reviewers after the Evidence attachment field, whose minimum count is met
        for (afterAttachment in listOf(false, true)) {
            // The seed text is edited so field 108 moves out of the first section and follows 111
            // in Evidence.
            if (afterAttachment) restartWithSeed("[107, 108, 109, 110, 113]},\n    {\"id\": 3, \"name\": \"Evidence\", \"fields\": [111]}",
                "[107, 109, 110, 113]},\n    {\"id\": 3, \"name\": \"Evidence\", \"fields\": [111, 108]}")
            val a = open(1003) // no Reviewers, which are required
            submit(a, "Approve")
            // The node is unchanged, so the required-field check stopped the submit on the device.
            assertEquals("7101", server.workflowNodeId(1003))
            assertFalse(a.isFinishing)
            // Nothing was sent: no progress dialog waits for the server, and no refusal shows.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals(View.GONE, a.findViewById<View>(R.id.layout_error).visibility)
            val reviewers = rows(a).first { texts(it).contains("Reviewers *") }
            // The mandatory error sits on the row's text input layout, and the row is found by its
            // starred label.
            assertEquals(a.getString(R.string.field_mandatory), reviewers.findViewById<TextInputLayout>(R.id.inputlayout_text).error)
        }
    }

    @Test
    fun refusalOf412ShowsTheServerMessagesInABannerThatShowHideToggles() {
        val a = open(1001)
        // Matched on the start of the hint, because labels can carry a suffix, as the starred
        // Reviewers label shows.
        val cost = rows(a).mapNotNull { it as? TextInputLayout }.first { it.hint.toString().startsWith("Estimated Cost") }.editText!!
        cost.requestFocus()
        cost.setText("12a") // the app sends what was typed; the server finds it is no number
        submit(a, "Approve")
        val banner = a.findViewById<View>(R.id.layout_error)
        waitUntil { banner.visibility == View.VISIBLE }
        val text = a.findViewById<TextView>(R.id.error_text)
        // Each server message is shown after a leading " * ".
        assertEquals(" * Estimated Cost must be a number", text.text.toString())
        assertFalse(a.isFinishing)
        assertEquals("7101", server.workflowNodeId(1001))

        val toggle = a.findViewById<TextView>(R.id.tv_show)
        // The toggle starts on hide; each tap swaps the message's visibility and the label between
        // show and hide.
        toggle.performClick()
        assertEquals(View.GONE, text.visibility)
        assertEquals(a.getString(R.string.text_show), toggle.text)
        toggle.performClick()
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(a.getString(R.string.text_hide), toggle.text)

        cost.setText("12")
        submit(a, "Approve")
        // The old banner is already hidden when submit returns, before the server has answered.
        assertEquals(View.GONE, banner.visibility)
        waitUntil { a.isFinishing }
        // The corrected value reached the server as field 104 of the record.
        assertEquals("12", server.fieldValue(1001, 104))
    }

    @Test
    fun recordLockedByAnotherUserOpensReadOnly() {
        // alice opens the record through the repository directly, taking its lock; the wait makes
        // sure that call finished before bob opens it.
        val alice = TaskDetailRepository().getRecordDetail(server.openSession("alice"), 1001)
        waitUntil { alice.value != null }
        val a = open(1001, "bob")
        assertEquals(View.GONE, a.findViewById<View>(R.id.btn_action).visibility)
        assertFalse((rows(a)[1] as TextInputLayout).editText!!.isEnabled)
        // bob's opening left the lock with alice.
        assertEquals("alice", server.lockHolder(1001))
    }
}
