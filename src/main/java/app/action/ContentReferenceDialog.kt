/*
 * Shows a bottom sheet listing the content-reference values of one record field. In editable mode
 * it seeds a selection from the field's current values and asks the view model for candidate
 * records. The request body is built from every field content of the task's record, and further
 * pages are fetched as the list scrolls. In read-only mode it lists only the field's current
 * values, with Done and search hidden. Listener objects wired in initViews call back into the
 * public members and the static forwarders. Handler callbacks are dropped when the view is
 * destroyed.
 */
package app.action

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants2.FieldType
import app.dialog.adapter.ReferenceDialogAdapter
import app.filter.callback.EndlessRecyclerViewScrollListener
import app.filter.callback.Reloadable
import app.login.viewmodel.RecordDetailViewModel
import app.login.viewmodel.RecordDetailViewModelFactory
import app.util.ActivityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.rsa.archer.mobile.ArcherApplication
import com.rsa.archer.mobile.R
import unnamed.ContentReferenceDoneClickListener
import unnamed.ContentReferenceSearchClickListener
import com.rsa.archer.mobile.data.model.response.taskdetail.EditedFieldContent
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.rsa.archer.mobile.data.model.response.taskdetail.TaskDetailResponse

/**
 * The reload listener travels only through the constructor, never through the arguments bundle,
 * and is called from markFieldEdited after an edit.
 */
class ContentReferenceDialog(var refreshListener: Reloadable) : BottomSheetDialogFragment() {

    /** For the system's re-creation of a shown sheet (after a rotation), which has no listener to reload. */
    constructor() : this(Reloadable { })

    private var cachedViews: HashMap<*, *>? = null
    /**
     * Read from the arguments in initViews, so it is null until onCreateDialog has run.
     */
    var layoutItem: LayoutItem? = null
    /**
     * Taken from the content view's parent once the content is set; onStart uses it to expand the
     * sheet.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Fetched again on every fetchContentReferenceList call; the provider returns the same
     * fragment-scoped instance each time, and the field is unset before the first fetch.
     */
    private lateinit var recordDetailViewModel: RecordDetailViewModel
    /**
     * Upper bound checked by onLoadMore: while it stays 0, no further page is fetched, because
     * currentPageCount starts at 0 and 0 >= 0.
     */
    @JvmField var maxCount: Int = 0
    /**
     * Set back to 0 by a fetch at offset 0; onLoadMore advances it when it is 0 or equals page +
     * 20.
     */
    private var currentPageCount: Int = 0
    lateinit var adapter: ReferenceDialogAdapter
    lateinit var progressBar: ProgressBar
    lateinit var buttonDone: ImageView
    lateinit var listDialog: RecyclerView
    lateinit var searchViewInAlert: SearchView
    lateinit var tvNoResultFound: TextView
    /**
     * Null only when there are no arguments; a bundle without the key gives 0.
     */
    private var contentId: Long? = null
    private var taskResponse: TaskDetailResponse? = null
    /**
     * Rebuilt from scratch on every fetch and handed to the response handler with the request.
     */
    private lateinit var requestBody: JsonObject

    /**
     * The adapter is given this same list instance, so changes to it are what the list shows.
     */
    @JvmField var contentReferenceList = ArrayList<ListFieldValue>()
    /**
     * False only when the field's maximumSelection is exactly 1; set in setUpAdapter and read by
     * onLoadMore.
     */
    @JvmField var isShowCheckBox = true
    val mHandler: Handler = Handler()

    /**
     * Used as the keyword when onLoadMore fetches the next page, so paging stays inside the active
     * search.
     */
    var searchQuery = ""
    /**
     * Seeded from the field's values and passed along with every fetch.
     */
    @JvmField var selectedList = ArrayList<ListFieldValue>()
    @JvmField var isLoadingComplete = false




