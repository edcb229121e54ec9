/*
 * Shows a bottom sheet listing user and group values for one record field, either as an editable
 * picker or as a read-only list. onCreateDialog reads the field and the editable flag from the
 * arguments, wires the views and listeners, and in editable mode seeds selectedList from the
 * field's current values before the first fetch. Typing in the search box, scrolling and the
 * initial load all go through fetchUserGroupList, which asks the activity-scoped view model for a
 * page and hands the result to UserGroupResponseHandler. Those paths share searchQuery, maxCount,
 * currentPageCount, selectedList and userGroupList. The search callbacks and the scroll listener
 * use the views and the adapter, which onCreateDialog creates before either can run.
 */
package app.action

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.adapter.UserGroupDialogAdapter
import app.filter.callback.EndlessRecyclerViewScrollListener
import app.filter.callback.Reloadable
import app.login.viewmodel.RecordDetailViewModel
import app.login.viewmodel.RecordDetailViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rsa.archer.mobile.ArcherApplication
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import app.util.ActivityUtils
import unnamed.UserGroupDoneClickListener
import unnamed.UserGroupSearchClickListener
import java.util.ArrayList

/**
 * refreshListener is used only by refreshPage. Because it is a constructor argument rather than an
 * argument in the bundle, an instance built by the no-argument constructor reloads nothing.
 */
