/*
 * Handles typing in the search box of UserGroupDialogFragment: it resets selection state at once
 * and runs fetchUserGroupList only after the typing pauses. It reads and writes the fragment's
 * shared selectedList, userGroupList, adapter and searchQuery, and it uses the fragment's mHandler
 * as the delay timer.
 */
package app.action

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import app.util.ActivityUtils
import com.rsa.archer.mobile.R

class UserGroupQueryTextListener (private val userGroupDialogFragment: UserGroupDialogFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        if (query.isEmpty()) {
            userGroupDialogFragment.searchViewInAlert.findViewById<ImageView>(R.id.search_close_btn).visibility = View.GONE
        }
        // When checkboxes are hidden and the adapter reports a change on a non-empty list, the
        // selection is reset before it is synced with the list.
        if (!userGroupDialogFragment.isShowCheckBox && (userGroupDialogFragment.adapter.changed && userGroupDialogFragment.userGroupList.size != 0))
            ActivityUtils.resetList(userGroupDialogFragment.selectedList)
        ActivityUtils.updateList(userGroupDialogFragment.selectedList, userGroupDialogFragment.userGroupList)
        userGroupDialogFragment.searchQuery = ""
        userGroupDialogFragment.listDialog.setOnTouchListener(ConsumeTouchListener.instance)
        // Run the search only after typing has paused
        userGroupDialogFragment.mHandler.removeCallbacksAndMessages(null)
        userGroupDialogFragment.mHandler.postDelayed({
            userGroupDialogFragment.searchQuery = query
            userGroupDialogFragment.userGroupList.clear()
            userGroupDialogFragment.adapter.notifyDataSetChanged()
            userGroupDialogFragment.fetchUserGroupList(query.trim(),0,userGroupDialogFragment.selectedList)
        }, 500L)

        return false
    }
}
