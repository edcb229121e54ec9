/*
 * Robolectric tests that open record 1001 in TaskDetailsActivity and drive its attachment field
 * (field 111) through the chooser sheet, checking both the field's values in AppState and what the
 * server holds. openRecord sets the allowed extensions, registers the Docs provider under the
 * "docs" authority, clears FileProvider's cached roots, grants storage permissions and waits for
 * the record's adapter. doc writes a file of a given size and returns the content URI that Docs
 * serves for it. pick and handBack answer the activity's open-document request with those URIs.
 * bindNow and stepUntil let a test bind rows and handle server answers one at a time, before idle
 * runs the rest.
 */
package app.action

import android.Manifest.permission.*
import android.app.*
import android.content.*
import android.database.MatrixCursor
import android.net.Uri
import android.os.*
import android.provider.*
import android.view.*
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.constants.AppConstants
import app.constants2.AppState
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import support.StubServerTest
import java.io.File

/** J17 on the record screen: attachments picked, uploaded, opened, removed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class AttachmentTest : StubServerTest() {

    // The documents app: serves the files the test writes.
    class Docs : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every URI maps to the file in the app's filesDir named by its last path segment, which
         * is where doc writes; a URI with no path segment throws.
         */
        private fun file(uri: Uri) = File(getApplication().filesDir, uri.lastPathSegment!!)
        /**
         * The type comes from the text after the last dot, e.g. "report.pdf" gives "pdf"; an
         * extension MimeTypeMap does not know yields null.
         */
        override fun getType(uri: Uri) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment!!.substringAfterLast('.'))
        /**
         * Projection and selection are ignored: one row holds the display name and byte length,
         * e.g. 18 for doc("report.pdf", 18).
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file(uri).name, file(uri).length())) }
        /**
         * The file is opened read-only, whatever mode is asked for.
         */
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Writes do nothing: insert returns null, and update and delete report 0 rows.
         */
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * Kept so a test can recreate the activity and get a fresh one back.
     */
    private lateinit var controller: ActivityController<TaskDetailsActivity>
    private lateinit var activity: TaskDetailsActivity

    @Before
    fun openRecord() {
        // Runs before each test, and again by hand after restartWithSeed, so each step must be
        // safe to repeat.
        loggedInAs("alice")
        AppState.setServerVersion("6.9.100.1000")
        // With the filter set to "Allow", only these extensions are accepted, so the refused-type
        // test expects "tool.exe" to be reported.
        AppConstants.getAppSharedPreference().apply { setFileUploadFilterType("Allow"); setAttachmentExtensions("[\"pdf\",\"png\",\"jpg\",\"txt\"]") }
        Robolectric.setupContentProvider(Docs::class.java, "docs")
        // FileProvider keeps its roots for the process; each test has new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The photo test denies these again, to make the chooser ask for permissions.
        shadowOf(getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // setup drives the activity through create, start and resume before the test reads it.
        controller = Robolectric.buildActivity(TaskDetailsActivity::class.java, Intent().putExtra("id", 1001L).putExtra("title", "Review")).setup()
        activity = controller.get()
        waitUntil { activity.getAdapter() != null }
    }

    /**
     * Runs every main-looper task already due; it does not move the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layout(): AttachmentLayout {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        if ((0 until list.childCount).none { list.getChildAt(it) is AttachmentLayout }) // else no wait: answers may be on their way
            waitUntil { (0 until list.childCount).any { list.getChildAt(it) is AttachmentLayout } }
        // single() throws if the record shows no attachment layout, or more than one.
        return (0 until list.childCount).map(list::getChildAt).filterIsInstance<AttachmentLayout>().single()
    }

    /**
     * The AttachmentView rows under layout_container, in order; index 0 is the attachment the
     * record opens with, and picked ones follow.
     */
    private fun rows() = layout().findViewById<ViewGroup>(R.id.layout_container).let { c -> (0 until c.childCount).map(c::getChildAt).filterIsInstance<AttachmentView>() }
    /**
     * isShown is true only if this first child and all its ancestors are visible.
     */
    private fun progressShown(i: Int) = rows()[i].findViewById<ViewGroup>(R.id.layout_progress_cancel).getChildAt(0).isShown
    /**
     * Reads field 111 straight from AppState.levelRecord, so uploads show up here before any
     * rebind; single() throws if the field is absent.
     */
    private fun field() = AppState.levelRecord!!.sections.flatMap { it.layoutItems }.single { it.fieldId == 111L }.fieldContent.listFieldValue!!

    /**
     * Idling after the tap lets the AttachmentChooser be shown under the tag "dialog" before its
     * option is tapped.
     */
    private fun choose(option: Int): AttachmentChooser {
        layout().findViewById<View>(R.id.icon_edit).performClick()
        idle()
        val chooser = activity.supportFragmentManager.findFragmentByTag("dialog") as AttachmentChooser
        chooser.dialog!!.findViewById<View>(option).performClick()
        return chooser
    }

    /**
     * Writes size zero bytes to filesDir/name, the path Docs reads, overwriting any earlier file
     * of that name.
     */
    private fun doc(name: String, size: Int) = Uri.parse("content://docs/$name").also { File(activity.filesDir, name).writeBytes(ByteArray(size)) }

    /** Chooses Documents and hands back the documents picked there; [then] runs before the main looper does. */
    private fun pick(vararg docs: Uri, then: () -> Unit = {}) {
        choose(R.id.tv_documents)
        handBack(*docs)
        then()
        idle()
    }

    /**
     * Requires that the activity's next request for a result is ACTION_OPEN_DOCUMENT, then answers
     * it with RESULT_OK.
     */
    private fun handBack(vararg docs: Uri) {
        val sent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, sent.intent.action)
        val picked = Intent().setData(docs[0])
        // With several documents, ClipData holds all of them, and the first also stays in data:
        // two docs give data=doc0 and clip items doc0, doc1.
        if (docs.size > 1) picked.clipData = ClipData.newRawUri("", docs[0]).apply { docs.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, picked)
    }

    /** Lays the record out at once, so its rows are bound before any answer from the server is handled. */
    private fun bindNow() = activity.findViewById<RecyclerView>(R.id.recycler_view).run {
        // Measures at the current size and lays out at once, so the RecyclerView binds its rows
        // now rather than on a later frame.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    /** Runs the main looper one task at a time until [done] holds, so answers are handled one by one. */
    private fun stepUntil(done: () -> Boolean) {
        // At most 2000 rounds; when nothing is due the loop sleeps 5 ms so background answers can
        // post, so an idle wait fails after about 10 s.
        repeat(2000) {
            if (done()) return
            if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(5) else shadowOf(Looper.getMainLooper()).runOneTask()
        }
        throw AssertionError("timed out")
    }

    /**
     * The tests expect this button to be disabled while an upload is still in flight.
     */
    private fun submitEnabled() = activity.findViewById<View>(R.id.btn_action).isEnabled

    /**
     * Each shown AlertDialog becomes a title-to-message pair; a custom title view wins over the
     * title, and the invalid_files text wins over the message.
     */
    private fun alerts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().map {
        ((shadowOf(it).customTitleView as TextView?)?.text ?: shadowOf(it).title).toString() to
            (it.findViewById<TextView>(R.id.invalid_files)?.text ?: shadowOf(it).message).toString()
    }

    @Test
    fun pickedDocumentsUploadAndTheirRowsShowThemDone() {
        pick(doc("report.pdf", 18), doc("photo.png", 30)) {
            bindNow()
            stepUntil { field()[1].itemId != null } // the first answer marks its own row, not the one sent last
            // The 30-byte file's row shows its size as "30 B".
            assertEquals("30 B", rows()[2].findViewById<TextView>(R.id.text_filesize).text)
        }
        waitUntil { field().size == 3 && field().all { it.itemId != null } }
        // Every id the field holds is one the server stores for field 111, and no extra id is
        // stored.
        assertEquals(server.attachmentIds(111), field().map { it.itemId }.sortedBy { it })
        val shown = listOf("report.pdf" to 18, "photo.png" to 30)
        assertEquals(shown, field().drop(1).map { server.attachmentName(it.itemId!!) to server.attachmentBytes(it.itemId!!)!!.size })
        assertEquals(shown.map { it.first }, rows().drop(1).map { it.findViewById<TextView>(R.id.text_attachment).text })
        // Progress is hidden once each upload is answered, and stays hidden after a reload.
        assertEquals(listOf(false, false), listOf(progressShown(1), progressShown(2)))
        activity.reload()
        idle()
        assertEquals(listOf(false, false), listOf(progressShown(1), progressShown(2)))
    }

    @Test
    fun aRebindWhileAnUploadIsInFlightDoesNotSendItAgain() {
        pick(doc("a.pdf", 10)) {
            bindNow()
            assertEquals(1, field()[1].progressUpdate) // sent, not answered yet
            activity.getAdapter()!!.notifyDataSetChanged()
            bindNow()
            assertFalse(submitEnabled())
        }
        waitUntil { field()[1].itemId != null }
        // The wait gives a second upload, if one was started, time to reach the server; the server
        // then holds exactly two ids.
        Thread.sleep(200)
        idle()
        assertEquals(listOf(9001L, field()[1].itemId), server.attachmentIds(111))
        assertTrue(submitEnabled())
    }

    @Test
    fun aSheetOpenWhenTheScreenIsRecreatedStillAddsThePickedDocument() {
        layout().findViewById<View>(R.id.icon_edit).performClick()
        idle()
        activity = controller.recreate().get()
        waitUntil { activity.getAdapter() != null }
        (activity.supportFragmentManager.findFragmentByTag("dialog") as AttachmentChooser).dialog!!.findViewById<View>(R.id.tv_documents).performClick()
        handBack(doc("a.pdf", 10))
        waitUntil { field().size == 2 && field()[1].itemId != null }
        assertEquals("a.pdf", server.attachmentName(field()[1].itemId!!))
    }

    @Test
    fun aFourthAttachmentUploadsAtOnceAndShowMoreShowsItAfterARebind() {
        // Raises the seed's attachment limit from 3 to 6, then reopens the record, since the
        // activity from @Before holds the old seed.
        restartWithSeed("\"MaxAttachmentsAllowed\": 3", "\"MaxAttachmentsAllowed\": 6")
        openRecord()
        pick(doc("a.pdf", 1), doc("b.pdf", 1))
        waitUntil { field().size == 3 && field().all { it.itemId != null } }
        pick(doc("c.pdf", 2))
        waitUntil { field().size == 4 && field()[3].itemId != null } // with no tap on "Show more"
        assertEquals(2, server.attachmentBytes(field()[3].itemId!!)!!.size)
        activity.reload()
        idle()
        // After the reload, only some rows show at first, followed by a "more" text view.
        val shown = layout().findViewById<ViewGroup>(R.id.layout_container).let { c -> (0 until c.childCount).map(c::getChildAt) }
        shown.filterIsInstance<TextView>().single { it.text == activity.getString(R.string.more) }.performClick()
        // Matches the exact LinearLayout class, which holds the rows that "more" reveals; the
        // fourth attachment is first among them.
        val more = shown.single { it.javaClass == LinearLayout::class.java } as ViewGroup
        assertEquals("c.pdf", (more.getChildAt(0) as AttachmentView).findViewById<TextView>(R.id.text_attachment).text)
    }

    @Test
    fun refusedTypeAndTooLargeFileAreReportedAndNotUploaded() {
        pick(doc("tool.exe", 10), doc("big.pdf", 5 * 1024 * 1024 + 1))
        // Two alerts in this order, each listing its file with a "1)" index.
        assertEquals(listOf("Some files were not added" to "1)  tool.exe\n", "Some files are larger than this field allows" to "1)  big.pdf\n"), alerts())
        assertEquals(listOf(9001L), field().map { it.itemId })
        assertEquals(listOf(9001L), server.attachmentIds(111))
    }

    @Test
    fun moreThanTheMaximumIsRefused() {
        pick(doc("a.pdf", 1), doc("b.pdf", 1), doc("c.pdf", 1))
        assertEquals(listOf("" to "You can add only 2 more attachment(s) to this field."), alerts())
        assertEquals(listOf(9001L), server.attachmentIds(111))
    }

    @Test
    fun tappingAnUploadedAttachmentDownloadsAndOpensIt() {
        rows()[0].findViewById<View>(R.id.attachment_block).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val view = shadowOf(activity).nextStartedActivity
        // Action, URI, type and grant flag are joined into one string, so a failure shows all four
        // at once.
        assertEquals("${Intent.ACTION_VIEW} content://com.rsa.archer.mobile.provider/cache/9001_firewall-rules.txt text/plain true",
            "${view.action} ${view.data} ${view.type} ${view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0}")
        // The shared file's bytes must equal the server's copy.
        assertArrayEquals(server.attachmentBytes(9001), activity.contentResolver.openInputStream(view.data!!)!!.readBytes())
    }

    @Test
    fun removingAnAttachmentTakesItOffTheField() {
        rows()[0].findViewById<View>(R.id.remove_attachment).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, field().size)
        assertEquals(0, rows().size)
    }

    @Test
    fun aPhotoTakenAfterThePermissionIsGrantedUploads() {
        shadowOf(getApplication()).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // A fake camera activity is registered so that an ACTION_IMAGE_CAPTURE intent resolves.
        val camera = ComponentName("camera", "camera.Capture")
        shadowOf(activity.packageManager).addActivityIfNotPresent(camera)
        shadowOf(activity.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val chooser = choose(R.id.tv_take_a_photo)
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        assertEquals(CAMERA, asked[0])
        shadowOf(getApplication()).grantPermissions(*asked)
        // IntArray(asked.size) is all zeros, and 0 is PERMISSION_GRANTED, so every permission
        // asked for is reported granted.
        chooser.onRequestPermissionsResult(chooser.cameraPermissionRequestCode, asked, IntArray(asked.size))
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The photo is written to the pictures folder under the output URI's last segment, where
        // the app then reads it; the result carries no data.
        File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeBytes(ByteArray(40))
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        waitUntil { field().size == 2 && field()[1].itemId != null }
        assertEquals(output.lastPathSegment to 40, field()[1].itemId!!.let { server.attachmentName(it) to server.attachmentBytes(it)!!.size })
    }
}
