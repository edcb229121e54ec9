/*
 * Shows one record's details, lets the user run a workflow action on it and manages the record's
 * attachment field. onCreate wires the view model's LiveData to observers and starts the detail
 * load; choosing an action in the bottom sheet opens a confirmation whose positive button hides
 * errors and calls validateRecord. Picked files go through onAttachmentsChanged, which builds
 * entries, sorts out wrong types and oversize files, then hands the rest to
 * addAttachmentItemInList for the count cap. All record edits go to the shared
 * AppState.levelRecord, and the adapter is then told to redraw. UnlockRecordService is started
 * with id 0 in onCreate and with the record id in onDestroy.
 */
package com.rsa.archer.mobile.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ActivityUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.constants.AppConstants
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.request.WorkFlowQueueAction
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse
import com.rsa.archer.mobile.service.UnlockRecordService
import app.constants2.AppSettings
import app.constants2.AppState
import app.constants2.ProgressDialog
import app.filter.error.FilterException
import app.filter.callback.Reloadable
import com.rsa.archer.mobile.view.adapter.ActionListAdapter
import app.dialog.adapter.TaskDetailAdapter
import app.action.AttachmentChooser
import app.action.CustomAlertDialog
import app.action.OnAlertDialogListener
import app.login.viewmodel.RecordDetailViewModelFactory
import app.login.viewmodel.RecordDetailViewModel
import app.taskdetail.listeners.*
import kotlinx.android.synthetic.main.layout_action_list.view.*
import java.io.File

/**
 * Acts as its own alert listener for the action confirmation, as the Reloadable target for field
 * edits, and as the receiver of attachment picks and removals.
 */
