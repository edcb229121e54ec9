/*
 * Debounces typing in a ContentReferenceDialog's search field and turns it into a server fetch.
 * Each change first syncs the owner's selection against the current list, clears searchQuery and
 * makes the list swallow touches. After 500 ms without further typing, it empties the list and
 * fetches from offset 0 with the trimmed query.
 */
package app.action

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import app.util.ActivityUtils
import com.rsa.archer.mobile.R

class ContentReferenceQueryTextListener(private val owner: ContentReferenceDialog) : SearchView.OnQueryTextListener{

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false leaves submit handling to SearchView itself.
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        if(query.isEmpty()){
            owner.searchViewInAlert.findViewById<ImageView>(R.id.search_close_btn).visibility = View.GONE
        }
        // Selection is reset only in single-select mode, once the adapter reports a change and the
        // list has entries.
        if (!owner.isShowCheckBox && owner.adapter.changed && owner.contentReferenceList.size != 0) {
            ActivityUtils.resetList(owner.selectedList)
        }
        ActivityUtils.updateList(
            owner.selectedList,
            owner.contentReferenceList
        )
        // Until the delayed block runs, the owner sees an empty query; it gets the new text only
        // when the fetch starts.
        owner.searchQuery = ""
        owner.listDialog.setOnTouchListener { _, _ -> true }
        // Debounce: only the last query typed within the delay is fetched
        owner.mHandler.removeCallbacksAndMessages(null)
        owner.mHandler.postDelayed({
            // The stored query keeps its spaces while the fetch gets the trimmed text, so typing "
            // risk " stores " risk " but fetches "risk".
            owner.searchQuery = query
            owner.contentReferenceList.clear()
            // The list is emptied and redrawn before the fetch, so old rows are gone while new
            // results load from offset 0.
            owner.adapter.notifyDataSetChanged()
            owner.fetchContentReferenceList(
                0,
                query.trim(),
                owner.selectedList
            )
        }, 500L)
        return false
    }
}
