package app.action

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.AppConstants
import app.constants2.AppState
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import java.io.File

/** J17: attachments picked through the record screen, uploaded to, opened from and removed from the field. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class AttachmentTest : StubServerTest() {

    /** A document provider, as the picker's app is: the files the test writes, by name. */
    class Docs : ContentProvider() {
        override fun onCreate() = true
        private fun file(uri: Uri) = File(RuntimeEnvironment.getApplication().filesDir, uri.lastPathSegment!!)
        override fun getType(uri: Uri) = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment!!.substringAfterLast('.'))
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file(uri).name, file(uri).length())) }
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    private lateinit var activity: TaskDetailsActivity

    @Before
    fun openRecord() {
        loggedInAs("alice")
        AppState.setServerVersion("6.9.100.1000")
        AppConstants.getAppSharedPreference().apply { setFileUploadFilterType("Allow"); setAttachmentExtensions("[\"pdf\",\"png\",\"jpg\",\"txt\"]") }
        Robolectric.setupContentProvider(Docs::class.java, "docs")
        // FileProvider keeps each authority's roots for the process; every test here has its own data folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity = Robolectric.buildActivity(TaskDetailsActivity::class.java,
            Intent().putExtra("id", 1001L).putExtra("title", "Firewall rule review")).setup().get()
        waitUntil { activity.getAdapter() != null }
    }

    private fun layout(): AttachmentLayout {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { (0 until list.childCount).any { list.getChildAt(it) is AttachmentLayout } }
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<AttachmentLayout>().single()
    }

    private fun doc(name: String, size: Int): Uri {
        File(activity.filesDir, name).writeBytes(ByteArray(size) { 'a'.code.toByte() })
        return Uri.parse("content://docs/$name")
    }

    /** Taps the field's attach icon, the chooser's Documents, and hands back the picked documents. */
    private fun pick(vararg docs: Uri) {
        layout().findViewById<View>(R.id.icon_edit).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val chooser = activity.supportFragmentManager.findFragmentByTag("dialog") as AttachmentChooser
        chooser.dialog!!.findViewById<View>(R.id.tv_documents).performClick()
        val sent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, sent.intent.action)
        val result = Intent().setData(docs[0])
        if (docs.size > 1) result.clipData = android.content.ClipData.newRawUri("", docs[0]).apply { docs.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, result)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun field() = AppState.levelRecord!!.sections.flatMap { it.layoutItems }.single { it.fieldId == 111L }.fieldContent.listFieldValue!!

    private fun row(i: Int) = layout().findViewById<android.widget.LinearLayout>(R.id.layout_container).getChildAt(i) as AttachmentView

    /** The attachment alerts shown, each as its title and its text. */
    private fun alerts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().map {
        val custom = shadowOf(it).customTitleView as TextView?
        (custom?.text ?: shadowOf(it).title).toString() to (it.findViewById<TextView>(R.id.invalid_files)?.text ?: shadowOf(it).message).toString()
    }

    @Test
    fun pickedDocumentsUploadAndTheirRowsShowThemDone() {
        pick(doc("report.pdf", 18), doc("photo.png", 30))
        waitUntil { field().size == 3 && field().all { it.itemId != null } }
        assertEquals(server.attachmentIds(111).toSet(), field().map { it.itemId }.toSet())
        for (i in 1..2) {
            val id = field()[i].itemId!!
            assertEquals(listOf("report.pdf" to 18, "photo.png" to 30)[i - 1], server.attachmentName(id) to server.attachmentBytes(id)!!.size)
            assertEquals(server.attachmentName(id), row(i).findViewById<TextView>(R.id.text_attachment).text)
            assertFalse(row(i).findViewById<android.view.ViewGroup>(R.id.layout_progress_cancel).getChildAt(0).isShown)
        }
        activity.reload()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse((1..2).any { row(it).findViewById<android.view.ViewGroup>(R.id.layout_progress_cancel).getChildAt(0).isShown })
    }

    @Test
    fun refusedTypeAndTooLargeFileAreReportedAndNotUploaded() {
        pick(doc("tool.exe", 10), doc("big.pdf", 5 * 1024 * 1024 + 1))
        assertEquals(listOf("Some files were not added" to "1)  tool.exe\n", "Some files are larger than this field allows" to "1)  big.pdf\n"), alerts())
        assertEquals(listOf(9001L), field().map { it.itemId })
        assertEquals(listOf(9001L), server.attachmentIds(111))
    }

    @Test
    fun moreThanTheMaximumIsRefused() {
        pick(doc("a.pdf", 1), doc("b.pdf", 1), doc("c.pdf", 1))
        assertEquals(listOf("" to "You can add only 2 more attachment(s) to this field."), alerts())
        assertEquals(1, field().size)
        assertEquals(listOf(9001L), server.attachmentIds(111))
    }

    @Test
    fun tappingAnUploadedAttachmentDownloadsAndOpensIt() {
        row(0).findViewById<View>(R.id.attachment_block).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content://com.rsa.archer.mobile.provider/cache/9001_firewall-rules.txt", view.data.toString())
        assertEquals("text/plain", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertArrayEquals(server.attachmentBytes(9001), activity.contentResolver.openInputStream(view.data!!)!!.readBytes())
    }

    @Test
    fun removingAnAttachmentTakesItOffTheField() {
        row(0).findViewById<View>(R.id.remove_attachment).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, field().size)
        assertFalse((0 until layout().findViewById<android.widget.LinearLayout>(R.id.layout_container).childCount).any {
            layout().findViewById<android.widget.LinearLayout>(R.id.layout_container).getChildAt(it) is AttachmentView })
    }

    @Test
    fun aPhotoTakenAfterThePermissionIsGrantedUploads() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(activity.packageManager).addActivityIfNotPresent(android.content.ComponentName("camera", "camera.Capture"))
        shadowOf(activity.packageManager).addIntentFilterForActivity(android.content.ComponentName("camera", "camera.Capture"),
            android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        layout().findViewById<View>(R.id.icon_edit).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val chooser = activity.supportFragmentManager.findFragmentByTag("dialog") as AttachmentChooser
        chooser.dialog!!.findViewById<View>(R.id.tv_take_a_photo).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0])
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        chooser.onRequestPermissionsResult(chooser.cameraPermissionRequestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val camera = shadowOf(activity).nextStartedActivityForResult
        val output = camera.intent.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.rsa.archer.mobile.provider", output.authority)
        File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeBytes(ByteArray(40))
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        waitUntil { field().size == 2 && field()[1].itemId != null }
        assertEquals(output.lastPathSegment, server.attachmentName(server.attachmentIds(111).last()))
        assertEquals(40, server.attachmentBytes(field()[1].itemId!!)!!.size)
    }
}