class TaskDetailsActivity : BaseActivity(), OnAlertDialogListener,
    Reloadable, AttachmentChooser.AttachmentListener {

    lateinit var taskDetailViewModel: RecordDetailViewModel
    @JvmField var workflowActionList = listOf<WorkFlowQueueAction>()
    /**
     * Holds the completion code of the action last picked in showActionsOnDialog; it starts at 0
     * until an action is chosen.
     */
    @JvmField var workflowNodeId: String?=""
    @JvmField var completionCode: Int? = 0
    var isFromCrossReference: Boolean = false
    /**
     * Filled from the attachment field's definition by loadAttachmentLimits or
     * getNumberOfAttachments; null means no size limit is applied in onAttachmentsChanged.
     */
    var maxSize: Int? = null
    var existingNumberOfAttachment: Int? = 0
    /**
     * A null value means the count cap in addAttachmentItemInList is skipped.
     */
    var maxNumberOfAttachment: Int? = null
    /**
     * Both lists gather rejected file names during one onAttachmentsChanged call and are cleared
     * in its finally block, after any alert text has been built from them.
     */
    var invalidTypeList = ArrayList<String>()
    var invalidSizeList = ArrayList<String>()

    fun notifyAdapter(){
        // Posting queues the runnable on the view's message queue, so it runs on the UI thread
        // after the current event rather than inside it.
        findViewById<RecyclerView>(R.id.recycler_view).post(NotifyAdapterRunnable(this))
    }

    /**
     * The text gets a " * " prefix, so "Name is required" shows as " * Name is required"; each
     * call replaces the tv_show click listener.
     */
    fun showErrorMessages(errorMessages: String){
        findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
        val errorTextView =findViewById<TextView>(R.id.error_text)
        errorTextView.text = " * ".plus(errorMessages)
        findViewById<TextView>(R.id.tv_show).setOnClickListener(ShowHideErrorListener(this))
    }

    /**
     * Stays -1 until onCreate reads the "id" extra, which falls back to 0 when the extra is
     * absent.
     */
    var taskContentId: Long = -1
    @JvmField var tasksResponse: TaskDetailResponse?=null
    private var adapter: TaskDetailAdapter? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // EditTexts whose class lives in android.webkit are left alone, so input fields inside web
        // content keep their own keyboard handling.
        if (currentFocus != null && currentFocus is EditText && !currentFocus!!.javaClass.name.startsWith(
                "android.webkit."
            )) {
            //hide keyboard clicking on other views
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) {
                // The focused view's screen position is used to turn the raw screen touch into its
                // parent's coordinates, which is the same space as left, right, top and bottom.
                val location = IntArray(2)
                currentFocus!!.getLocationOnScreen(location)
                // With the view at screen x 100 and left 20, a touch at rawX 150 gives x 70, which
                // lies inside only if 70 is at most the view's right edge.
                val x: Float =
                    event.rawX + currentFocus!!.left - location[0]
                val y: Float =
                    event.rawY + currentFocus!!.top - location[1]
                if (x < currentFocus!!.left || x > currentFocus!!.right || y < currentFocus!!.top || y > currentFocus!!.bottom) {
                    if (window != null) {
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            window.decorView.windowToken,
                            0
                        )
                    }
                }
            }
        }
        // The event is always handed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(event)
    }

    override fun reload() {
        // Re-evaluates the record's data-driven events for the last edited field against its
        // sections; with no current record only the list refresh runs.
        AppState.levelRecord?.let { app.filter.model.ConditionEvaluator.evaluateEvents(it.dataDrivenEvents, AppState.lastEditedFieldId, it.sections) }
        notifyAdapter()
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun onBackPressed() {
        // The back-stack handling of the shared record state runs only when the server version
        // compares at or above the 6.8 setting.
        if (ActivityUtils.compareVersions(
                AppState.serverVersionName,
                AppSettings.ARCHER_VERSION_6_8.textValue
            ) >= 0
        ) {
            // closedRecordHasUpdate is read from the current record before levelRecord is swapped back below.
            // Reversing these steps would read lastLevelRecord instead.
            AppState.closedRecordHasUpdate = AppState.levelRecord?.contentPermission?.hasUpdate ?: false
            if (AppState.crossReferenceOpen) {
                AppState.crossReferenceOpen = false
                // While a cross-reference is open, the record being left is marked as updatable
                // before levelRecord is swapped back to lastLevelRecord.
                AppState.levelRecord?.contentPermission?.hasUpdate = true
                AppState.levelRecord = AppState.lastLevelRecord
            }
        }
        super.onBackPressed()
    }
    /**
     * Order matters: the view model must exist before its LiveData are observed, and the loading
     * dialog is shown before loadTaskDetail starts. Nothing is observed if loadTaskDetail returns
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_details)
        startUnlockService(0)
        taskDetailViewModel = ViewModelProviders.of(
            this,
            RecordDetailViewModelFactory(
                this
            )
        ).get(RecordDetailViewModel::class.java)
        taskContentId = intent.getLongExtra("id", 0L)
        val taskTitle = intent.getStringExtra("title")
        if (taskTitle!= null)
            findViewById<TextView>(R.id.tv_title).text = taskTitle
        isFromCrossReference = intent.getBooleanExtra("isFromCrossReference", false)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(BackClickListener(this))
        findViewById<TextView>(R.id.btn_action).setOnClickListener(ActionsClickListener(this))
        taskDetailViewModel.formState.observe(this, SubmitActionObserver(this))

        taskDetailViewModel.updateState.observe(this, ActionButtonStateObserver(this))

        ProgressDialog.instance.showDialog(this,getString(R.string.text_loading))
        taskDetailViewModel.loadTaskDetail(taskContentId)?.observe(
            this,
            TaskDetailObserver(this)
        )

    }
    /**
     * Only hides the action button and required-field text when the record lacks update
     * permission; it never shows them again. setMargins takes pixels, so the list keeps a 10-pixel
     * bottom gap.
     */
    fun handleContentPermission(){
        if(AppState.levelRecord?.contentPermission?.hasUpdate == null || AppState.levelRecord?.contentPermission?.hasUpdate == false) {
            findViewById<TextView>(R.id.btn_action).visibility = View.GONE
            findViewById<TextView>(R.id.tv_required_text).visibility = View.GONE
            val params = findViewById<RecyclerView>(R.id.recycler_view).layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, 0, 10)
            findViewById<RecyclerView>(R.id.recycler_view).layoutParams = params
        }
    }

    override fun onAttachmentsChanged(
        attachmentsList: List<Uri>,
        editedFieldId: Int?
    ) {
        try {
            val fieldValueItemsList = ArrayList<ListFieldValue>()
            // Each URI is resolved through the content resolver first; when no cursor comes back,
            // the URI string is treated as a plain file path.
            for (uri in attachmentsList) {

                val cursor = contentResolver.query(uri, null, null, null, null)

                val extension: String
                val name: String

                val fileLength: Long

                if(cursor !=null){
                    cursor.moveToFirst()

                    // The extension comes from the MIME type the resolver reports, not from the
                    // display name.
                    extension = "."+MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
                    name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))

                    // The file size is read from the DATA column's file on disk when the provider
                    // exposes that column, else from the provider's SIZE column.
                    if (cursor.getColumnIndex(MediaStore.MediaColumns.DATA) != -1){

                        val dataFile = File(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)))
                        fileLength = dataFile.length()
                    }
                    else{
                        fileLength = cursor.getString(cursor.getColumnIndex(OpenableColumns.SIZE)).toLong()
                    }
                    cursor.close()

                }
                else{
                    val localFile = File(uri.toString())
                    name = localFile.name
                    extension = "."+localFile.name.substringAfterLast('.', "")
                    fileLength = localFile.length()
                }

                // Each entry starts as an empty value; description keeps the source URI and
                // fieldValue is set to "updating".
                val attachment = ListFieldValue(0L, "", "")
                attachment.name=name
                attachment.extension=extension
                attachment.size=fileLength
                attachment.description = uri.toString()
                attachment.fieldValue = "updating"

                // The allowed extensions are stored as a JSON string array and parsed with Gson on
                // every loop pass.
                val validExtensions = AppConstants.getAppSharedPreference().getAllowedExtensions()
                val validExtensionsListType = object : TypeToken<List<String>>() {}.type
                val extensionsList: List<String> =
                    Gson().fromJson(validExtensions, validExtensionsListType)
                val filterType = AppConstants.getAppSharedPreference().getFileUploadFilterType()

                // This refreshes maxSize, maxNumberOfAttachment and existingNumberOfAttachment
                // for the selected field, so it must run before the size check below.
                loadAttachmentLimits()

                if ((ActivityUtils.isValidAttachment(
                        extension,
                        extensionsList,
                        filterType))
                ) {
                    // maxSize is counted in megabytes: with maxSize 5 the limit is 5 × 1024 × 1024
                    // = 5,242,880 bytes, so a 6,000,000-byte file goes to invalidSizeList.
                    if (maxSize == null || fileLength <= (maxSize?.toLong()?.times(1024)?.times(1024) ?: 0)) {
                        fieldValueItemsList.add(attachment)
                    }
                    else{
                        invalidSizeList.add(name.toString())
                    }
                }
                else
                {
                    invalidTypeList.add(name.toString())
                }

            }

            // Runs once for the whole batch, so the count cap is applied to all accepted files
            // together.
            addAttachmentItemInList(
                fieldValueItemsList,
                editedFieldId
            )
        } catch (e: Exception) {
            // Any exception ends the loop and skips addAttachmentItemInList, so no file from that
            // batch is added.
            e.printStackTrace()
        } finally {
           invalidTypeList.clear()
           invalidSizeList.clear()
        }

    }

    /**
     * This listener is used for attachment alerts. Its positive button only clears pendingAlertListener
     * and does not re-run validation.
     */
    class AttachmentAlertListener : OnAlertDialogListener {
        override fun positiveButtonPressed() {
            ActivityUtils.pendingAlertListener = null
        }

        override fun negativeButtonPressed() {

        }

        override fun neutralButtonPressed() {

        }
    }

    override fun positiveButtonPressed() {
        // Reached from the action confirmation dialog; old error text is hidden before
        // validateRecord runs again on the last loaded response.
        ActivityUtils.pendingAlertListener = null
        findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
        taskDetailViewModel.validateRecord(tasksResponse)
    }

    override fun negativeButtonPressed() {

    }



    override fun neutralButtonPressed() {

    }


    /**
     * Removes the entry at position from each layout item whose fieldId matches, then records the
     * remaining count so the next cap check sees it. Both levelRecord and adapter must be set, or
     * the !! calls throw.
     */
    override fun onAttachmentRemoved(position: Int, fieldId: Int) {
        AppState.levelRecord!!.sections.forEach { section -> section.layoutItems.forEach {
            if(it.fieldContent.fieldId ==fieldId) {
                it.fieldContent.listFieldValue!!.removeAt(position)
                existingNumberOfAttachment = it.fieldContent.listFieldValue!!.size
            }
        } }
        adapter!!.notifyDataSetChanged()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Fills a bottom sheet with a vertical list of the given actions.
     */
    fun showActionsOnDialog(
        workFlowQueueActions: List<WorkFlowQueueAction>
    ) {

            val dialog = BottomSheetDialog(this)
            val bottomSheetView =
                layoutInflater.inflate(R.layout.layout_action_list, null)
            dialog.setContentView(bottomSheetView)
            bottomSheetView.list_action.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
            bottomSheetView.list_action.adapter = ActionListAdapter(
                workFlowQueueActions,
                object : ActionListAdapter.ActionClickListener {
                    // The chosen action is confirmed first; the positive button (positiveButtonPressed) validates and saves.
                    override fun onActionClick(action: WorkFlowQueueAction) {
                        // The completion code is stored before the confirmation opens, so the
                        // positive button of that dialog acts on the picked action.
                        completionCode = action.completionCode
                        dialog.dismiss()
                        CustomAlertDialog(3, action.workflowTransitionName ?: "", getString(R.string.text_confirm_action),
                            getString(R.string.text_yes), getString(R.string.text_no), "", false,
                            this@TaskDetailsActivity, this@TaskDetailsActivity).basicAlert()
                    }
                })

            dialog.show()
        }


    private fun addAttachmentItemInList(
        fieldValueItemsList: ArrayList<ListFieldValue>,
        editedFieldId: Int?
    ) {
        // Only accepted files count; names in invalidTypeList and invalidSizeList add nothing,
        // since invalidAttachedSize stays 0.
        val totalNumber = existingNumberOfAttachment!! + fieldValueItemsList.size
        val totalInvalidTypeListSize = invalidTypeList.size
        var invalidAttachedSize =0

        // Existing and accepted files count toward the cap. For example, 3 existing and 2 accepted
        // give 5, which is checked against maxNumberOfAttachment. A null maxNumberOfAttachment
        // means no cap.
        val totalFileCount = totalNumber+invalidAttachedSize

        // The check passes or fails for the batch as a whole: with a cap of 5 and 4 existing,
        // adding 2 accepted files gives 6, so none of them is added.
        if (maxNumberOfAttachment==null||totalFileCount <= maxNumberOfAttachment!!) {
            AppState.levelRecord!!.sections.forEach { section -> section.layoutItems.forEach {
                if(it.fieldContent.fieldId ==editedFieldId) {
                    // Appends the batch to every layout item whose fieldId matches editedFieldId,
                    // and the existing count is reset to that list's new size.
                    it.fieldContent.listFieldValue!!.addAll(fieldValueItemsList)
                    existingNumberOfAttachment = it.fieldContent.listFieldValue!!.size
                }
            } }
            adapter!!.notifyDataSetChanged()

            if (adapter!!.newAttachments.size > 0)
                adapter!!.newAttachments.clear()
            // After the clear, newAttachments is replaced by this batch, so the adapter holds only
            // the files just added.
            adapter!!.newAttachments = fieldValueItemsList
            adapter!!.notifyDataSetChanged()

            if ( invalidTypeList.isNotEmpty()) {
                var message = ""
                // Rejected names are numbered from 1, so two names give "1)  a.exe\n2)  b.bat\n".
                for (invalidIndex in 0 until  invalidTypeList.size) {
                    message += "${invalidIndex + 1})  " + invalidTypeList[invalidIndex]  + "\n"
                }
                val dialog = CustomAlertDialog(
                    2,
                    getString(R.string.text_invalid_file_type),
                    message ,
                    getString(R.string.text_got_it),
                    "",
                    "",
                    false,
                    AttachmentAlertListener(),
                    this
                )
                dialog.attachmentValidationAlert()
            }
            // This alert is built separately from the type alert, so one batch can raise both.
            if (invalidSizeList.isNotEmpty()) {
                var message = ""
                for (invalidIndex in 0 until invalidSizeList.size) {
                    message += "${invalidIndex + 1})  " + invalidSizeList[invalidIndex] + "\n"
                }
                CustomAlertDialog(2, getString(R.string.text_file_too_large), message, getString(R.string.text_got_it),
                    "", "", false, AttachmentAlertListener(), this).attachmentValidationAlert()
            }

        } else {
            // The message is formatted with the free slots, so a cap of 5 with 3 existing shows 2.
            // In this branch the type and size alerts are not shown.
            val message =  getString(R.string.text_max_number_allowed_attachments_alert).let { String.format(it , (maxNumberOfAttachment!! - (existingNumberOfAttachment!!))) }

            val dialog = CustomAlertDialog(
                1,
                "",
                message,
                getString(R.string.text_ok),
                "",
                "",
                false,
                AttachmentAlertListener(),
                this
            )
            dialog.basicAlert()
        }
    }

    /**
     * Returns the index of the first visible row; a null layout manager throws at the !! and a
     * manager of another kind throws at the cast.
     */
    fun getCurrentPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView
            .layoutManager as LinearLayoutManager?
        return  layoutManager!!.findFirstVisibleItemPosition()
    }

    /**
     * API 26 and above start the service with startForegroundService; older versions use
     * startService. Only FilterException is caught, and other failures reach the caller.
     */
    private fun startUnlockService(id:Long) {
        try {
            val unlockIntent = Intent(this, UnlockRecordService::class.java)
            unlockIntent.putExtra("id", id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(unlockIntent)
            } else {
                startService(unlockIntent)
            }
        }catch (e: FilterException){
            e.printStackTrace()
        }
    }

    /**
     * addAttachmentItemInList and onAttachmentRemoved call the adapter with !!, so it must be set
     * before attachments change.
     */
    fun setAdapter(adapter: TaskDetailAdapter?) {
        this.adapter = adapter
    }

    fun getAdapter(): TaskDetailAdapter? {
        return adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // The unlock service is started again with the real record id once the screen is
        // destroyed.
        startUnlockService(taskContentId)
    }

    /**
     * Besides returning the count, this sets maxSize and maxNumberOfAttachment as a side effect.
     * The return inside forEach leaves the whole function at the first matching field with a
     * non-null list; a match with a null list keeps scanning, and no match gives 0.
     */
    fun getNumberOfAttachments(): Int {
        AppState.levelRecord!!.sections.forEach { section -> section.layoutItems.forEach {
            if (it.fieldContent.fieldId == AppState.attachmentFieldId) {
                maxSize = it.fieldDefinition.maxFileSize
                // the minimum count is read but not kept
                it.fieldDefinition.minAttachmentsAllowed
                maxNumberOfAttachment = it.fieldDefinition.maxAttachmentsAllowed
                if (it.fieldContent.listFieldValue != null) {
                    return it.fieldContent.listFieldValue!!.size
                }
            }
        } }
        return 0
    }

    /**
     * This does the same lookup as getNumberOfAttachments, but it stores the count in
     * existingNumberOfAttachment instead of returning it.
     */
    fun loadAttachmentLimits(){
        // Unlike getNumberOfAttachments, this visits every layout item, so the last matching field
        // sets the limits; when its list is null, existingNumberOfAttachment keeps its old value.
        AppState.levelRecord!!.sections.forEach { section -> section.layoutItems.forEach {
            if (it.fieldContent.fieldId == AppState.attachmentFieldId) {
                maxSize = it.fieldDefinition.maxFileSize
                // the minimum count is read but not kept
                it.fieldDefinition.minAttachmentsAllowed
                maxNumberOfAttachment = it.fieldDefinition.maxAttachmentsAllowed
                if (it.fieldContent.listFieldValue != null) {
                    existingNumberOfAttachment = it.fieldContent.listFieldValue!!.size
                }
            }
        } }
    }
}
