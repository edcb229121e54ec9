/*
 * Robolectric tests that open a record in TaskDetailsActivity, edit its fields and pickers, submit
 * the first workflow action and check what the server saved. Rows are found by the text they show:
 * texts gathers every TextView text and TextInputLayout hint under a view, row takes the first row
 * with a label that starts with the name, and find walks depth-first to the first view of a class.
 * Pickers are DialogFragments looked up by tag after idling, and search idles 600 ms so the
 * picker's search delay passes. Tests that call restartWithSeed change the server's seed text
 * before open.
 */
package app.action

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.StubServerTest
import java.time.Duration

/** Field editing and the pickers on the record screen, against the stand-in (issue 10). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h6000dp")
class FieldsTest : StubServerTest() {
    /**
     * Replaced after each recreation, so later lookups reach the live activity.
     */
    private lateinit var activity: TaskDetailsActivity
    private lateinit var controller: ActivityController<TaskDetailsActivity>

    /**
     * Waits until more than three rows are bound, so row() can find the labels it needs.
     */
    private fun open(id: Long) {
        loggedInAs("alice")
        val intent = Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity::class.java)
            .putExtra("id", id).putExtra("title", "Record $id")
        controller = Robolectric.buildActivity(TaskDetailsActivity::class.java, intent).setup()
        activity = controller.get()
        waitUntil { list().childCount > 3 }
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * A view's own text or hint comes first, then its children's, depth-first.
     */
    private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString(), (v as? TextInputLayout)?.hint?.toString()) +
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    /** The record screen's row whose label starts with [name]. */
    private fun row(name: String): View = (0 until list().childCount).map { list().getChildAt(it) }
        .first { r -> texts(r).any { it.startsWith(name) } }

    /**
     * A non-matching leaf throws ClassCastException in the ViewGroup cast, and runCatching skips
     * it; first() throws if no branch matches.
     */
    private fun <T : View> View.find(cls: Class<T>): T = if (cls.isInstance(this)) cls.cast(this)
        else (0 until (this as ViewGroup).childCount).mapNotNull { runCatching { getChildAt(it).find(cls) }.getOrNull() }.first()

    /**
     * Focus is taken and then cleared, so the handling that runs when the field is left runs too.
     */
    private fun type(name: String, text: String) = row(name).find(EditText::class.java).apply {
        requestFocus(); setText(text); clearFocus()
    }

    /** Action button, the first workflow action, then Yes in the confirmation. */
    private fun submit() {
        activity.findViewById<View>(R.id.btn_action).performClick()
        // The Elvis binds tighter than >, so a missing dialog or list counts as 0 rows.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.list_action)?.childCount ?: 0 > 0 }
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list_action).getChildAt(0).performClick()
        // Yes in the confirmation; idling afterwards sends the save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typedAndPickedValuesReachTheSave() {
        // Record 1001 starts on workflow node "7101", which the later waits watch for a change.
        open(1001)
        type("Title", "Firewall review 2")
        // a lone minus sign is kept as typed when the field is left and entered again
        type("Estimated Cost", "-")
        shadowOf(Looper.getMainLooper()).idle()
        // The text is read with focus back in the field.
        assertEquals("-", row("Estimated Cost").find(EditText::class.java).apply { requestFocus() }.text.toString())
        type("Estimated Cost", "2500")
        shadowOf(Looper.getMainLooper()).idle()
        row("Estimated Cost").find(EditText::class.java).apply {
            // The cost field shows "$" and "USD" as text drawables and groups the digits as
            // "2,500", while the save below gets "2500".
            assertEquals(listOf("$", "USD"), compoundDrawablesRelative.filterIsInstance<TextDrawable>().map { it.text })
            assertEquals("2,500", text.toString())
        }
        type("Description", "All rules checked.")
        row("Review Date").findViewById<View>(R.id.et_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2027, 0, 15) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        row("Review Date").findViewById<View>(R.id.et_time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(14, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        submit()
        // A node other than "7101" shows that the submit went through.
        waitUntil { server.workflowNodeId(1001) != "7101" }
        assertEquals("Firewall review 2", server.fieldValue(1001, 101))
        assertEquals("2500", server.fieldValue(1001, 104))
        assertEquals("All rules checked.", server.fieldValue(1001, 106))
        assertEquals("2027-01-15T14:30:00", server.fieldValue(1001, 105))
    }

    @Test
    fun requiredFieldLeftEmptyIsFlaggedAndNotSent() {
        open(1001)
        // A single space counts as empty for a required field.
        type("Title", " ")
        assertEquals("This field is required.", (row("Title") as TextInputLayout).error)
        submit()
        // The form stays invalid, so the node and the saved title keep their old values.
        assertFalse(activity.taskDetailViewModel.formState.value!!.isDataValid)
        assertEquals("7101", server.workflowNodeId(1001))
        assertEquals("Firewall rule review", server.fieldValue(1001, 101))
    }

    /**
     * Idles first so a dialog fragment just shown is committed; !! throws if none has this tag.
     */
    private fun picker(tag: String) = shadowOf(Looper.getMainLooper()).idle().let { activity }.supportFragmentManager.findFragmentByTag(tag)!!

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun valueListChoosesSearchesAndKeepsToTheMaximum() {
        open(1001)
        row("Categories").findViewById<View>(R.id.icon_edit).performClick()
        val dialog = picker("ValueListDialogFragment") as ValueListDialogFragment
        // Five rows must be bound and loading done before rows can be tapped.
        waitUntil { dialog.isLoadingComplete && dialog.listDialog.childCount == 5 }
        fun check(name: String) = rows(dialog.listDialog).first { it.findViewById<TextView>(R.id.text_dialog).text == name }
            .findViewById<View>(R.id.checkbox_dialog).performClick()
        dialog.searchViewInAlert.setQuery("fin", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Finance"), rows(dialog.listDialog).map { it.findViewById<TextView>(R.id.text_dialog).text.toString() })
        check("Finance")
        dialog.searchViewInAlert.setQuery("", false)
        shadowOf(Looper.getMainLooper()).idle()
        check("Privacy")
        // The field starts with two choices, and Finance and Privacy make four, over the maximum
        // of three, so Done shows the toast and the dialog stays added.
        dialog.buttonDone.performClick()
        assertEquals("Select at most 3 option(s).", ShadowToast.getTextOfLatestToast())
        assertEquals(true, dialog.isAdded)
        // Tapping a chosen row again clears it, leaving three, so the next Done commits and
        // closes.
        check("Security")
        dialog.buttonDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // drop(1) removes the row's label, leaving the chosen values.
        assertEquals(listOf("Operations", "Finance", "Privacy").sorted(), texts(row("Categories")).filter { it.isNotEmpty() }.drop(1).sorted())
        submit()
        waitUntil { server.workflowNodeId(1001) != "7101" }
        assertEquals(listOf(3022L, 3023L, 3024L), server.fieldItemIds(1001, 107).sorted())
    }

    /** Types a query and lets the picker's search delay pass. */
    private fun SearchView.search(query: String) = setQuery(query, false).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }

    /**
     * Toggles the check box of the first bound row with this name; it throws if no such row is
     * bound.
     */
    private fun RecyclerView.check(name: String) = rows(this).first { it.findViewById<TextView>(R.id.text_dialog).text == name }
        .findViewById<View>(R.id.checkbox_dialog).performClick()

    @Test
    fun usersAndGroupsPageInSearchAndAreWritten() {
        // one more group, so 21 of the 24 names hold an "e"
        restartWithSeed("{\"id\": 40, \"name\": \"Quality Assurance\"}", "{\"id\": 40, \"name\": \"Quality Assurance\"}, {\"id\": 41, \"name\": \"Executive Board\"}")
        open(1001)
        row("Reviewers").findViewById<View>(R.id.icon_edit).performClick()
        val dialog = picker("UserGroupDialogFragment") as UserGroupDialogFragment
        waitUntil { dialog.isLoadingComplete && dialog.listDialog.childCount > 0 }
        // Scrolling to row 19 asks for the next page; in the 6000dp window all 24 rows are then
        // bound.
        dialog.listDialog.scrollToPosition(19)
        waitUntil { dialog.userGroupList.size == 24 && dialog.listDialog.childCount == 24 }
        dialog.listDialog.check("Treasury")
        dialog.searchViewInAlert.search("e")
        // 21 of the 24 names contain an "e".
        waitUntil { dialog.isLoadingComplete && dialog.listDialog.childCount == 21 }
        dialog.searchViewInAlert.search("car")
        waitUntil { rows(dialog.listDialog).map { it.findViewById<TextView>(R.id.text_dialog).text } == listOf("Carol Chen") }
        dialog.listDialog.check("Carol Chen")
        // back to the whole list: its second page pages in again with Treasury still chosen
        dialog.searchViewInAlert.search("")
        waitUntil { dialog.isLoadingComplete && dialog.listDialog.childCount == 24 }
        // Done merges the rows' choices into the selected list, so a choice made before a search
        // is kept.
        dialog.buttonDone.performClick()
        submit()
        waitUntil { server.workflowNodeId(1001) != "7101" }
        // Four ids are saved: the two picks plus the choices the field already held.
        assertEquals(listOf(12L, 13L, 21L, 30L), server.fieldItemIds(1001, 108).sorted())
    }

    @Test
    fun crossReferenceSearchChoosesARecordThatOpens() {
        open(1001)
        row("Vendor").findViewById<View>(R.id.icon_edit).performClick()
        val dialog = picker("ContentReferenceDialog") as ContentReferenceDialog
        // the tall window pages in the second page (24 vendors) by itself: search once it is there
        waitUntil { dialog.isLoadingComplete && dialog.listDialog.childCount == 24 }
        dialog.searchViewInAlert.search("glob")
        waitUntil { rows(dialog.listDialog).map { it.findViewById<TextView>(R.id.text_dialog).text } == listOf("Globex Corporation") }
        rows(dialog.listDialog)[0].findViewById<View>(R.id.radio_button_dialog).performClick()
        dialog.buttonDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row shows the chosen record, and tapping it opens that record in a new
        // TaskDetailsActivity.
        row("Vendor").findViewById<TextView>(R.id.text_user_group).apply { assertEquals("Globex Corporation", text) }.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(TaskDetailsActivity::class.java.name, opened.component!!.className)
        // The extra "id" carries the referenced record's id, the same one that is saved below.
        assertEquals(502L, opened.getLongExtra("id", 0))
        submit()
        waitUntil { server.workflowNodeId(1001) != "7101" }
        assertEquals(listOf(502L), server.fieldItemIds(1001, 110))
    }

    @Test
    fun crossReferenceSearchPagesAndDoneKeepsAValueNoRowShows() {
        // three more vendors, so 22 of the 27 hold an "e"
        restartWithSeed("{\"id\": 524, \"name\": \"Blue Sun Supply\"}", "{\"id\": 524, \"name\": \"Blue Sun Supply\"}, " +
            "{\"id\": 525, \"name\": \"Neptune Freight\"}, {\"id\": 526, \"name\": \"Delta Electric\"}, {\"id\": 527, \"name\": \"Keystone Metals\"}")
        open(1001)
        row("Vendor").findViewById<View>(R.id.icon_edit).performClick()
        val dialog = picker("ContentReferenceDialog") as ContentReferenceDialog
        waitUntil { dialog.isLoadingComplete && dialog.listDialog.childCount == 27 }
        dialog.searchViewInAlert.search("e")
        waitUntil { dialog.isLoadingComplete && dialog.listDialog.childCount == 22 }
        dialog.searchViewInAlert.search("glob")
        waitUntil { rows(dialog.listDialog).map { it.findViewById<TextView>(R.id.text_dialog).text } == listOf("Globex Corporation") }
        // Done with no row chosen keeps the field's earlier value, even though the filtered list
        // does not show it.
        dialog.buttonDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Wayne Security", row("Vendor").findViewById<TextView>(R.id.text_user_group).text)
        submit()
        waitUntil { server.workflowNodeId(1001) != "7101" }
        assertEquals(listOf(506L), server.fieldItemIds(1001, 110))
    }

    @Test
    fun pickersComeBackAfterRecreationAndDropASearchTypedBeforeClosing() {
        open(1001)
        // Each picker is recreated while open, must come back showing, and is then dismissed
        // before the next one opens.
        for ((name, tag) in listOf("Vendor" to "ContentReferenceDialog", "Reviewers" to "UserGroupDialogFragment", "Categories" to "ValueListDialogFragment")) {
            row(name).findViewById<View>(R.id.icon_edit).performClick()
            picker(tag)
            activity = controller.recreate().get()
            waitUntil { list().childCount > 3 }
            val restored = picker(tag) as DialogFragment
            assertEquals(true, restored.dialog!!.isShowing)
            restored.dismiss()
        }
        // typed, then the sheet closed within the search's delay: nothing is fetched for it
        for ((name, tag) in listOf("Vendor" to "ContentReferenceDialog", "Reviewers" to "UserGroupDialogFragment")) {
            row(name).findViewById<View>(R.id.icon_edit).performClick()
            val dialog = picker(tag) as DialogFragment
            dialog.dialog!!.findViewById<SearchView>(R.id.searchViewInAlert).setQuery("car", false)
            dialog.dialog!!.findViewById<View>(R.id.button_cancel).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertEquals(false, dialog.isAdded)
        }
    }

    @Test
    fun valueListSingleChoiceReplacesAndMinimumIsKept() {
        open(1001)
        // A single-choice list: picking a radio button replaces the field's value.
        row("Risk Rating").findViewById<View>(R.id.icon_edit).performClick()
        val single = picker("ValueListDialogFragment") as ValueListDialogFragment
        waitUntil { single.isLoadingComplete && single.listDialog.childCount == 4 }
        rows(single.listDialog).first { it.findViewById<TextView>(R.id.text_dialog).text == "Low" }.findViewById<View>(R.id.radio_button_dialog).performClick()
        single.buttonDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The label keeps its "*" mark, and the chosen value follows it.
        assertEquals(listOf("Risk Rating *", "Low"), texts(row("Risk Rating")).filter { it.isNotEmpty() })

        row("Categories").findViewById<View>(R.id.icon_edit).performClick()
        val multi = picker("ValueListDialogFragment") as ValueListDialogFragment
        waitUntil { multi.isLoadingComplete && multi.listDialog.childCount == 5 }
        multi.listDialog.check("Security")
        // Both preset choices are tapped off, leaving none, so Done shows the minimum toast and
        // the dialog stays added.
        multi.listDialog.check("Operations")
        multi.buttonDone.performClick()
        assertEquals("Select at least 1 option(s).", ShadowToast.getTextOfLatestToast())
        assertEquals(true, multi.isAdded)
    }

    @Test
    fun readOnlyRecordOpensPickersReadOnly() {
        // Record 1004 is read-only, so the edit icon is gone.
        open(1004)
        assertEquals(View.GONE, row("Reviewers").findViewById<View>(R.id.icon_edit).visibility)
        // Tapping the row still opens the picker, but with Done hidden.
        row("Reviewers").findViewById<View>(R.id.layout_container).performClick()
        val dialog = picker("UserGroupDialogFragment") as UserGroupDialogFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, dialog.buttonDone.visibility)
        // Only the field's current value is listed.
        assertEquals(listOf("Carol Chen"), rows(dialog.listDialog).map { it.findViewById<TextView>(R.id.text_dialog).text.toString() })
    }
}
