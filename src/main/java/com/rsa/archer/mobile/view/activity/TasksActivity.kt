/*
 * Shows the task list inside a navigation drawer and sends drawer picks, search text, dialog
 * button callbacks and logout through this one activity. onCreate sets up the toolbar, drawer
 * toggle and view model, then selects the first drawer item so a task list fragment can be
 * attached with this activity as its empty-state listener. Text typed into the action-bar search
 * goes to that fragment, and the fragment in turn shows or hides the search item. isLogout and
 * clearData are shared state: drawer choices and the first-run alert set them, and the dialog
 * callbacks and logout() read them.
 */
package com.rsa.archer.mobile.view.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.navigation.NavigationView
import app.constants.AppConstants
import com.rsa.archer.mobile.ArcherApplication
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.LogoutResponse
import app.util.ActivityUtils
import app.constants2.AppState
import app.constants2.ExtraKey
import app.constants2.ProgressDialog
import app.action.CustomAlertDialog
import app.action.OnAlertDialogListener
import app.view.tasklist.TaskListFragment
import app.login.viewmodel.TaskListViewModelFactory
import app.login.viewmodel.TaskListViewModel

class  TasksActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SearchView.OnQueryTextListener,TaskListFragment.EmptyStateListener,OnAlertDialogListener {
    private  var  mDrawerLayout: DrawerLayout? = null
    /**
     * Set only in the task-list branch of selectDrawerItem, where it is used to build the fragment
     * by reflection.
     */
    private  var  mFragmentClass: Class<*>? = null
    /**
     * Starts as a fragment that is never attached; onQueryTextChange sends text to whatever
     * instance is held here, so this must be replaced whenever a new list fragment is committed.
     */
    private var mFragment: Fragment = TaskListFragment()
    private lateinit var mContext: Context

    /**
     * Decides what the shared alert callbacks do: true once the logout item is chosen, false while
     * the first-run info alert is shown.
     */
    private  var  isLogout = false
    /**
     * Read by logout() to choose between wiping app data and only marking the user as logged out.
     */
    var clearData = false
    private lateinit var mTaskListViewModel: TaskListViewModel
    private var searchView: SearchView? = null
    /**
     * Stays null until onCreateOptionsMenu runs, which is why onEmptyStateChanged uses ?. calls.
     */
    private var searchItem: MenuItem? = null

    /**
     * This activity passes itself to CustomAlertDialog as the listener, so these callbacks serve
     * the first-run alert and any dialog that uses the same listener.
     */
    override fun positiveButtonPressed() {
        // reset shared selection state
        ActivityUtils.pendingAlertListener =null
        // The first-run alert clears isLogout before it shows, so for that alert this does only
        // the reset above.
        if(isLogout)
             logout()
    }

    /**
     * Opens the FAQ screen, but only when the dialog is not part of logging out.
     */
    override fun neutralButtonPressed() {
        if(!isLogout) {
            val intent = Intent(this@TasksActivity, FaqActivity::class.java)
            startActivity(intent)
        }
    }

    override fun negativeButtonPressed() {
    }