class UserGroupDialogFragment(var refreshListener: Reloadable) :
    BottomSheetDialogFragment() {

    /** For the system's re-creation of a shown sheet (after a rotation), which has no listener to reload. */
    constructor() : this(Reloadable { })

    /**
     * Reassigned on every fetch, so it is read only after fetchUserGroupList has run at least
     * once.
     */
    private lateinit var recordDetailViewModel: RecordDetailViewModel
    /**
     * Caps the pages the scroll listener may load. It starts at 0, so no scroll paging happens
     * until something raises it; the debounced search sets it to 20.
     */
    @JvmField var maxCount: Int = 0
    /**
     * Compared with maxCount in onLoadMore; paging continues only while it is below maxCount.
     */
    private var currentPageCount: Int = 0
    /**
     * Replaced in setUpAdapter by the field definition's showCheckBoxes(); false means one choice
     * only, which makes onLoadMore reset the selection after a change.
     */
    @JvmField var isShowCheckBox: Boolean = true
    @JvmField var isLoadingComplete = false
    lateinit var buttonDone: ImageView
    lateinit var listDialog: RecyclerView

    lateinit var progressBar: ProgressBar

    lateinit var adapter: UserGroupDialogAdapter
    /**
     * The trimmed query that was last sent. onQueryTextChange compares new text with it, so text
     * that differs only by outer spaces does not fetch again.
     */
    var searchQuery: String = ""
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Bound to the looper of the thread that creates the fragment; it only holds the delayed
     * search runnable.
     */
    val mHandler = Handler()

    lateinit var searchViewInAlert: SearchView
    lateinit var tvNoResultFound: TextView

    var layoutItem: LayoutItem? = null

    /**
     * Values the user has chosen; passed with every fetch and merged with the shown rows by
     * ActivityUtils.updateList before each reload.
     */
    @JvmField var selectedList: ArrayList<ListFieldValue> = ArrayList()
    /**
     * The same list instance is given to the adapter as its rows, so clearing or filling it here
     * changes what the adapter is built on.
     */
    @JvmField var userGroupList: ArrayList<ListFieldValue> = ArrayList()

    companion object {

        // The two bundle keys must match the ones read back in onCreateDialog and setUpAdapter;
        // the listener goes to the constructor instead of the bundle.
        fun newInstance(
            layoutItem: LayoutItem,
            isEditable: Boolean,
            refreshListener: Reloadable
        ): UserGroupDialogFragment {
            val args = Bundle()
            args.putParcelable("layoutItem", layoutItem)
            args.putBoolean("is_editable", isEditable)
            return UserGroupDialogFragment(refreshListener).also {
                it.arguments =
                    args
            }
        }

        // These static bridges let callers that hold only the fragment reach its private
        // visibility helpers, the adapter and the list.
        @JvmStatic
        fun onSearchClosed(fragment: UserGroupDialogFragment, root: View) = fragment.setVisibilityOnSearchClosed(root)

        @JvmStatic
        fun onSearchPressed(fragment: UserGroupDialogFragment, root: View) = fragment.setVisibilityOnSearchPressed(root)

        @JvmStatic
        fun getAdapter(fragment: UserGroupDialogFragment) = fragment.adapter

        @JvmStatic
        fun getListDialog(fragment: UserGroupDialogFragment) = fragment.listDialog
    }

    /**
     * The view fields are assigned before any fetch because fetchUserGroupList uses buttonDone,
     * progressBar and listDialog right away.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val bottomSheetView = View.inflate(context, R.layout.dialog_ui_components, null)

        progressBar = bottomSheetView.findViewById(R.id.progressBar)

        // May be null when arguments are missing; every later use guards it with a safe call.
        layoutItem = arguments?.getParcelable("layoutItem")

        buttonDone = bottomSheetView.findViewById(R.id.button_done)
        listDialog = bottomSheetView.findViewById(R.id.list_dialog)
        searchViewInAlert = bottomSheetView.findViewById(R.id.searchViewInAlert)
        tvNoResultFound = bottomSheetView.findViewById(R.id.tv_no_result_found_search)

        val root: LinearLayout = bottomSheetView.findViewById(R.id.root)
        val params = root.layoutParams as LinearLayout.LayoutParams
        // Full display height of the device, so on a 1920 px tall screen the root is laid out 1920
        // px tall.
        val deviceHeight = Resources.getSystem().displayMetrics.heightPixels
        params.height = deviceHeight
        root.layoutParams = params

        layoutItem?.fieldDefinition?.name?.let {
            bottomSheetView.apply {
                findViewById<TextView>(R.id.dialog_title).text = it
            }
        }

        bottomSheetView.apply {
            // Gives the cancel area the field name as its accessibility label; it is null when the
            // field has no definition name.
            findViewById<RelativeLayout>(R.id.cancel_layout).contentDescription =
                layoutItem?.fieldDefinition?.name
        }

        bottomSheetView.findViewById<ImageView>(R.id.button_cancel).setOnClickListener {
            // Routes cancel through the dialog's back handling instead of calling dismiss
            // directly.
            dialog?.onBackPressed()
        }
        // Done checks the selection's limits and writes it to the field.
        bottomSheetView.findViewById<ImageView>(R.id.button_done).setOnClickListener(UserGroupDoneClickListener(1, this))

        bottomSheetView.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) {
                    when {
                        // Taken whenever the trimmed text differs from searchQuery, including
                        // clearing a query: with searchQuery "ab" and new text "", "" != "ab", so
                        // the empty reload is debounced too.
                        newText.trim() != searchQuery -> {
                            // if text is not empty then only show clear text icon
                            searchViewInAlert.apply {
                                findViewById<ImageView>(R.id.search_close_btn)
                                    ?.setVisibility(View.VISIBLE)
                            }

                            // The spinner appears at once only for a non-empty query, before the
                            // delayed fetch starts.
                            if (newText.trim().isNotEmpty()) {
                                listDialog.setVisibility(View.VISIBLE)
                                tvNoResultFound.setVisibility(View.GONE)
                                progressBar.setVisibility(View.VISIBLE)
                            } else {
                                listDialog.setVisibility(View.VISIBLE)
                                tvNoResultFound.setVisibility(View.GONE)
                                progressBar.setVisibility(View.GONE)
                            }

                            // Clears any existing runnable instances in the queue
                            mHandler.removeCallbacksAndMessages(null)

                            // start the Runnable again in 500 milliseconds
                            mHandler.postDelayed(Runnable {
                                // Runs 500 ms after the last change; typing "a", "ab", "abc"
                                // within that time leaves one fetch for "abc".
                                searchQuery = newText.trim()
                                // Search succeeded no need to fetch more records
                                maxCount = 20
                                // Setting this equal to maxCount makes 20 < 20 false in
                                // onLoadMore, so scrolling after a search loads no more pages
                                // unless another part of the code changes these values.
                                currentPageCount = 20
                                // Called before clear so updateList still sees the rows on screen.
                                ActivityUtils.updateList(selectedList, userGroupList)
                                userGroupList.clear()
                                // Offset 0 restarts the list from its first page for the new
                                // query.
                                fetchUserGroupList(searchQuery, 0, selectedList)

                            }, 500)

                        }
                        // Reached only when the trimmed text is empty and searchQuery is already
                        // "", such as typing a single space into an empty box; this reload skips
                        // the delay.
                        newText.trim().isEmpty() -> {
                            // if text is empty then remove any callbacks
                            mHandler.removeCallbacksAndMessages(null)
                            searchQuery = ""
                            ActivityUtils.updateList(selectedList, userGroupList)
                            userGroupList.clear()
                            fetchUserGroupList(searchQuery, 0, selectedList)
                            listDialog.setVisibility(View.VISIBLE)

                            // if text is empty then hide clear text icon
                            searchViewInAlert.apply {
                                findViewById<ImageView>(R.id.search_close_btn)
                                    ?.setVisibility(View.GONE)
                            }

                            tvNoResultFound
                                .setVisibility(View.GONE)
                        }
                    }
                }
                // Returning false lets SearchView carry out its default handling of the change.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true marks the submit as handled; the results already follow the typed
                // text.
                return true
            }
        })

        bottomSheetView.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnSearchClickListener(UserGroupSearchClickListener(0, this, bottomSheetView))

        bottomSheetView.findViewById<ImageView>(R.id.button_back)?.setOnClickListener(UserGroupSearchClickListener(1, this, bottomSheetView))

        bottomSheetView.findViewById<SearchView>(R.id.searchViewInAlert)?.setOnCloseListener(UserGroupSearchCloseListener(this, bottomSheetView))

        bottomSheetView.let {
            // The content view must be set first: BottomSheetBehavior.from needs the parent that
            // the sheet gives the view when it is attached.
            bottomSheetDialog.setContentView(it)
            bottomSheetBehavior =
                BottomSheetBehavior.from(bottomSheetView.parent as View)
            // For an editable field, the field's current values seed selectedList before the
            // first fetch. userGroupList starts empty here.
            if (arguments?.getBoolean("is_editable") == true) {
                // In the read-only branch this seeding does not happen; setUpAdapter puts the
                // values straight into the rows instead.
                layoutItem?.fieldContent?.listFieldValue?.let { selectedList.addAll(it) }

                // fetch static list for empty string
                fetchUserGroupList("", 0, selectedList)
                // Runs after the fetch is issued; the LiveData result reaches the observer only
                // once the fragment is started, which is after this method returns.
                setUpAdapter(
                    it.findViewById(R.id.list_dialog),
                    layoutItem,
                    userGroupList,
                    true
                )
                // Only editable sheets can confirm a selection.
                it.findViewById<ImageView>(R.id.button_done).visibility = View.VISIBLE
                layoutItem?.fieldDefinition?.let { mFieldDefinition ->
                    layoutItem?.fieldDefinition?.let { fieldDefinition ->
                        val showRadioButtons = fieldDefinition.showRadioButtons()
                        // The heading depends on whether the field shows radio buttons; activity!!
                        // throws if the fragment is detached.
                        ActivityUtils.setFieldHeading(
                            it.findViewById(R.id.text_user_group),
                            mFieldDefinition, activity!!,
                            showRadioButtons
                        )
                    }
                }
            } else {
                // Read-only mode issues no request and attaches no scroll listener.
                setUpAdapter(
                    it.findViewById(R.id.list_dialog),
                    layoutItem,
                    userGroupList,
                    false
                )

                // Hiding both done and search leaves the sheet as a plain list of the field's
                // current values.
                it.findViewById<ImageView>(R.id.button_done).visibility = View.GONE
                // hide search view if not editable
                bottomSheetView.findViewById<SearchView>(R.id.searchViewInAlert).visibility =
                    View.GONE
            }
        }
        return bottomSheetDialog
    }

    // marks the field as edited and refreshes the page
    fun refreshPage(layoutItem: LayoutItem?) {
        // layoutItem!! throws on null. The field id is recorded before reload is requested, and
        // the field is marked edited afterwards.
        ActivityUtils.setLastEditedFieldId(layoutItem!!.fieldId)
        refreshListener.reload()
        layoutItem.fieldDefinition.isFieldEdited = true
    }

    // search view visibility on search close
    private fun setVisibilityOnSearchClosed(root: View) {
        // Undoes setVisibilityOnSearchPressed for the same three views.
        root.findViewById<TextView>(R.id.dialog_title).setVisibility(View.VISIBLE)
        root.findViewById<ImageView>(R.id.button_cancel).setVisibility(View.VISIBLE)
        root.findViewById<ImageView>(R.id.button_back).setVisibility(View.GONE)
    }

    // search view visibility on search open
    private fun setVisibilityOnSearchPressed(root: View) {
        // While searching, the title and cancel button give way to the back button.
        root.findViewById<TextView>(R.id.dialog_title).setVisibility(View.GONE)
        root.findViewById<ImageView>(R.id.button_cancel).setVisibility(View.GONE)
        root.findViewById<ImageView>(R.id.button_back).setVisibility(View.VISIBLE)
        searchViewInAlert.apply {
            // Unlike the other lookups of this button, this one has no safe call and throws if the
            // SearchView lacks it.
            findViewById<ImageView>(R.id.search_close_btn).setVisibility(View.GONE)
        }
    }

    // adapter setup
    private fun setUpAdapter(
        recyclerView: RecyclerView,
        layoutItem: LayoutItem?,
        rows: ArrayList<ListFieldValue>,
        isEditable: Boolean
    ) {
        // A new LinearLayoutManager is made for each setup; the scroll listener below needs it to
        // track positions.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Only editable sheets page through server results.
        if (isEditable) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val onScrollListener =
                object :
                    EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    // The guard and isShowCheckBox are read at call time, so they see values set
                    // after this listener was created.
                    override fun onLoadMore(page: Int, totalItemsCount: Int): Boolean {
                        // A page loads only if it is within maxCount and currentPageCount is still
                        // below maxCount. With both at their initial 0, 0 < 0 fails.
                        if (page <= maxCount && currentPageCount < maxCount) {
                            when {
                                searchQuery.isNotEmpty() -> {
                                    // Only a new single choice replaces the selection; other chosen values stay.
                                    if (!isShowCheckBox && adapter.changed)
                                        // Runs before updateList so the reset applies to the
                                        // selection that is merged and sent.
                                        ActivityUtils.resetList(selectedList)
                                    // Both branches do the same steps and send the current
                                    // searchQuery, so an empty query pages the unfiltered list.
                                    ActivityUtils.updateList(selectedList, userGroupList)
                                    fetchUserGroupList(
                                        searchQuery,
                                        page,
                                        selectedList
                                    )
                                }
                                else -> {
                                    // Only a new single choice replaces the selection; other chosen values stay.
                                    if (!isShowCheckBox && adapter.changed)
                                        ActivityUtils.resetList(selectedList)
                                    ActivityUtils.updateList(selectedList, userGroupList)
                                    fetchUserGroupList(
                                        searchQuery,
                                        page,
                                        selectedList
                                    )
                                }
                            }

                            // If page is 3, count is 23. When currentPageCount is 0 it becomes 23, and
                            // afterwards a positive currentPageCount is kept unless count equals it.
                            val count = page + 20

                            val stateCount = if (count != currentPageCount && currentPageCount > 0) {
                                currentPageCount
                            } else {
                                count
                            }
                            currentPageCount = stateCount

                        }
                        // Returns true whether or not the guard let a page load.
                        return true
                    }
                }

            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(onScrollListener)
        } else {
            // The rows come only from the field's stored values, with no request.
            layoutItem?.fieldContent?.listFieldValue?.let {
                rows.addAll(it)
            }
        }

        layoutItem?.let {
            // This assignment is made whenever layoutItem is present, overriding the default of
            // true.
            isShowCheckBox = it.fieldDefinition.showCheckBoxes()
            // The adapter gets a no-op callback and an editable flag that defaults to false when
            // the argument is missing.
            adapter = UserGroupDialogAdapter(
                isShowCheckBox,
                { },
                arguments?.getBoolean("is_editable") ?: false,
                rows
            )
            recyclerView.adapter = adapter
        }
    }

    // fetch user group and model list
    fun fetchUserGroupList(
        searchString: String,
        offset: Int,
        selectedValues: ArrayList<ListFieldValue>
    ) {
        // Done stays disabled while a request is pending; this class never sets it back to
        // enabled.
        buttonDone.isEnabled = false
        progressBar.setVisibility(View.VISIBLE)
        val factory = RecordDetailViewModelFactory(activity?.application as ArcherApplication)
        // The record screen's view model, which knows the record's id.
        recordDetailViewModel = ViewModelProviders.of(activity!!, factory)
            .get(RecordDetailViewModel::class.java)
        listDialog.setOnTouchListener(ConsumeTouchListener.instance)

        // With a null fieldId no request is made, and the disabled button and visible spinner stay
        // as set above.
        layoutItem?.fieldId?.let {
            // The offset is sent as a string; the record id comes from the shared view model, not
            // from this fragment.
            recordDetailViewModel.fetchUserGroupList(
                it,
                recordDetailViewModel.selectedRecordId,
                searchString,
                offset.toString(),
                layoutItem?.fieldDefinition?.isRecordPermission
            )
                .observe(this, UserGroupResponseHandler<Any>(this, searchString, offset, selectedValues))
        }
    }

    override fun onStart() {
        super.onStart()
        // Together with the full-height root set in onCreateDialog, this opens the sheet fully
        // expanded instead of at its peek height.
        bottomSheetBehavior?.state = (BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A search typed just before the sheet closed is not fetched.
        mHandler.removeCallbacksAndMessages(null)
    }
}