    companion object {

        /**
         * initViews reads back each key put here; a missing "is_editable" is treated as false
         * elsewhere.
         */
        fun newInstance(layoutItem: LayoutItem, isEditable: Boolean, refreshListener: Reloadable, contentId: Long, taskResponse: TaskDetailResponse?) : ContentReferenceDialog {

            val args = Bundle()
            args.putParcelable("layoutItem", layoutItem)
            args.putBoolean("is_editable", isEditable)
            args.putLong("contentId", contentId)
            args.putParcelable("taskResponse", taskResponse)
            val contentReferenceDialog = ContentReferenceDialog(refreshListener)
            contentReferenceDialog.arguments = args
            return contentReferenceDialog
        }

        /**
         * Static forwarders, callable from Java as ContentReferenceDialog.method(owner, ...), over
         * the instance members of the same names.
         */
        @JvmStatic
        fun setVisibilityOnSearchClosed(owner: ContentReferenceDialog, contentView: View) = owner.setVisibilityOnSearchClosed(contentView)

        @JvmStatic
        fun setVisibilityOnSearchPressed(owner: ContentReferenceDialog, contentView: View) = owner.setVisibilityOnSearchPressed(contentView)

        @JvmStatic
        fun getAdapter(owner: ContentReferenceDialog) = owner.adapter

        @JvmStatic
        fun getListDialog(owner: ContentReferenceDialog) = owner.listDialog
    }


    /**
     * initViews must run first: it reads layoutItem from the arguments and binds buttonDone,
     * progressBar and listDialog, which the fetch below uses at once. setContentView must come
     * before BottomSheetBehavior.from, because the content view has a parent only after it is set.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val contentView = View.inflate(context, R.layout.dialog_ui_components, null)
        initViews(contentView)

        dialog.setContentView(contentView)

        bottomSheetBehavior = BottomSheetBehavior.from(contentView.parent as View)

        if (arguments?.getBoolean("is_editable") ?: false) {
            initSelectedListFromFieldValues()
            // The first page is requested at offset 0 with an empty keyword, before the adapter
            // exists.
            fetchContentReferenceList(0, "", selectedList)
            contentView.findViewById<RecyclerView>(R.id.list_dialog)
                .apply {
                    setUpAdapter(this, layoutItem, contentReferenceList, true)
                }
            contentView.findViewById<ImageView>(R.id.button_done).visibility = View.VISIBLE
            // Only the editable sheet gets the field heading.
            layoutItem?.fieldDefinition?.let { fieldDefinition ->
                ActivityUtils.setFieldHeading(contentView.findViewById(R.id.text_user_group), fieldDefinition, activity!!, fieldDefinition.showRadioButtons())
            }
        } else {
            contentView.findViewById<RecyclerView>(R.id.list_dialog)
                .apply {
                    setUpAdapter(this, layoutItem, contentReferenceList, false)
                }
            contentView.findViewById<ImageView>(R.id.button_done).visibility = View.GONE
            contentView.findViewById<SearchView>(R.id.searchViewInAlert).visibility = View.GONE
        }

        return dialog
    }

    /**
     * For example, current values [A, B] give [A] when maximumSelection is 1 and [A, B] otherwise;
     * an empty or null value list adds nothing.
     */
    private fun initSelectedListFromFieldValues() {
        layoutItem?.fieldContent?.listFieldValue?.let { listFieldValue ->
            // a single-selection field starts with only its first current value selected
            if (layoutItem?.fieldDefinition?.maximumSelection != 1 || listFieldValue.isEmpty()) {
                selectedList.addAll(listFieldValue)
            } else {
                selectedList.add(listFieldValue.first())
            }
        }
    }



    private fun initViews(contentView: View) {
        progressBar = contentView.findViewById(R.id.progressBar)
        layoutItem = arguments?.getParcelable("layoutItem")
        contentId = arguments?.getLong("contentId")
        taskResponse = arguments?.getParcelable("taskResponse")
        buttonDone = contentView.findViewById(R.id.button_done)
        listDialog = contentView.findViewById(R.id.list_dialog)
        searchViewInAlert = contentView.findViewById(R.id.searchViewInAlert)
        tvNoResultFound = contentView.findViewById(R.id.tv_no_result_found_search)

        val layout = contentView.findViewById<LinearLayout>(R.id.root)
        val params = layout.layoutParams as LinearLayout.LayoutParams
        // Sizing the root to the full screen height of the system display lets the expanded sheet
        // fill the screen.
        params.height = Resources.getSystem().displayMetrics.heightPixels
        layout.layoutParams = params

        layoutItem?.fieldDefinition?.name?.let { name ->
            contentView.findViewById<TextView>(R.id.dialog_title).text = name
        }

        val cancelLayout = contentView.findViewById<RelativeLayout>(R.id.cancel_layout)
        // The cancel area is announced by the field's name.
        cancelLayout.contentDescription = layoutItem?.fieldDefinition?.name

        // Cancel closes the sheet without writing any selection back.
        contentView.findViewById<ImageView>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }

