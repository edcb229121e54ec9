/*
 * Filters a ValueListDialogFragment's list on the device, right away, on every text change, and
 * keeps the selection in step with both the filtered and the full list. Each pass clears
 * adapter.changed, filters with the lowercased query, then either shows the "no result" text or
 * runs a fixed sequence of ActivityUtils calls that move selection state between
 * owner.selectedList, the filtered values and owner.valueList. An empty query ends with one more
 * sync against the full list.
 */
package app.action

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import app.util.ActivityUtils
import com.rsa.archer.mobile.R

class ValueListQueryTextListener(private val owner: ValueListDialogFragment) : SearchView.OnQueryTextListener{

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        if(query.isEmpty()){
            owner.searchViewInAlert.findViewById<ImageView>(R.id.search_close_btn).visibility = View.GONE
        }
        // Cleared before filtering, so the later changed check reflects only what happens during
        // this call.
        owner.adapter.changed = false
        if(!owner.isShowCheckBox) {
            ActivityUtils.resetList(owner.selectedList)
        }
        ActivityUtils.updateList(
            owner.selectedList,
            owner.valueList
        )
        // Lowercasing makes the filter input case-insensitive on the query side: "RISK" is passed
        // on as "risk".
        owner.adapter.filter(query.toLowerCase())
        val filteredValues = owner.adapter.availableValues
        // The empty state needs both no matches and no selection; with something selected, the
        // list stays visible even when nothing matches.
        if (filteredValues.size == 0 && owner.selectedList.isEmpty()) {
            owner.tvNoResultFound.visibility = View.VISIBLE
            owner.listDialog.visibility = View.GONE

        } else {
            owner.tvNoResultFound.visibility = View.GONE
            owner.listDialog.visibility = View.VISIBLE
            ActivityUtils.applySelection(
                filteredValues,
                owner.selectedList
            )
            ActivityUtils.mergeSelection(
                filteredValues,
                owner.selectedList
            )
            if (owner.adapter.changed) {
                // Clears the selected flag on each full-list entry whose itemId appears in
                // selectedList, comparing every pair: 200 values and 3 selections make 600
                // comparisons.
                for (value in owner.valueList) {
                    for (selected in owner.selectedList) {
                        if (value.itemId == selected.itemId) {
                            if (value.isSelected) {
                                value.isSelected = false
                            }
                        }
                    }
                }
            }
            if (!owner.isShowCheckBox) {
                ActivityUtils.resetList(owner.selectedList)
            }
            ActivityUtils.updateList(
                owner.selectedList,
                filteredValues
            )
            // After the selection settles on the filtered values, it is carried back to the full
            // valueList so the flags agree outside the current filter.
            owner.updateValueListSelection(
                owner.selectedList, owner.valueList
            )
            ActivityUtils.applySelection(
                owner.valueList,
                owner.selectedList
            )
            ActivityUtils.mergeSelection(
                owner.valueList,
                owner.selectedList
            )
        }
        // When the query is cleared, the selection is synced once more against the full list,
        // which the filter now shows in full.
        if(query.isEmpty()){
            if(!owner.isShowCheckBox) {
                ActivityUtils.resetList(owner.selectedList)
            }
            ActivityUtils.updateList(
                owner.selectedList,
                owner.valueList
            )
        }
        // Returning false leaves SearchView's own handling in place.
        return false
    }

}
