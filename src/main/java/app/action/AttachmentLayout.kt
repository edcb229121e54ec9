/*
 * Shows one attachment field as a vertical list of AttachmentView rows, and uploads, retries,
 * opens and removes its entries. The LayoutItem overload of addAttachments binds the field. The
 * list overload then builds rows 0 to 2 in layout_container and later rows on demand in a hidden
 * more container. createAttachmentView starts uploads for entries without an itemId, and each
 * response updates its entry in place. Rows are found by position, in the more container at
 * position minus 3, and updateCounter drives the update state of the shared view model.
 */
package app.action

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.constants2.AppState
import app.constants2.AppSettings
import app.constants2.ProgressDialog
import app.constants2.ProgressRequestBody
import app.login.viewmodel.RecordDetailViewModel
import app.login.viewmodel.RecordDetailViewModelFactory
import com.google.android.material.textfield.TextInputEditText
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.UpdateState
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.rsa.archer.mobile.data.model.response.taskdetail.UploadAttachmentResponse
import app.util.ActivityUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * The layout is also the UploadCallback of every ProgressRequestBody it creates, so upload
 * progress comes back through onProgress with the position the body was built with.
 */
class AttachmentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), ProgressRequestBody.UploadCallback {

    /**
     * Kept from the constructor and used to build the CustomTextFieldView placeholder for an empty
     * list.
     */
    private var mContext: Context = context
    /**
     * Set on every bind by addAttachments. showDialog and removeFailedAttachment read it, so
     * calling them before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var attachmentListener: AttachmentChooser.AttachmentListener
    /**
     * Holds the row passed to the most recent uploadAttachment call.
     */
    private var childView: AttachmentView? = null
    /**
     * Whether the more container has already been added to layout_container in this bind. The bind
     * resets it to false, so the new container is added exactly once.
     */
    private var moreDataLayoutVisible: Boolean = false
    /**
     * The current more container, replaced by getMoreLayout. uploadAttachment, onProgress and the
     * failure handler look up rows from position 3 on here, at child index position minus 3.
     */
    private var moreDataLayout: LinearLayout? = null
    /**
     * lessText and moreText hold the link last built, and lessView and moreView the link currently
     * placed. addAttachments removes the placed one before adding a new one, so at most one of
     * each sits in layout_container.
     */
    private var lessText: TextView? = null
    private var lessView: TextView? = null
    private var moreText: TextView? = null
    private var moreView: TextView? = null

    /**
     * Whether a more container has been created in this bind. It is reset by every bind, so each
     * bind builds a fresh container.
     */
    private var moreDataVisible: Boolean = false
    private var moreDataLayoutContainer: LinearLayout? = null

    /**
     * Set after a removal, so that the next bind clears newAttachments, the existing rows and
     * listOfRemovedFiles. addToMainLayout clears it when it adds the last row of a list of at most
     * three entries.
     */
    @JvmField var isErrorAlertVisible: Boolean = false
    /**
     * Field id of the bound item, set by the bind only when the list is not empty.
     * uploadAttachment sends to and marks edited this stored value, not a parameter.
     */
    private var fieldId: Int = 0
    /**
     * Number of uploads still waiting for a response. The rules for raising and lowering it are in
     * uploadAttachment.
     */
    private var updateCounter: Int = 0
    /** Set where the uploads in flight are cancelled, so that the next bind sends them again. */
    private var uploadsCancelled: Boolean = false

    /**
     * Positions of entries that were removed while not yet uploaded. An upload that succeeds at
     * one of these positions does not write itemId, completion or progress state back to the
     * entry.
     */
    private var listOfRemovedFiles = ArrayList<Int>()
    /**
     * Index of the first entry without a built row in the more container. 3 means collapsed, and
     * every expansion step adds three.
     */
    @JvmField var maxExpand: Int = 3
    @JvmField var animationDuration: Long = 300
    /**
     * Both animations are loaded from R.anim in init.
     */
    @JvmField var animationUp: Animation
    @JvmField var animationDown: Animation
    /**
     * Placeholder row shown in layout_container in place of rows when the attachment list is
     * empty.
     */
    private var emptyValueView: CustomTextFieldView? = null
    /**
     * The minimum-count warning currently in layout_container. Each bind removes it before perhaps
     * adding a new one.
     */
    private var minAlert: TextView? = null
    @JvmField var viewAdded: Boolean = false
    @JvmField var first: Boolean = true

    /**
     * Obtained through the activity's ViewModelProvider, so every AttachmentLayout in the same
     * activity shares this instance, its update state and its uploads.
     */
    private var recordDetailViewModel: RecordDetailViewModel

    /**
     * The context must be an AppCompatActivity. The view model lookup casts it, and later calls
     * cast getContext() the same way.
     */
    init {
        emptyValueView = CustomTextFieldView(mContext)
        viewAdded = true
        // Inflating with attachToRoot true puts the label and layout_container inside this layout.
        // Every findViewById in this class depends on that.
        LayoutInflater.from(context).inflate(R.layout.layout_components, this, true)
        animationUp = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        animationDown = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        orientation = LinearLayout.VERTICAL
        // The edit icon starts hidden, and only the bind makes it visible.
        var editIcon: ImageView? = findViewById(R.id.icon_edit)
        editIcon?.visibility = View.GONE
        var labelLayout: RelativeLayout = findViewById(R.id.layout_label)
        labelLayout.setPadding(0, 0, 0, 0)
        recordDetailViewModel = ViewModelProviders.of(
            context as AppCompatActivity,
            RecordDetailViewModelFactory(context)
        ).get(RecordDetailViewModel::class.java)

    }