        // Done checks the selection's limits, writes it to the field and reloads the record.
        contentView.findViewById<ImageView>(R.id.button_done).setOnClickListener(ContentReferenceDoneClickListener(1, this))

        contentView.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnQueryTextListener(ContentReferenceQueryTextListener(this@ContentReferenceDialog))

        contentView.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnSearchClickListener(ContentReferenceSearchClickListener(0, this, contentView))

        contentView.findViewById<ImageView>(R.id.button_back)?.setOnClickListener(ContentReferenceSearchClickListener(1, this, contentView))

        contentView.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnCloseListener (ContentReferenceSearchCloseListener(this@ContentReferenceDialog, contentView))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (cachedViews != null) {
            cachedViews?.clear()
        }
        // A search typed just before the sheet closed is not fetched.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Expanding on every start opens the sheet at full height rather than at its collapsed height.
     */
    override fun onStart() {
        super.onStart()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Maps each value by field type: numeric, text and date give {"Value": value}; values list,
     * cross-reference and related record give {"ItemId": id}; user-group list gives {"ItemId": id,
     * "Type": type}. Any other type still adds an empty object, and a null content or value list
     * gives []. For example, a text field with values a and b yields
     * [{"Value":"a"},{"Value":"b"}].
     */
    fun createFieldValuesArray(fieldContent: EditedFieldContent?): JsonArray {
        val fieldValuesArray = JsonArray()

        fieldContent?.fieldValues?.forEach { fieldValue ->
            val fieldValuesObject = JsonObject()
            when {
                fieldContent.type == FieldType.NUMERIC.label
                        || fieldContent.type == FieldType.TEXT.label
                        || fieldContent.type == FieldType.DATE.label

                -> fieldValuesObject.addProperty("Value", fieldValue.value)

                fieldContent.type == FieldType.VALUES_LIST.label
                        || fieldContent.type == FieldType.CROSS_REFERENCE.label
                        || fieldContent.type == FieldType.RELATED_RECORD.label
                -> {
                    fieldValuesObject.addProperty("ItemId", fieldValue.itemId)
                }

                fieldContent.type == FieldType.USER_GROUP_LIST.label
                -> {
                    fieldValuesObject.addProperty("ItemId", fieldValue.itemId)
                    fieldValuesObject.addProperty("Type", fieldValue.type)
                }
            }

            fieldValuesArray.add(fieldValuesObject)
        }

        return  fieldValuesArray
    }


    /**
     * Disables Done and shows the spinner before the request; this method does not undo either.
     * The result is delivered to a ContentReferenceResponseHandler observing the returned data,
     * along with the body, keyword, offset and selection.
     */
    fun fetchContentReferenceList(
        offset: Int,
        searchKeyword: String,
        selectedList: ArrayList<ListFieldValue>
    ) {
        buttonDone.isEnabled = false
        progressBar.visibility = View.VISIBLE

        // Needs an attached activity: a null application fails the non-null cast.
        val application: ArcherApplication = activity?.application as ArcherApplication
        recordDetailViewModel = ViewModelProviders.of(
            this,
            RecordDetailViewModelFactory(
                application
            )
        ).get(RecordDetailViewModel::class.java)

        listDialog.setOnTouchListener(ConsumeTouchListener.instance)
        // A new search starts from its first page, so its further pages are asked for again.
        if (offset == 0) currentPageCount = 0

        requestBody = JsonObject()
        val contentReferenceObject = JsonObject()
        // Builds {"ContentReference": {"ContentReferenceFieldId", "ContentId", "FieldContent":
        // [{"Type", "FieldId", "FieldValues": [...]}]}}. If taskResponse or its record data is
        // null, the !! throws inside the try, the trace is printed, and requestBody stays an empty
        // object.
        try {
            val groupedFieldContents =
                recordDetailViewModel.buildFieldContents(taskResponse?.levelRecordData!!.sections)

            contentReferenceObject.addProperty("ContentReferenceFieldId", layoutItem?.fieldId)
            contentReferenceObject.addProperty("ContentId", contentId)

            val fieldContentArray = JsonArray()
            for (fieldContent: EditedFieldContent? in groupedFieldContents) {
                val fieldContentObject = JsonObject()

                fieldContentObject.addProperty("Type", fieldContent?.type)
                fieldContentObject.addProperty("FieldId", fieldContent?.fieldId)

                val fieldValuesArray =
                    createFieldValuesArray(
                        fieldContent
                    )
                fieldContentObject.add("FieldValues", fieldValuesArray)
                fieldContentArray.add(fieldContentObject)
            }

            contentReferenceObject.add("FieldContent", fieldContentArray)
            requestBody.add("ContentReference", contentReferenceObject)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // With no field id nothing is requested.
        if (layoutItem?.fieldId != null) {

            recordDetailViewModel.searchContentReferences(
                requestBody,
                searchKeyword,
                offset.toString()
            ).observe(this,
                ContentReferenceResponseHandler<Any>(
                    this,
                    requestBody,
                    searchKeyword,
                    offset,
                    selectedList
                )
            )
        }
    }

    /**
     * Editable lists get an endless-scroll listener that fetches further pages. Read-only lists
     * are filled once from the field's current values. In both cases an adapter is created only
     * when layoutItem is non-null, with a click callback that does nothing.
     */
    private fun setUpAdapter(
        recyclerView: RecyclerView,
        layoutItem: LayoutItem?,
        valueList: ArrayList<ListFieldValue>,
        isEdit: Boolean
    ) {
        recyclerView.layoutManager = LinearLayoutManager(activity)

        if (isEdit) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object :
                EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(
                    page: Int,
                    totalItemsCount: Int
                ): Boolean {
                    // For example, with maxCount 40 and currentPageCount 40, no fetch happens;
                    // true is returned either way.
                    if (page > maxCount ||
                        currentPageCount >= maxCount
                    ) {
                        return true
                    }

                    // Only a new single choice replaces the selection; other chosen values stay.
                    if (!isShowCheckBox && adapter.changed)
                        ActivityUtils.resetList(selectedList)
                    ActivityUtils.updateList(
                        selectedList,
                        contentReferenceList
                    )
                    fetchContentReferenceList(
                        page,
                        searchQuery,
                        selectedList
                    )

                    // For example, right after a new search (currentPageCount 0), a call with page
                    // 20 sets it to 40, and a later call with page 20 keeps 40.
                    currentPageCount =
                        if (page + 20 == currentPageCount || currentPageCount <= 0) {
                            page + 20
                        } else {
                            currentPageCount
                        }
                    return true
                }
            })
        } else {
            // The read-only copy goes into the same list the adapter shows.
            layoutItem?.fieldContent?.listFieldValue?.apply {
                valueList.addAll(this)
            }
        }
        layoutItem?.let {

            // A maximumSelection of 1 means single choice without check boxes; any other value,
            // including null, shows them.
            isShowCheckBox = this.layoutItem?.fieldDefinition?.maximumSelection != 1

            adapter = ReferenceDialogAdapter(
                context,
                it.fieldDefinition.isReferenceMobileReady,
                isShowCheckBox,
                { _ : ListFieldValue -> },
                arguments?.getBoolean("is_editable") ?: false,
                valueList
            )

            recyclerView.adapter = adapter
        }
    }

    /**
     * Reverses the first three visibility changes of setVisibilityOnSearchPressed; the search
     * view's close button is left as it is.
     */
    fun setVisibilityOnSearchClosed(contentView: View) {
        contentView.findViewById<TextView>(R.id.dialog_title).visibility = View.VISIBLE
        contentView.findViewById<ImageView>(R.id.button_cancel).visibility = View.VISIBLE
        contentView.findViewById<ImageView>(R.id.button_back).visibility = View.GONE
    }


    /**
     * Requires a non-null layoutItem because of the !!. The listener's reload runs before the
     * field definition is flagged as edited.
     */
    fun markFieldEdited(layoutItem: LayoutItem?) {
        ActivityUtils.setLastEditedFieldId(layoutItem!!.fieldId)
        refreshListener.reload()
        layoutItem.fieldDefinition.isFieldEdited = true
    }

    /**
     * While searching, the back button replaces the title and the cancel button, and the search
     * view's own close button is hidden.
     */
    fun setVisibilityOnSearchPressed(contentView: View) {
            contentView.findViewById<TextView>(R.id.dialog_title).visibility = View.GONE
            contentView.findViewById<ImageView>(R.id.button_cancel).visibility = View.GONE
            contentView.findViewById<ImageView>(R.id.button_back).visibility = View.VISIBLE
            searchViewInAlert.findViewById<ImageView>(R.id.search_close_btn).visibility = View.GONE
    }
}
