/*
 * Shows a form field's list of values in a full-height bottom sheet, read-only or with the user
 * picking values. `newInstance` puts the field and an editable flag into the arguments.
 * `onCreateDialog` reads them, seeds `selectedList` with the field's current values and may start
 * fetching the value list. It then builds the adapter over `valueList` and wires up the search,
 * back, cancel and done controls. The listener classes reach this fragment's lateinit views, lists
 * and private visibility methods through the companion's static accessors. `refreshPage` then
 * marks the field as edited and asks `refreshListener` to reload.
 */
package app.action

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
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
import app.constants2.ProgressDialog
import app.dialog.adapter.ValueListDialogAdapter
import app.filter.callback.Reloadable
import app.login.viewmodel.RecordDetailViewModel
import app.login.viewmodel.RecordDetailViewModelFactory
import app.util.ActivityUtils
import unnamed.ValueListDoneClickListener
import unnamed.ValueListSearchClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rsa.archer.mobile.ArcherApplication
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue

/**
 * `refreshListener` comes through the constructor, so only `refreshPage` uses it, and only on the
 * instance built by `newInstance`.
 */
class ValueListDialogFragment(var refreshListener: Reloadable) : BottomSheetDialogFragment() {

    /** For the system's re-creation of a shown sheet (after a rotation), which has no listener to reload. */
    constructor() : this(Reloadable { })

    /**
     * Disabled while a fetch of the value list is pending.
     */
    lateinit var buttonDone: ImageView
    /**
     * Null until `onCreateDialog` reads it from the arguments.
     */
    var layoutItem: LayoutItem? = null
    /**
     * Set in `onCreateDialog` and used by `onStart` to expand the sheet.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    private lateinit var recordDetailViewModel: RecordDetailViewModel
    @JvmField var maxCount = 0
    lateinit var adapter: ValueListDialogAdapter
    lateinit var progressBar: ProgressBar
    lateinit var tvNoResultFound: TextView
    lateinit var listDialog: RecyclerView
    lateinit var searchViewInAlert: SearchView
    /**
     * Replaced in `setUpAdapter` by the field definition's `showCheckBoxes()`.
     */
    @JvmField var isShowCheckBox = true
    /**
     * The same list object is handed to the adapter, so values appended to it later show up in the
     * list.
     */
    @JvmField var valueList = ArrayList<ListFieldValue>()
    /**
     * Cleared when a fetch of the value list starts.
     */
    @JvmField var isLoadingComplete = true
    /**
     * A `val` so the response handler and the done listener keep working on this one instance.
     */
    @JvmField val selectedList = ArrayList<ListFieldValue>()

    companion object {
        // The field and the flag go into the arguments, which the system keeps when it re-creates
        // the fragment; the listener does not, which is why the no-argument constructor gets one
        // that does nothing.
        fun newInstance(layoutItem: LayoutItem, isEditable: Boolean, refreshListener: Reloadable): ValueListDialogFragment {
            val bundle = Bundle()
            bundle.putParcelable("layoutItem", layoutItem)
            bundle.putBoolean("is_editable", isEditable)
            val fragment = ValueListDialogFragment(refreshListener)
            fragment.arguments = bundle
            return fragment
        }

        // These statics let separate listener classes call private members and lateinit fields of
        // a given fragment.
        @JvmStatic
        fun onSearchClosed(fragment: ValueListDialogFragment, view: View) = fragment.setVisibilityOnSearchClosed(view)

        @JvmStatic
        fun onSearchPressed(fragment: ValueListDialogFragment, view: View) = fragment.setVisibilitiesOnSearchPressed(view)

        @JvmStatic
        fun getAdapter(fragment: ValueListDialogFragment) = fragment.adapter

        @JvmStatic
        fun getSearchView(fragment: ValueListDialogFragment) = fragment.searchViewInAlert
    }

