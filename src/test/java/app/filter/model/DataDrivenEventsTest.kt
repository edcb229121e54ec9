/*
 * Opens the record screen on record 1003 from the stub server and works it like a user: choosing a
 * value in the first values list through its picker dialog, and editing the first text field.
 * After each change it reads both the rendered rows and the record model held in AppState,
 * checking that rules show, hide and require the escalation text area, that choosing a different
 * value undoes them, and that an edit sets another field's value. The tall screen qualifier keeps
 * every row laid out, since rows only sees attached children of the RecyclerView.
 */
package app.filter.model

import android.content.Intent
import android.os.*
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.action.*
import app.constants2.AppState
import com.google.android.material.textfield.TextInputLayout
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.StubServerTest

/** J18: the record's rules applied on the record screen as fields change. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class DataDrivenEventsTest : StubServerTest() {

    private lateinit var activity: TaskDetailsActivity

    /**
     * Pending main-looper work runs first so the list reflects the latest change; only children
     * currently attached are returned.
     */
    private inline fun <reified T : View> rows(): List<T> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<T>()
    }

    /**
     * Collects the text of every TextView under a view, depth first, skipping null texts.
     */
    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Reads the record the screen loaded; single throws if the id is missing or appears twice.
     */
    private fun field(id: Long) = AppState.levelRecord!!.sections.flatMap { it.layoutItems }.single { it.fieldId == id }

    // Escalation Reason, the first text area: shown, its hint, required
    private fun reason() = rows<TextAreaView>().first().let {
        // The hint gains a trailing " *" when the field is required.
        listOf(it.isShown, it.findViewById<TextInputLayout>(R.id.ti_text_area).hint.toString(), field(103).fieldDefinition.isRequired)
    }

    private fun chooseRisk(name: String) {
        rows<ValueListLayout>().first().findViewById<View>(R.id.icon_edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("ValueListDialogFragment") as ValueListDialogFragment
        val list = picker.dialog!!.findViewById<RecyclerView>(R.id.list_dialog)
        // The four options bind asynchronously, so the pick by visible text waits until all are
        // present.
        waitUntil { list.childCount == 4 }
        (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains(name) }.findViewById<View>(R.id.radio_button_dialog).performClick()
        picker.dialog!!.findViewById<View>(R.id.button_done).performClick()
    }

    @Test
    fun changingAFieldAppliesTheRulesAndChangingItBackUndoesThem() {
        loggedInAs("alice")
        AppState.setServerVersion("6.9.100.1000")
        activity = Robolectric.buildActivity(TaskDetailsActivity::class.java,
            Intent().putExtra("id", 1003L).putExtra("title", "Quarterly backup test")).setup().get()
        waitUntil { activity.getAdapter() != null }
        assertEquals(listOf(false, "Escalation Reason", false), reason())

        chooseRisk("Critical")
        assertEquals(listOf(true, "Escalation Reason *", true), reason())
        chooseRisk("Low")
        assertEquals(listOf(false, "Escalation Reason", false), reason())

        val title = rows<HintTextInputLayout>().first().editText!!
        // The text is set while focused and focus is then cleared, so the change is applied as a
        // finished edit.
        title.requestFocus()
        title.setText("Urgent: quarterly backup test")
        title.clearFocus()
        // A title containing "Urgent" sets field 102 to item 3013, which the first values list
        // then shows as High.
        assertEquals(listOf(3013L), field(102).fieldContent.listFieldValue!!.map { it.itemId })
        assertTrue(texts(rows<ValueListLayout>().first()).contains("High"))
    }
}