    /**
     * Hides the soft keyboard when a touch ends or moves outside the focused text field, then
     * always passes the event on.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val focusedView = currentFocus
        var isPlainEditText = false
        if (focusedView != null && focusedView is EditText) {
            // Focused views whose class lives in android.webkit are left alone.
            isPlainEditText = !focusedView::class.java.name.startsWith("android.webkit.")


            if (isPlainEditText && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE)) {
                val location = IntArray(2)
                focusedView.getLocationOnScreen(location)
                // Turns screen coordinates into the parent's coordinates so they can be compared
                // with left/right/top/bottom. Example: the field has left=40 and sits at screen
                // x=100, and the touch is at rawX=90, so x=90+40-100=30, which is below 40, so the
                // keyboard is hidden.
                val x = event.rawX + focusedView.left - location[0]
                val y = event.rawY + focusedView.top - location[1]
                if ((x < focusedView.left || x > focusedView.right || y < focusedView.top || y > focusedView.bottom) && this.window != null)
                    (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        this.window.decorView.windowToken, 0
                    )
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Stateless and shared; cancelling closes the logout dialog without calling logout().
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.cancel()
        }

    }

    /**
     * When the drawer is open, Back only closes it and does not leave the screen.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasks)

        mContext = this

        val textViewAppVersionNumber = findViewById<TextView>(R.id.version)
        textViewAppVersionNumber.text =
            HtmlCompat.fromHtml(getString(R.string.text_version_number) + "1.4.0", HtmlCompat.FROM_HTML_MODE_LEGACY)
        val taskListViewModelFactory = TaskListViewModelFactory(this.application as ArcherApplication)
        // The factory gives the view model the application object, and ViewModelProviders returns
        // the same instance for this activity across configuration changes.
        mTaskListViewModel =
            ViewModelProviders.of(this, taskListViewModelFactory).get(TaskListViewModel::class.java)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        mDrawerLayout = findViewById(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val drawerToggle = ActionBarDrawerToggle(
            this, mDrawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        mDrawerLayout?.addDrawerListener(drawerToggle)
        // Matches the toolbar toggle icon to the drawer's current open or closed state.
        drawerToggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)

        navigationView.setCheckedItem(R.id.nav_tasks)
        // Called directly rather than through the listener; if item 0 is none of the ids handled
        // in selectDrawerItem, the else branch attaches the task list.
        selectDrawerItem(navigationView.menu.getItem(0))

        if (navigationView.isSelected) {
        }

        // Clears the logged-out flag that logout() sets when the user chooses to keep data.
        AppConstants.getAppSharedPreference().setLoggedOut(false)

        /// show info alert on first  time only
        if (AppConstants.getAppSharedPreference().shouldShowTaskListInfo()) {
            // Sets the shared alert callbacks to their non-logout behaviour before the info alert
            // can call them.
            isLogout=false
            val alertTitle = getString(R.string.text_Welcome_to_RSA_Archer_suit)
            val alertMessage =
                getString(R.string.text_Only_tasks_enabled_by_your_admin_will_be_available)
            val gotItButtonText = getString(R.string.text_got_it)
            val learnMoreButtonText = getString(R.string.text_Learn_more_tasklist)

            CustomAlertDialog(
                2, alertTitle, alertMessage,
                gotItButtonText, "not applicable", learnMoreButtonText, false, this,
                this
            ).basicAlert()

            //don't show second time
            AppConstants.getAppSharedPreference().setShowTaskListInfo(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tasks, menu)
        searchItem = menu.findItem(R.id.action_search)
        // Adding the query listener here is what sends typed text to onQueryTextChange.
        searchView = searchItem?.actionView as SearchView
        searchView?.setOnQueryTextListener(this)
        searchView!!.isIconified = true
        searchView!!.queryHint = getString(R.string.text_search_here)
        return true
    }

    /**
     * Closes the drawer even for items that start another activity.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectDrawerItem(item)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

     /**
      * The FAQ and privacy branches return early, so the checked item and title stay unchanged;
      * the terms, logout and task-list branches fall through and mark the item, set the title to
      * tasks and close the drawers.
      */
     private fun selectDrawerItem(menuItem: MenuItem) {
         when (menuItem.itemId) {
             R.id.nav_faq -> {
                 val intent = Intent(this@TasksActivity, FaqActivity::class.java)
                 startActivity(intent)
                 return
             }
             R.id.nav_terms_and_conditions -> {
                 val intent = Intent(this@TasksActivity, TermsAndConditionActivity::class.java)
                 // Passes this class's simple name so the terms screen knows which screen opened
                 // it.
                 intent.putExtra(ExtraKey.FROM_ACTIVITY.key, TasksActivity::class.simpleName)
                 startActivity(intent, null)
             }
             R.id.nav_privacy_policy -> {
                 val intent = Intent(this@TasksActivity, WebViewActivity::class.java)
                 intent.putExtra(
                     "link",
                     getString(R.string.link_privacy_policy)
                 )
                 intent.putExtra(
                     "toolbar_title",
                     getString(R.string.menu_privacy_policy)
                 )
                 startActivity(intent)
                 return
             }
             R.id.nav_logout -> {
                 isLogout = true
                 val view = View.inflate(this, R.layout.checkbox, null)
                 val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
                 // Converts the dimension resource to whole pixels; the bottom padding is left at
                 // zero.
                 val paddingSize = mContext.resources.getDimension(R.dimen.dp_20).toInt()
                 view.setPadding(paddingSize, paddingSize, paddingSize, 0)
                 checkBox.isChecked = false
                 // Reset to match the unchecked box. The listener flips the value on each change
                 // instead of reading isChecked, so checking sets it true and unchecking sets it
                 // false again.
                 clearData = false
                 checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                     override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                         clearData=!clearData
                     }
                 })
                 checkBox.text = getString(R.string.text_logout_string)
                 // Cannot be cancelled, so only Yes or No close it; Yes calls logout() directly,
                 // without going through positiveButtonPressed.
                 AlertDialog.Builder(this)
                     .setView(view)
                     .setCancelable(false)
                     .setPositiveButton(getString(R.string.text_yes), object : DialogInterface.OnClickListener {
                         override fun onClick(dialog: DialogInterface, which: Int) {
                             logout()
                         }
                     })
                     .setNeutralButton(getString(R.string.text_no), CancelClickListener)
                     .show()
                     .getButton(AlertDialog.BUTTON_NEUTRAL)
                     .setTextColor(getColor(R.color.colorBlack))
             }
             else -> {
                 mFragmentClass = TaskListFragment::class.java
                // Makes a fresh fragment and registers the listener before the commit, so
                // empty-state callbacks reach this activity.
                mFragment =  mFragmentClass?.newInstance() as Fragment
                 (mFragment as TaskListFragment).setListener(this)

                 val fragmentManager = supportFragmentManager
                 val fragmentTransaction = fragmentManager.beginTransaction()
                 // Replace takes out whatever fragment fl_content held before.
                 fragmentTransaction.replace(R.id.fl_content, mFragment)
                 fragmentTransaction.commit()
             }

         }

        menuItem.isChecked = true
        title = getString(R.string.menu_tasks)
        mDrawerLayout?.closeDrawers()

    }


    /**
     * With no tasks, the search item is hidden and any open search view is collapsed and loses
     * focus.
     */
    override fun onEmptyStateChanged(hasTasks: Boolean) {
        searchItem?.isVisible = hasTasks
        if (!hasTasks) {
            searchView?.clearFocus()
            searchItem?.collapseActionView()
        }

    }

    /**
     * Returning false leaves submit handling to SearchView; filtering happens as the text changes.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query reaches the fragment as an empty string.
        if (mFragment is TaskListFragment)
            (mFragment as TaskListFragment).update(newText.orEmpty())
        return false
    }


    /**
     * Shows a progress dialog and observes the view model's logout result for this activity's
     * lifecycle. Each time it emits, the session token is cleared and the next screen is chosen
     * from clearData.
     */
    private fun logout(){
        val progressDialog = ProgressDialog.instance
        progressDialog.showDialog(mContext, getString(R.string.text_logging_out))
         mTaskListViewModel.logout().observe(this, Observer<LogoutResponse> {

             AppState.instance.setSessionToken("")
             val intent: Intent
             if (clearData) {
                 ActivityUtils.clearAppData(mContext)
                 intent = Intent(this@TasksActivity, LoginOptionActivity::class.java)
             } else {
                 AppConstants.getAppSharedPreference().setLoggedOut(true)
                 intent = Intent(this@TasksActivity, InstanceDetailsActivity::class.java)
             }
             // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back
             // cannot return to the task list.
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
             startActivity(intent)
             // The progress dialog is hidden only after the next screen has been started.
             ProgressDialog.instance.hideDialog(mContext)
         })
    }
}