    /**
     * With isEditable true, values are appended only when the action list is
     * shown. Otherwise valueList is used as given. Items whose itemId matches one of the field's
     * current values are marked selected.
     */
    private fun setUpAdapter(recyclerView: RecyclerView, layoutItem: LayoutItem?, valueList: ArrayList<ListFieldValue>, isEditable: Boolean) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Values are appended when the field is read-only or when the action list is shown.
        // Example: editable with `isShowActionList` false appends nothing here, leaving
        // `valueList` to the fetch started in `onCreateDialog`.
        if (!isEditable || layoutItem?.fieldContent?.isShowActionList == true) {
            if (layoutItem?.fieldContent?.isShowActionList!!) {
                layoutItem!!.fieldContent.actionListFieldValue?.let {
                    valueList.addAll(it)
                }
            } else {
                layoutItem!!.fieldContent.listFieldValue?.let {
                    valueList.addAll(it)
                }
            }
        }
        // Matching is by `itemId` across every pair. Example: list ids 1, 2, 3 and field values
        // [2] mark only item 2, and no item is ever unmarked here.
        layoutItem?.let { item ->
            for (valueListItem in valueList) {
                // A field with no value list has no values to mark.
                item.fieldContent.listFieldValue?.forEach { listFieldValue ->
                    if (valueListItem.itemId == listFieldValue.itemId)
                        valueListItem.isSelected = true
                }
            }
            isShowCheckBox = item.fieldDefinition.showCheckBoxes()
            // The adapter's editable flag is read again from the arguments, defaulting to false
            // when it is absent.
            adapter = ValueListDialogAdapter(isShowCheckBox, { }, arguments?.getBoolean("is_editable") ?: false, valueList)
            recyclerView.adapter = adapter
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view: View = View.inflate(context, R.layout.dialog_ui_components, null)
        progressBar = view.findViewById(R.id.progressBar)
        tvNoResultFound = view.findViewById(R.id.tv_no_result_found_search)
        listDialog = view.findViewById(R.id.list_dialog)
        searchViewInAlert = view.findViewById(R.id.searchViewInAlert)
        buttonDone = view.findViewById(R.id.button_done)
        layoutItem = arguments?.getParcelable<LayoutItem>("layoutItem")
        var rootLayout: LinearLayout = view.findViewById(R.id.root)
        val params: LinearLayout.LayoutParams = rootLayout.layoutParams as LinearLayout.LayoutParams
        // The root is sized to the system display's height in pixels so the sheet can open to full
        // screen.
        val height = Resources.getSystem().displayMetrics.heightPixels
        params.height = height
        rootLayout.layoutParams = params
        layoutItem?.fieldDefinition?.name?.let { dialogTitle ->
            view.findViewById<TextView>(R.id.dialog_title).text = dialogTitle
        }
        view.findViewById<RelativeLayout>(R.id.cancel_layout).apply {
            contentDescription = layoutItem?.fieldDefinition?.name
            layoutItem!!.fieldId
        }
        // Cancel dismisses without writing any selection back.
        view.findViewById<ImageView>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }
        // Done checks the selection's limits, writes it to the field and reloads the record.
        view.findViewById<ImageView>(R.id.button_done).setOnClickListener(ValueListDoneClickListener(1, this))
        dialog.setContentView(view)
        // The sheet behaviour belongs to the content view's parent, which exists only after
        // `setContentView` above.
        behavior = BottomSheetBehavior.from(view.parent as View)
        if (arguments?.getBoolean("is_editable") == true) {
            // The field's current values seed the selection before any fetch or adapter sees it.
            layoutItem?.fieldContent?.listFieldValue?.let { selectedList.addAll(it) }
            if (!layoutItem?.fieldContent?.isShowActionList!!) {
                // A fetch happens only when the action list is off and no action-list values are
                // present. Done stays disabled and the progress bar shows until then.
                if (layoutItem?.fieldContent?.actionListFieldValue.isNullOrEmpty()) {
                    isLoadingComplete = false
                    buttonDone.isEnabled = false
                    progressBar.visibility = View.VISIBLE
                    val application = (activity?.application as ArcherApplication)
                    // The view model is scoped to this fragment.
                    recordDetailViewModel = ViewModelProviders.of(this, RecordDetailViewModelFactory(application)).get(RecordDetailViewModel::class.java)
                    val valueListId = layoutItem?.fieldDefinition?.relatedValueListId!!
                    // The values are appended to valueList, the field's values among them checked.
                    recordDetailViewModel.fetchValuesList(valueListId).observe(this, ValueListResponseHandler<Any>(this, selectedList))
                    ProgressDialog.instance.hideDialog(activity!!)
                }
            }
            // Built right away over `valueList`, which the fetch may still be filling.
            setUpAdapter(view.findViewById(R.id.list_dialog), layoutItem, valueList, true)
            view.findViewById<ImageView>(R.id.button_done).visibility = View.VISIBLE
            // Set up the heading for the field
            layoutItem?.fieldDefinition?.apply {
                val showRadioButtons = this.showRadioButtons()
                val headingView = view.findViewById<TextView>(R.id.text_user_group)
                ActivityUtils.setFieldHeading(headingView, this, activity!!, showRadioButtons)
            }
        } else {
            // Read-only: the list is filled from the field and Done is hidden.
            setUpAdapter(view.findViewById(R.id.list_dialog), layoutItem, valueList, false)
            view.findViewById<ImageView>(R.id.button_done).visibility = View.GONE
        }
        view.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnQueryTextListener(ValueListQueryTextListener(this))
        // The search icon and the back button share one listener class, told apart by its first
        // argument.
        view.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnSearchClickListener(ValueListSearchClickListener(0, this, view))
        view.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnCloseListener(ValueListSearchCloseListener(this, view))
        view.findViewById<ImageView>(R.id.button_back)?.setOnClickListener(ValueListSearchClickListener(1, this, view))
        return dialog
    }

    /**
     * Search mode hides the title and cancel, shows back, and hides the SearchView's own close
     * button.
     */
    private fun setVisibilitiesOnSearchPressed(view: View) {
        view.findViewById<TextView>(R.id.dialog_title).visibility = View.GONE
        view.findViewById<ImageView>(R.id.button_cancel).visibility = View.GONE
        view.findViewById<ImageView>(R.id.button_back).visibility = View.VISIBLE
        searchViewInAlert.findViewById<ImageView>(R.id.search_close_btn).visibility = View.GONE
    }

    /**
     * `layoutItem` must be non-null. The field id is recorded as last edited before the reload is
     * requested.
     */
    fun refreshPage(layoutItem: LayoutItem?) {
        ActivityUtils.setLastEditedFieldId(layoutItem!!.fieldId)
        refreshListener.reload()
        layoutItem.fieldDefinition.isFieldEdited = true
    }

    /**
     * Copies `isSelected` from each selected entry onto every `valueList` item with the same
     * `itemId`. Items with no match keep their state, and if an id appears twice in
     * `selectedList`, the later entry wins.
     */
    fun updateValueListSelection(selectedList: java.util.ArrayList<ListFieldValue>, valueList: java.util.ArrayList<ListFieldValue>) {
        for (selectedItem in selectedList) {
            for (value in valueList) {
                if (selectedItem.itemId == value.itemId) value.isSelected = selectedItem.isSelected
            }
        }
    }

    /**
     * Undoes `setVisibilitiesOnSearchPressed` for the title, cancel and back buttons.
     */
    private fun setVisibilityOnSearchClosed(view: View) {
        view.findViewById<TextView>(R.id.dialog_title).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.button_cancel).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.button_back).visibility = View.GONE
    }

    /**
     * Runs on every start, so the sheet always opens fully expanded rather than peeking.
     */
    override fun onStart() {
        super.onStart()
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