    /**
     * Binds a field: it resets per-bind state, builds the rows or the placeholder, and then
     * decides on the minimum warning. uploadsCancelled is reset only at the very end, so
     * createAttachmentView sees its value for every row built during this bind.
     */
    fun addAttachments(
        layoutItem: LayoutItem,
        attachmentUpdateListener: AttachmentChooser.AttachmentListener,
        newAttachments: ArrayList<ListFieldValue>
    ) {
        // Only the number of collected names is read.
        var pendingUploadNames = ArrayList<String>()
        (layoutItem.fieldContent.listFieldValue as ArrayList<ListFieldValue>).forEach {
            if (it.itemId == null) {
                pendingUploadNames.add(it.name.toString())
            }
        }

        // Two or more entries without an itemId cancel every upload, and the flag makes this bind
        // send each of them again. A single pending entry leaves running uploads alone.
        if (pendingUploadNames.size > 1) {
            recordDetailViewModel.cancelUploads()
            uploadsCancelled = true
        }

        // Rebinding recounts the pending uploads: the ones still in flight from an earlier bind, or
        // none after a cancel, since the rows below send those again. The update state follows it.
        updateCounter = 0
        if (!uploadsCancelled)
            // Example: one uploaded entry plus one entry with itemId null, progressUpdate 1 and
            // failedAlready 0 give a count of 1, so the update state becomes true. After a cancel
            // the count stays 0, because those entries are sent again and counted by
            // uploadAttachment.
            updateCounter = layoutItem.fieldContent.listFieldValue!!.count { it.itemId == null && it.progressUpdate == 1 && it.failedAlready != 1 }
        recordDetailViewModel.getMutableUpdateState().setValue(UpdateState(updateCounter > 0))

        var id = layoutItem.fieldContent.fieldId
        // compareVersions at 0 or more means the server version reported by AppState is equal to
        // or newer than the text of the AppSettings version constant.
        if (ActivityUtils.compareVersions(AppState.getServerVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0) {
            // editing is available from Archer 6.8 on
            if ((layoutItem.fieldDefinition.isEditable)) {
                // Only this branch makes the icon visible and clickable. It swaps in the
                // attachment drawable and routes taps to MaxAttachmentsClickListener with this
                // layout and the item.
                var editIcon: ImageView = findViewById(R.id.icon_edit)
                editIcon.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.icon_edit).isClickable = true
                editIcon = findViewById<ImageView>(R.id.icon_edit)
                editIcon.setImageResource(R.drawable.ic_attachment)
                editIcon.setOnClickListener(MaxAttachmentsClickListener(this, layoutItem))
            }
        }


        val title = layoutItem.fieldDefinition.name
        if (title != null) {
            var name: String
            // A null isRequired counts as not required. Example: a required field titled Files is
            // labelled "Files *".
            var isRequired = layoutItem.fieldDefinition.isRequired ?: false
            if (isRequired)
                name = title.plus(" *")
            else
                name = title.toString()
            findViewById<TextView?>(R.id.field_label)?.text = name
        }
        // Per-bind flags are reset so the more and less structure is rebuilt from scratch for the
        // new list, and maxExpand starts collapsed at 3.
        this.attachmentListener = attachmentUpdateListener
        viewAdded = true
        moreDataLayoutVisible = false
        moreDataVisible = false
        maxExpand = 3
        first = true

        // After a removal, the previous rows and removal bookkeeping are dropped. newAttachments
        // is cleared here and is otherwise only handed on to the more handler.
        if (isErrorAlertVisible) {
            viewAdded = true
            newAttachments.clear()
            findViewById<LinearLayout>(R.id.layout_container).removeAllViews()
            listOfRemovedFiles.clear()
            moreDataLayoutVisible = false
            moreDataVisible = false
            first = true
        }
        // The cast throws when listFieldValue is null, so a bind needs a list, even if it is
        // empty.
        val list = layoutItem.fieldContent.listFieldValue as ArrayList<ListFieldValue>

        val layoutContainer = findViewById<LinearLayout?>(R.id.layout_container)
        // Clearing the container also drops the earlier bind's more container, links and warning.
        layoutContainer?.removeAllViews()
        viewAdded = true
        if (list.isNotEmpty()) {
            // fieldId must be present whenever the field has entries.
            fieldId = layoutItem.fieldContent.fieldId!!
            // Offline only shows a message. The rows are still built, and createAttachmentView holds back
            // the uploads.
            if (!ActivityUtils.isNetworkAvailable(getContext() as AppCompatActivity)) {
                val alertBody = resources.getString(R.string.error_no_internet_connection)
                ActivityUtils.showMessage(getContext() as AppCompatActivity, alertBody)
            }
            // Rows are built here, and pending entries start uploading as their rows are created.
            addAttachments(list, newAttachments, fieldId)
        } else {
            // An empty list shows a single CustomTextFieldView whose hint depends on whether the
            // field is editable.
            emptyValueView = CustomTextFieldView(mContext)
            (emptyValueView as CustomTextFieldView).setEditable(layoutItem.fieldDefinition.isEditable)
            (emptyValueView as CustomTextFieldView).showRequiredError(layoutItem)
            var valueText: EditText? = null
            valueText = (emptyValueView as CustomTextFieldView).findViewById<TextInputEditText>(
                R.id.et_text
            )
            // Removes any compound drawables from the placeholder text so that it shows only the
            // hint.
            valueText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            if (layoutItem.fieldDefinition.isEditable) {
                valueText = (emptyValueView as CustomTextFieldView).findViewById<TextInputEditText?>(
                    R.id.et_text
                )
                valueText?.hint = getContext().getString(R.string.text_add_new)
            } else {
                valueText = (emptyValueView as CustomTextFieldView).findViewById<TextInputEditText?>(
                    R.id.et_text
                )
                valueText?.hint = getContext().getString(R.string.text_no_value)
            }
            findViewById<LinearLayout?>(R.id.layout_container)?.addView(emptyValueView)
        }
        // After the clear above the old warning is normally gone already. Removing a view that is
        // not a child does nothing.
        findViewById<LinearLayout>(R.id.layout_container).removeView(minAlert)
        val minAttachmentsAllowed = layoutItem.fieldDefinition.minAttachmentsAllowed
        // isMinimumReached compares the entry count with minAttachmentsAllowed. The !! below
        // relies on listFieldValue being non-null, which the cast above already demands.
        val hasMinimum = layoutItem.fieldContent.listFieldValue?.let {
            ActivityUtils.isMinimumReached(it.size, minAttachmentsAllowed)
        }
        if (!hasMinimum!!) {
            // A field not marked required shows the minimum warning only after it was edited. A
            // required field shows it only when it already has attachments, since an empty
            // required list shows the CustomTextFieldView instead.
            if (layoutItem.fieldDefinition.isRequired != null
                && layoutItem.fieldDefinition.isFieldEdited
                && layoutItem.fieldDefinition.isRequired != true
            ) {
                // minAttachmentsAllowed is spread in as the only format argument. Example: a
                // minimum of 2 puts 2 into the warning text.
                var minAlertFormat = getContext().getString(R.string.text_min_attachment_required)
                val minAlertText = String.format(
                    minAlertFormat,
                    *arrayOf(layoutItem.fieldDefinition.minAttachmentsAllowed)
                )
                minAlert = getWarningTextLayout(minAlertText)
                // getWarningTextLayout colours text orange. Here it is recoloured red and shrunk
                // to 10 sp.
                minAlert!!.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                minAlert!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)

                val padding = context.resources.getDimension(R.dimen.dp_8).toInt()
                minAlert!!.setPadding(padding, padding, padding, padding)
                findViewById<LinearLayout>(R.id.layout_container).addView(
                    minAlert
                )

            } else if (layoutItem.fieldDefinition.isRequired == true) {
                if (!layoutItem.fieldContent.listFieldValue.isNullOrEmpty()) {

                    var minAlertFormat = getContext().getString(R.string.text_min_attachment_required)
                    val minAlertText =
                        String.format(minAlertFormat, *arrayOf(layoutItem.fieldDefinition.minAttachmentsAllowed))
                    minAlert = getWarningTextLayout(minAlertText)
                    minAlert!!.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed))
                    minAlert!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    val padding = context.resources.getDimension(R.dimen.dp_8).toInt()
                    minAlert!!.setPadding(padding, padding, padding, padding)
                    findViewById<LinearLayout>(R.id.layout_container).addView(minAlert)
                }
            }
        }
        // Reset so that a later rebuild of rows, such as a tap on more, does not send uploads that
        // are still in flight again.
        uploadsCancelled = false
    }

    /**
     * Shows AttachmentChooser as a dialog fragment with the tag "dialog". The listener from the
     * last bind receives the choice.
     */
    fun showDialog() {
        val fragment = AttachmentChooser.newInstance(getContext())
        fragment.setListener(attachmentListener)
        val fragmentManager = (getContext() as AppCompatActivity).supportFragmentManager
        fragment.show(fragmentManager, "dialog")
    }

    /**
     * Builds the row for list[position] and wires its handlers, but does not add it. The callers
     * put it into layout_container or the more container. Building a row for a pending entry can
     * start its upload as a side effect.
     */
    fun createAttachmentView(
        position: Int,
        list: ArrayList<ListFieldValue>,
        fieldId: Int
    ): AttachmentView {
        val attachmentView = AttachmentView(getContext())
        // For an entry without an itemId: online and not failed means an upload unless it is
        // already in flight. Offline or failed with isUploadComplete -1 shows retry, hides remove
        // and marks the entry failed. Otherwise retry is simply hidden. Example: an offline entry
        // with isUploadComplete 0 gets neither retry nor an upload.
        if (list[position].itemId == null) {
            if (ActivityUtils.isNetworkAvailable(getContext() as AppCompatActivity) && list[position].failedAlready != 1) {
                attachmentView.setRetryVisibility(false)
                // An upload still in flight from an earlier bind is not sent again, unless cancelled.
                if (list[position].progressUpdate != 1 || uploadsCancelled)
                    uploadAttachment(attachmentView, position, list)
            } else {
                if (list[position].isUploadComplete == -1) {
                    attachmentView.setRemoveAttachment(false)
                    attachmentView.setRetryVisibility(true)
                    list[position].failedAlready = 1
                } else {
                    attachmentView.setRetryVisibility(false)
                }
            }
        } else {
            attachmentView.setRetryVisibility(false)
        }

        // The inline error line appears only when the failed entry carries error text.
        if (list[position].failedAlready == 1) {
            if (!list[position].errorText.isNullOrEmpty()) {
                attachmentView.findViewById<TextView>(R.id.attachment_inline_error).visibility =
                    View.VISIBLE
                attachmentView.findViewById<TextView>(R.id.attachment_inline_error).text =
                    list[position].errorText
            }

        }


        // A failed entry's name is drawn in grey.
        var name = list[position].name
        if (name != null) {
            attachmentView.setData(name)
            if (list[position].failedAlready == 1) {
                attachmentView.findViewById<TextView>(R.id.text_attachment).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.colorGrey1)
                )
            }

        }

        val extension = list[position].extension
        if (extension != null) {
            attachmentView.setExtension(extension)
        }
        // setFileSize also receives fieldValue. For a failed entry the size text becomes a blue
        // remove prompt, and that text is the click target below.
        val fileSize = list[position].size
        if (fileSize != null) {
            attachmentView.setFileSize(fileSize.toLong(), list[position].fieldValue)
            if (list[position].failedAlready == 1) {
                attachmentView.findViewById<TextView>(R.id.text_filesize).text =
                    getContext().getString(R.string.text_remove_failed_attachment)
                attachmentView.findViewById<TextView>(R.id.text_filesize).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.colorBlue)
                )

            }

        }
        // Every row gets this listener, but removeFailedAttachment acts only on entries with
        // failedAlready 1.
        attachmentView.findViewById<TextView>(R.id.text_filesize)
            .setOnClickListener { view ->
                removeFailedAttachment(list, position, fieldId)
            }

        // The check runs at tap time, so an entry that failed after the row was built cannot be
        // opened either.
        attachmentView.findViewById<LinearLayout>(R.id.attachment_block)
            .setOnClickListener { view ->
                if (list[position].failedAlready != 1)
                    openAttachment(list, position)
            }

        // These lambdas capture the list and the index, so they act on whatever entry sits at that
        // index when tapped.
        attachmentView.findViewById<ImageView>(R.id.retry_button)
            .setOnClickListener { view -> retryUpload(attachmentView, position, list) }
        // The remove icon is shown only for an editable field, a new enough server and a live
        // connection. The remove listener is attached either way.
        if (ActivityUtils.compareVersions(AppState.getServerVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0) {
            if (getIsEditable(fieldId)) {
                if (ActivityUtils.isNetworkAvailable(getContext() as AppCompatActivity)) {
                    var removeIcon: ImageView =
                        attachmentView.findViewById<ImageView>(R.id.remove_attachment)
                    removeIcon.visibility = View.VISIBLE
                }
            }
        }
        attachmentView.findViewById<ImageView>(R.id.remove_attachment)
            .setOnClickListener(AttachmentClickListener(1, fieldId, position, this, list))
        return attachmentView
    }


    /**
     * Restores a failed row's normal look and uploads it again. failedAlready stays 1 until a
     * success response clears it, so the row still cannot be opened while the retry runs.
     */
    private fun retryUpload(
        attachmentView: AttachmentView,
        position: Int,
        list: ArrayList<ListFieldValue>
    ) {
        if (ActivityUtils.isNetworkAvailable((getContext()) as AppCompatActivity)) {
            attachmentView.setRetryVisibility(false)
            attachmentView.setRemoveAttachment(true)
            attachmentView.findViewById<TextView>(R.id.text_attachment).setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.colorBlack
                )
            )

            val bindSize = list[position].size
            if (bindSize != null) {
                attachmentView.setFileSize(bindSize.toLong(), list[position].fieldValue)

                attachmentView.findViewById<TextView>(R.id.text_filesize).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.colorBlack)
                )
            }

            val inlineError = attachmentView.findViewById<TextView>(R.id.attachment_inline_error)
            inlineError.visibility = View.GONE
            uploadAttachment(attachmentView, position, list)
        } else {
            val alertBody = resources.getString(R.string.error_no_internet_connection)
            ActivityUtils.showMessage(getContext() as AppCompatActivity, alertBody)
        }
    }


    /**
     * Walks the entries in order and passes the index to addToMainLayout. The entry itself is
     * never read. At index 3 it builds the more and less structure and stops.
     */
    fun addAttachments(
        attachments: ArrayList<ListFieldValue>,
        newAttachments: ArrayList<ListFieldValue>,
        fieldId: Int
    ) {
        var i = 0
        for (element in attachments) {
            addToMainLayout(
                attachments,
                i,
                fieldId
            )
            // At the fourth attachment (i == 3), the more link, the hidden more container and the
            // hidden less link are added in that order, and the loop stops. Rows from index 3 on
            // are built when "more" is tapped, or at once up to the last entry not yet uploaded.
            if (i > 2) {
                //Show more layout container
                if (!(moreDataVisible)) {
                    // getMoreLayout also stores the container in moreDataLayout, and row lookups
                    // by position depend on that.
                    moreDataLayoutContainer = getMoreLayout()
                    moreDataVisible = true
                }
                // The old more link is removed first, so exactly one remains.
                findViewById<LinearLayout>(R.id.layout_container).removeView(moreView)
                // attachments.size is at least 4 at this point, so the link always reads more.
                moreView = addMoreView(attachments.size)
                if (!(moreDataLayoutVisible)) {
                    findViewById<LinearLayout>(R.id.layout_container).addView(moreDataLayoutContainer)
                    moreDataLayoutVisible = true
                }

                findViewById<LinearLayout>(R.id.layout_container).removeView(lessView)
                lessView = addLessView()

                // Copied into vals so the click handlers keep using this bind's container and
                // links.
                val moreLayout = moreDataLayoutContainer!!
                val more = moreView
                val less = lessView
                more?.setOnClickListener {
                    addAttachmentView(
                        moreLayout,
                        attachments,
                        newAttachments,
                        fieldId,
                        less,
                        more
                    )
                }
                // Pending entries past the first three start uploading only when their rows are
                // built, so the container is expanded until the last one exists. Example: 8
                // entries with the last pending one at 6 give rows 3 to 5 (maxExpand 6), then rows
                // 6 and 7 (maxExpand 9), then stop. With nothing pending, lastPending is -1 and
                // nothing expands.
                val lastPending = attachments.indexOfLast { it.itemId == null }
                while (maxExpand <= lastPending) {
                    addAttachmentView(moreLayout, attachments, newAttachments, fieldId, less, more)
                }
                val lessLayout = moreDataLayoutContainer!!
                less?.setOnClickListener {
                    collapseAttachmentViews(
                        lessLayout,
                        less,
                        more
                    )
                }
                break
            }
            i++
        }
    }

    /**
     * Three sources are tried in order: a local copy from getAttachmentFile, a download for
     * uploaded entries, or the entry's description Uri for entries neither uploaded nor on disk.
     */
    fun openAttachment(attachments: ArrayList<ListFieldValue>, index: Int) {
        val attachment = attachments[index]
        val file = getAttachmentFile(attachment)
        if (file.exists()) {
            openFile(file)
        } else if (attachments[index].itemId != null) {
            val value = attachments[index]
            value.itemId
                ?.let {
                    // The dialog is shown before the download starts; AttachmentResultObserver
                    // receives the result.
                    ProgressDialog.instance.showDialog(
                        getContext(),
                        getContext().getString(R.string.text_loading)
                    )
                    // Each call observes a new LiveData, with the activity as lifecycle owner.
                    recordDetailViewModel.fetchAttachment(it.toLong())
                        .observe(
                            (getContext() as AppCompatActivity),
                            AttachmentResultObserver(this)
                        )

                }
        } else {
            // description is parsed as the file's Uri, as uploadAttachment does.
            val uri = Uri.parse(attachments[index].description)
            // Content Uris get their type from the ContentResolver; other Uris the type of the
            // stored extension (".pdf" gives "application/pdf").
            val mimeType: String? = if (uri?.scheme == ContentResolver.SCHEME_CONTENT) {
                getContext().contentResolver.getType(uri)
            } else {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(attachments[index].extension?.removePrefix("."))
            }
            val filePath = attachments[index].description

            try {
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.setDataAndType(Uri.parse(filePath), mimeType)
                // The read grant lets the receiving app open a content Uri this app can read.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                getContext().startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles the intent, so only a toast appears.
                Toast.makeText(getContext(), getContext().getString(R.string.no_app_found), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Sends list[position] and updates that entry and its row from the response. The entry fields
     * and updateCounter are shared with createAttachmentView, the bind and the removal listener.
     */
    private fun uploadAttachment(
        attachmentView: AttachmentView,
        position: Int,
        list: ArrayList<ListFieldValue>
    ) {
        childView = attachmentView
        // Every started upload adds one. Every response, success or failure, takes one away, and
        // so does a confirmed removal with progressUpdate 1. The update state returns to false only at
        // zero, so it stays true while any upload is pending.
        updateCounter++

        if (list[position].description != null) {
            val fileUri = Uri.parse(list[position].description)
            // When the Uri's path names a regular file it is sent as is. Otherwise the content is
            // read through the ContentResolver and copied into the cache directory under its
            // display name.
            var fileToUpload = File(fileUri.path!!)
            if (!fileToUpload.isFile) {
                // content uri: copy the content into the cache directory first
                val descriptor =
                    getContext().contentResolver.openFileDescriptor(fileUri, "r", null) ?: return
                val inputStream = FileInputStream(descriptor.fileDescriptor)
                val cursor = getContext().contentResolver.query(fileUri, null, null, null, null)
                val fileName: String
                if (cursor != null) {
                    // DISPLAY_NAME is the name the content provider offers for the content. It is
                    // read from the first row of the query.
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()
                    fileName = cursor.getString(nameIndex)
                    cursor.close()
                } else {
                    fileName = ""
                }
                // cacheFile keeps only the last path segment of the display name, so the copy
                // lands directly under cacheDir.
                fileToUpload = cacheFile(fileName)
                try {
                    // A failed copy is only logged, and the upload still goes ahead with whatever
                    // was written.
                    fileToUpload.outputStream().use { inputStream.copyTo(out = it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    inputStream.close()
                }
            }
            var progressBar: ProgressBar? = null
            // The progress bar sits at child path 0, 0, 2, 0 inside an AttachmentView. A row not
            // yet added to either container, as while createAttachmentView is still building it,
            // is found in neither place, and no bar is touched.
            if (findViewById<LinearLayout>(R.id.layout_container).getChildAt(position) is AttachmentView) {
                progressBar = ((((findViewById<LinearLayout>(R.id.layout_container).getChildAt(
                    position
                ) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(0) as RelativeLayout).getChildAt(
                    2
                ) as RelativeLayout).getChildAt(
                    0
                ) as ProgressBar
                progressBar.visibility = View.VISIBLE
                progressBar.progress = 0
            } else {
                // rows after the first three live in the more container, offset by 3
                if (moreDataLayout?.getChildAt(position - 3) is AttachmentView) {
                    (((((moreDataLayout?.getChildAt(position - 3) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(
                        0
                    ) as RelativeLayout).getChildAt(2) as RelativeLayout).getChildAt(
                        0
                    ) as ProgressBar).visibility = View.VISIBLE

                    progressBar =
                        (((((moreDataLayout?.getChildAt(position - 3) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(
                            0
                        ) as RelativeLayout).getChildAt(2) as RelativeLayout).getChildAt(
                            0
                        ) as ProgressBar)
                    progressBar.progress = 0
                }
            }

            // progressUpdate 1 marks the entry as in flight. A later bind counts it and does not
            // send it again.
            list[position].progressUpdate = 1
            // The position lets onProgress find the row. The "image" argument is passed the same
            // way for every file.
            val uploadBody = ProgressRequestBody(
                fileToUpload,
                "image",
                this,
                position
            )
            // Set before the request, so the update state is already true while it runs.
            recordDetailViewModel.getMutableUpdateState().setValue(UpdateState(true))
            recordDetailViewModel.uploadAttachment(
                fieldId, list[position].description, fileToUpload.name, uploadBody,
                fileToUpload.name
            ).observe(getContext() as AppCompatActivity, Observer<UploadAttachmentResponse> { response ->
                if (ActivityUtils.isUploadSuccessful(
                        getContext() as AppCompatActivity,
                        response,
                        attachmentView,
                        list[position]
                    )
                ) {
                    try {
                        // Marking the field edited lets a later bind show the minimum warning for
                        // a field that is not required.
                        markFieldEdited(fieldId)
                        list[position].failedAlready = 0
                        updateCounter = updateCounter - 1
                        if (updateCounter == 0) {
                            recordDetailViewModel.getMutableUpdateState().setValue(UpdateState(false))
                        }
                        attachmentView.findViewById<TextView>(R.id.text_attachment).setTextColor(
                            ContextCompat.getColor(getContext(), R.color.colorBlack)
                        )
                        val uploadedSize = list[position].size
                        if (uploadedSize != null) {
                            attachmentView.setFileSize(uploadedSize.toLong(), list[position].fieldValue)
                            attachmentView.findViewById<TextView>(R.id.text_filesize).setTextColor(
                                ContextCompat.getColor(getContext(), R.color.colorBlack)
                            )
                        }
                        val inlineError = attachmentView.findViewById<TextView>(R.id.attachment_inline_error)
                        inlineError.visibility = View.GONE
                        // For an entry removed during its upload, none of the fields below are
                        // written back.
                        if (!listOfRemovedFiles.contains(position)) {
                            list[position].itemId = response.id!!.toLong()
                            list[position].isUploadComplete = 1
                            list[position].progressUpdate = 2
                            // Done: a later bind of this row shows no progress.
                            list[position].fieldValue = null
                            val uploadedBar: ProgressBar
                            if (findViewById<LinearLayout>(R.id.layout_container).getChildAt(position) is AttachmentView) {
                                (((((findViewById<LinearLayout>(R.id.layout_container).getChildAt(
                                    position
                                ) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(0) as RelativeLayout).getChildAt(
                                    2
                                ) as RelativeLayout).getChildAt(0) as ProgressBar).progress = 100
                                uploadedBar = ((((findViewById<LinearLayout>(R.id.layout_container).getChildAt(
                                    position
                                ) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(0) as RelativeLayout).getChildAt(
                                    2
                                ) as RelativeLayout).getChildAt(0) as ProgressBar
                            } else {
                                if (moreDataLayout == null) {
                                    // A row from position 3 on that is not built, for example
                                    // after collapsing, ends the handler here, after the entry has
                                    // already been updated.
                                    return@Observer
                                }
                                if (moreDataLayout?.getChildAt(position - 3) !is AttachmentView) {
                                    return@Observer
                                }
                                (((((moreDataLayout?.getChildAt(position - 3) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(
                                    0
                                ) as RelativeLayout).getChildAt(2) as RelativeLayout).getChildAt(0) as ProgressBar).progress = 100
                                uploadedBar =
                                    ((((moreDataLayout?.getChildAt(position - 3) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(
                                        0
                                    ) as RelativeLayout).getChildAt(2) as RelativeLayout).getChildAt(0) as ProgressBar
                            }
                            uploadedBar.visibility = View.GONE
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                } else {
                    // failedAlready = 1 makes createAttachmentView draw the row as failed on the next
                    // bind. It also lets removeFailedAttachment act on it and stops the row click
                    // from opening it.
                    list[position].failedAlready = 1
                    // Failures lower the counter exactly as successes do, so a failed upload does
                    // not keep the update state true.
                    updateCounter = updateCounter - 1
                    if (updateCounter == 0) {
                        recordDetailViewModel.getMutableUpdateState().setValue(UpdateState(false))
                    }
                    // Restyles every entry in flight with isUploadComplete -1 whose row is built,
                    // using the same position split as the lookups above. Rows that are not built
                    // are skipped.
                    for (i in 0 until list.size) {
                        if (list[i].progressUpdate == 1 && list[i].isUploadComplete == -1) {
                            val failedView: View?
                            if (i < 3) {
                                failedView = findViewById<LinearLayout>(R.id.layout_container).getChildAt(i)
                                if (failedView !is AttachmentView) {
                                    continue
                                }
                                failedView.findViewById<TextView>(R.id.text_attachment).setTextColor(
                                    ContextCompat.getColor(getContext(), R.color.colorGrey1)
                                )
                                failedView.findViewById<TextView>(R.id.text_filesize).text =
                                    getContext().getString(R.string.text_remove_failed_attachment)
                                failedView.findViewById<TextView>(R.id.text_filesize).setTextColor(
                                    ContextCompat.getColor(getContext(), R.color.colorBlue)
                                )
                            } else {
                                failedView = moreDataLayout?.getChildAt(i - 3)
                                if (failedView !is AttachmentView) {
                                    continue
                                }
                                failedView.findViewById<TextView?>(R.id.text_attachment)?.setTextColor(
                                    ContextCompat.getColor(getContext(), R.color.colorGrey1)
                                )
                                failedView.findViewById<TextView?>(R.id.text_filesize)?.text =
                                    getContext().getString(R.string.text_remove_failed_attachment)
                                failedView.findViewById<TextView?>(R.id.text_filesize)?.setTextColor(
                                    ContextCompat.getColor(getContext(), R.color.colorBlue)
                                )
                            }
                            (failedView as AttachmentView).setRemoveAttachment(false)
                            failedView.findViewById<TextView>(R.id.attachment_inline_error).visibility =
                                View.VISIBLE
                            failedView.findViewById<TextView>(R.id.attachment_inline_error).text =
                                list[i].errorText
                        }
                    }
                    // mark the row as failed: hide the progress, show retry and the remove hint
                    if (findViewById<LinearLayout>(R.id.layout_container).getChildAt(position) is AttachmentView) {
                        // Uses the same child path as the progress lookup, with header child 2
                        // holding the status views.
                        val row = (findViewById<LinearLayout>(R.id.layout_container).getChildAt(
                            position
                        ) as AttachmentView).getChildAt(0) as LinearLayout
                        val header = row.getChildAt(0) as RelativeLayout
                        val statusLayout = header.getChildAt(2) as RelativeLayout
                        (statusLayout.getChildAt(0) as ProgressBar).progress = 0
                        (statusLayout.getChildAt(0) as ProgressBar).visibility = View.GONE
                        (statusLayout.getChildAt(1) as ImageView).visibility = View.VISIBLE
                        (header.getChildAt(3) as ImageView).visibility = View.GONE
                        ((header.getChildAt(1) as LinearLayout).getChildAt(1) as TextView).text =
                            getContext().getString(R.string.text_remove_failed_attachment)
                        ((header.getChildAt(1) as LinearLayout).getChildAt(1) as TextView).setTextColor(
                            ContextCompat.getColor(getContext(), R.color.colorBlue)
                        )
                    } else if (moreDataLayout != null) {
                        // Rows in the more container also get the grey name and the inline error
                        // text, which the branch for the main container does not set here.
                        if (moreDataLayout?.getChildAt(position - 3) is AttachmentView) {
                            val row = (moreDataLayout?.getChildAt(position - 3) as AttachmentView)
                                .getChildAt(0) as LinearLayout
                            val header = row.getChildAt(0) as RelativeLayout
                            val statusLayout = header.getChildAt(2) as RelativeLayout
                            (statusLayout.getChildAt(0) as ProgressBar).progress = 0
                            (statusLayout.getChildAt(0) as ProgressBar).visibility = View.GONE
                            (statusLayout.getChildAt(1) as ImageView).visibility = View.VISIBLE
                            (header.getChildAt(3) as ImageView).visibility = View.GONE
                            ((header.getChildAt(1) as LinearLayout).getChildAt(1) as TextView).text =
                                getContext().getString(R.string.text_remove_failed_attachment)
                            ((header.getChildAt(1) as LinearLayout).getChildAt(1) as TextView).setTextColor(
                                ContextCompat.getColor(getContext(), R.color.colorBlue)
                            )
                            ((header.getChildAt(1) as LinearLayout).getChildAt(0) as TextView).setTextColor(
                                ContextCompat.getColor(getContext(), R.color.colorGrey1)
                            )
                            (row.getChildAt(1) as TextView).visibility = View.VISIBLE
                            (row.getChildAt(1) as TextView).text = list[position].errorText
                        }
                    }
                }
            })
        }
    }

    /**
     * Example: an uploaded entry with itemId 42 and name report.pdf maps to
     * cacheDir/42_report.pdf. Other entries use description directly when it contains the app's
     * Pictures files path, compared ignoring case, and otherwise cacheDir/name. The !! requires a
     * description for entries not yet uploaded.
     */
    fun getAttachmentFile(value: ListFieldValue): File {
        return if (value.itemId != null) {
            cacheFile("${value.itemId}_${value.name}")
        } else {
            val inFiles = value.description?.contains(
                "com.rsa.archer.mobile/files/Pictures",
                true
            )!!
            if (inFiles) {
                File(value.description!!)
            } else {
                cacheFile(value.name)
            }
        }
    }

    /**
     * File(name).name keeps only the last path segment, so a/b/c.txt becomes c.txt. A bare ".." is
     * not kept as the child name.
     */
    private fun cacheFile(name: String?): File {
        val fileName = File(name).name
        return File(context.cacheDir, if (fileName == "..") "" else fileName)
    }

    /**
     * The type comes from the lowercased extension of the file Uri. Example: 42_Report.PDF gives
     * pdf and so application/pdf. An unknown extension gives null.
     */
    fun getMimeType(file: File): String? {
        val uri = Uri.fromFile(file)
        var type: String?
        if (uri?.scheme == ContentResolver.SCHEME_CONTENT) {
            type = getContext().contentResolver.getType(uri)
        } else {
            type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                        .toLowerCase()
                )
        }
        return type
    }


    /**
     * Called by ProgressRequestBody with the position given at construction. The row is found the
     * same way as in uploadAttachment, and a row not currently built is skipped.
     */
    override fun onProgress(progress: Int, position: Int) {
        var progressBar: ProgressBar? = null
        if (findViewById<LinearLayout>(R.id.layout_container).getChildAt(position) is AttachmentView) {
            progressBar = ((((findViewById<LinearLayout>(R.id.layout_container).getChildAt(
                position
            ) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(0) as RelativeLayout).getChildAt(
                2
            ) as RelativeLayout).getChildAt(
                0
            ) as ProgressBar
            // The value is written as received, and ProgressBar clamps it to its range.
            progressBar.progress = progress

        } else {
            if (moreDataLayout?.getChildAt(position - 3) is AttachmentView) {
                progressBar =
                    (((((moreDataLayout?.getChildAt(position - 3) as AttachmentView).getChildAt(0) as LinearLayout).getChildAt(
                        0
                    ) as RelativeLayout).getChildAt(2) as RelativeLayout).getChildAt(
                        0
                    ) as ProgressBar)
                progressBar.progress = progress
            }
        }
    }


    /**
     * Only positions 0 to 2 get a row here. Example: with two entries, the call at position 1 is
     * the last one, so isErrorAlertVisible is cleared. With five entries the loop stops at
     * position 3, and the flag stays set.
     */
    fun addToMainLayout(attachments: ArrayList<ListFieldValue>, position: Int, fieldId: Int) {
        if (position < 3) {
            findViewById<LinearLayout>(R.id.layout_container)
                .addView(createAttachmentView(position, attachments, fieldId))
        }
        val lastIndex = attachments.size - 1
        if (position == lastIndex && lastIndex < 3 && isErrorAlertVisible) {
            isErrorAlertVisible = false
        }
    }

    /**
     * Adds the "more" link below the attachments.
     * */
    fun addMoreView(attachmentCount: Int): TextView {
        // Three or fewer entries leave the link text empty. The list overload only calls this from
        // the fourth entry on.
        var linkText = ""
        if (attachmentCount > 3)
            linkText = context.resources.getString(R.string.more)
        moreText = getMoreLessTextLayout(linkText)
        findViewById<LinearLayout>(R.id.layout_container).addView(moreText)
        return moreText!!

    }

    /**
     * Builds a plain wrap-content TextView in orange. Callers may recolour it.
     */
    fun getWarningTextLayout(text: String): TextView {
        val alertText = TextView(getContext())
        alertText.layoutParams = LayoutParams(
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        alertText.setTextColor(
            ContextCompat.getColor(
                getContext(),
                R.color.color_orange1
            )
        )
        alertText.text = text
        return alertText
    }

    /**
     * Decodes the Base64 content of the attachment into its local file.
     * @return the written file, or null when it could not be written
     * */
    fun saveAttachment(value: ListFieldValue): File? {
        // Malformed Base64 makes decode throw IllegalArgumentException to the caller.
        val fileBytes = Base64.decode(value.attachmentContent, Base64.DEFAULT)
        // Writes to the same path openAttachment checks first, so the saved copy is opened
        // directly the next time.
        val file = getAttachmentFile(value)
        // createNewFile leaves an existing file alone, and FileOutputStream below truncates it
        // before writing.
        file.createNewFile()

        val outputStream: BufferedOutputStream
        try {
            val fos = FileOutputStream(file)
            outputStream = BufferedOutputStream(fos)
        } catch (fnf: FileNotFoundException) {
            fnf.printStackTrace()
            return null
        }

        try {
            outputStream.write(fileBytes)
        } catch (io: IOException) {
            io.printStackTrace()
            return null
        } finally {
            // A failure to close also returns null, because a return inside finally replaces the
            // file result.
            try {
                outputStream.close()
            } catch (io: IOException) {
                io.printStackTrace()
                return null
            }
        }


        return file
    }

    /**
     * Acts only on entries with failedAlready 1. A position not yet uploaded is added to
     * listOfRemovedFiles, and an uploaded one is taken out. The flag then makes the next bind
     * start clean, and the listener gets the index with the field id just stored in AppState.
     */
    fun removeFailedAttachment(list: ArrayList<ListFieldValue>, index: Int, fieldId: Int) {
        AppState.setSelectedFieldId(fieldId)
        if (list[index].failedAlready == 1) {
            if (list[index].itemId == null) {
                listOfRemovedFiles.add(index)
            } else {
                if (listOfRemovedFiles.contains(index)) {
                    // This removes the value, not the element at that index. Example: [5, 2] with
                    // index 2 becomes [5].
                    listOfRemovedFiles.remove(Integer.valueOf(index))
                }
            }
            isErrorAlertVisible = true
            attachmentListener.onAttachmentRemoved(index, AppState.getSelectedFieldId()!!)
        }
    }

    /**
     * Open the file in the platform registered application
     *
     * @param file : file to be opened
     */
    fun openFile(file: File) {
        // The outer catch covers failures outside the activity start, such as getUriForFile
        // throwing for a file outside the provider's configured paths.
        try {
            val viewIntent = Intent(Intent.ACTION_VIEW)
            try {
                viewIntent.setDataAndType(getFileUri(file), getMimeType(file))
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                getContext().startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(getContext(), getContext().getString(R.string.no_app_found), Toast.LENGTH_LONG)
                    .show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The authority is the application package name plus ".provider" and must match a FileProvider
     * declared for the app.
     */
    fun getFileUri(file: File): Uri {
        return FileProvider.getUriForFile(
            getContext(),
            getContext().applicationContext.packageName + ".provider", file
        )
    }

    /**
     * Scans every section of the level record held by AppState and returns isEditable of the first
     * item with this field id, or false when none matches. A missing level record throws on the
     * !!.
     */
    fun getIsEditable(fieldId: Int): Boolean {
        var levelRecord = AppState.getLevelRecordData()!!
        (levelRecord).sections.forEach { section ->
            section.layoutItems.forEach { layoutItem ->
                if (layoutItem.fieldContent.fieldId != null && layoutItem.fieldContent.fieldId!!.equals(
                        fieldId
                    )
                ) {
                    return layoutItem.fieldDefinition.isEditable
                }
            }
        }
        return false
    }

    /**
     * Unlike getIsEditable, this does not stop at the first match: every item with this field id
     * is flagged.
     */
    fun markFieldEdited(fieldId: Int) {
        var levelRecord = AppState.getLevelRecordData()!!

        (levelRecord).sections.forEach { section ->
            section.layoutItems.forEach { layoutItem ->
                if (layoutItem.fieldContent.fieldId != null && layoutItem.fieldContent.fieldId!!.equals(
                        fieldId
                    )
                ) {
                    layoutItem.fieldDefinition.isFieldEdited = true
                }
            }
        }
    }

    /**
     * Each call creates a new container and replaces moreDataLayout. It stays hidden until
     * addAttachmentView shows it.
     */
    private fun getMoreLayout(): LinearLayout {
        moreDataLayout = LinearLayout(getContext())
        moreDataLayout?.layoutParams =
            LinearLayout.LayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        moreDataLayout?.orientation = LinearLayout.VERTICAL
        moreDataLayout?.visibility = View.GONE
        return moreDataLayout!!
    }

    private fun setTitle(name: String) {
        findViewById<TextView>(R.id.field_label).text = name
    }


    /**
     * Builds up to three more rows, starting at maxExpand. Example: with 5 entries and maxExpand
     * 3, rows 3 and 4 are added, maxExpand becomes 6, and the more link is hidden.
     */
    private fun addAttachmentView(
        moreLayout: LinearLayout,
        attachmentsList: ArrayList<ListFieldValue>,
        newAttachments: ArrayList<ListFieldValue>,
        fieldId: Int,
        lessView: TextView?,
        moreView: TextView?
    ) {
        // maxExpand rises by 3 even when fewer rows remain, and rows are always added in order, so
        // child k of the container is position k plus 3.
        if (maxExpand < attachmentsList.size) {
            //Add attachment to existing view
            var i: Int = maxExpand

            val maxSize = maxExpand + 3
            while (i < maxSize) {
                if (i < attachmentsList.size) {
                    moreLayout.addView(
                        createAttachmentView(
                            i, attachmentsList, fieldId
                        )
                    )
                }
                i++
            }
            moreLayout.visibility = View.VISIBLE
            lessView?.visibility = View.VISIBLE
            maxExpand = maxSize
        }
        if (maxExpand >= attachmentsList.size) {
            moreView?.visibility = View.GONE
        }
    }

    /**
     * Removes the built rows instead of hiding them, so expanding again rebuilds them through
     * createAttachmentView. Entries already in flight are not sent again unless uploadsCancelled
     * is set.
     */
    private fun collapseAttachmentViews(
        moreLayout: LinearLayout,
        lessView: TextView?,
        moreView: TextView?
    ) {
        //collapse back to the first three attachments
        moreLayout.removeAllViews()
        moreLayout.visibility = View.GONE
        maxExpand = 3
        lessView?.visibility = View.GONE
        moreView?.visibility = View.VISIBLE
    }

    /**
     * Starts hidden. addAttachmentView shows it once rows have been expanded.
     */
    fun addLessView(): TextView {
        val linkText = context.resources.getString(R.string.less)
        lessText = getMoreLessTextLayout(linkText)
        lessText?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_container).addView(lessText)
        return lessText!!
    }

    /**
     * Builds the blue more and less links, padded by dp_8 on every side.
     */
    fun getMoreLessTextLayout(text: String): TextView {
        val alertText = TextView(getContext())
        alertText.layoutParams = LayoutParams(
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        alertText.setTextColor(
            ContextCompat.getColor(
                getContext(),
                R.color.colorBlue
            )
        )
        alertText.text = text
        val padding = context.resources.getDimension(R.dimen.dp_8).toInt()
        alertText.setPadding(padding, padding, padding, padding)
        return alertText
    }

    /**
     * Dialog callback for removing one attachment; only positiveButtonPressed acts.
     */
    inner class AttachmentRemovalListener(
        val position: Int,
        val attachmentUpdateListener: AttachmentChooser.AttachmentListener,
        val attachmentLayout: AttachmentLayout,
        val listFieldValue: ListFieldValue,
        val fieldId: Int,
        val progressUpdate: Int
    ) : OnAlertDialogListener {
        /**
         * The other buttons leave the entry and all state untouched.
         */
        override fun neutralButtonPressed() {}

        override fun negativeButtonPressed() {}

        /**
         * Confirmed removal does the same bookkeeping as removeFailedAttachment before notifying
         * the listener. progressUpdate 1 also counts the removal as a finished upload, so the update state
         * can return to false. refreshAttachments then reloads the list.
         */
        override fun positiveButtonPressed() {
            // The pending alert listener is cleared before any state changes.
            ActivityUtils.pendingAlertListener = null
            attachmentLayout.isErrorAlertVisible = true
            if (listFieldValue.itemId == null) {
                attachmentLayout.listOfRemovedFiles.add(position)
            } else {
                if (attachmentLayout.listOfRemovedFiles.contains(position)) {
                    attachmentLayout.listOfRemovedFiles.remove(Integer.valueOf(position))
                }
            }
            attachmentUpdateListener.onAttachmentRemoved(position, fieldId)
            if (progressUpdate == 1) {
                // Example: with a count of 2, removing an entry in flight leaves 1 and the state
                // stays true. From 1 it reaches 0, and the state turns false.
                attachmentLayout.updateCounter--
                if (attachmentLayout.updateCounter == 0) {
                    recordDetailViewModel.getMutableUpdateState().setValue(UpdateState(false))
                }
            }
            // Every upload of the shared view model is cancelled. The flag makes the next bind
            // count none as pending and send each entry still without an itemId again.
            recordDetailViewModel.cancelUploads()
            attachmentLayout.uploadsCancelled = true
        }
    }

}
