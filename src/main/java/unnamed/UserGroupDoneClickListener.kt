package unnamed

import android.view.View
import app.action.UserGroupDialogFragment
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import app.util.ActivityUtils

/**
 * Case 0 closes the dialog; case 1 validates and commits; any other case throws on click.
 */
class UserGroupDoneClickListener(
       val case:Int, val dialog: UserGroupDialogFragment
) : View.OnClickListener {


    override fun onClick(v: View) {
        when (case) {

            0 -> {
                dialog.dismiss()
            }
            1 -> {
                if (dialog.searchViewInAlert.hasFocus())
                    dialog.searchViewInAlert.clearFocus()

                // The field's own list, refilled in place below; if null, a new list that no field
                // holds yet, which the field then takes.
                val fieldValues: ArrayList<ListFieldValue> = dialog.layoutItem?.fieldContent?.listFieldValue as ArrayList<ListFieldValue>? ?: arrayListOf()
                // The shown rows' choices join those made before a search or on other pages.
                ActivityUtils.updateList(dialog.selectedList, dialog.userGroupList)
                val selectionCount = dialog.selectedList.size
                val minSelection = dialog.layoutItem?.fieldDefinition?.minimumSelection
                var isMinimumSelection = true
                minSelection?.let {
                    isMinimumSelection =
                            ActivityUtils.isAtLeastMinimum(it, selectionCount)
                }
                // Each limit is checked separately, so one tap can show both messages; a null
                // limit always passes.
                if(!isMinimumSelection && minSelection!=null)
                    ActivityUtils.showSelectionMessage(dialog.activity, dialog.context?.getString(R.string.select_min_options), minSelection)

                val maxSelection = dialog.layoutItem?.fieldDefinition?.maximumSelection
                var isMaximumSelection = true
                maxSelection?.let { isMaximumSelection = ActivityUtils.isWithinMaximum(maxSelection, selectionCount) }
                if(!isMaximumSelection && maxSelection!=null)
                    ActivityUtils.showSelectionMessage(dialog.activity, dialog.context?.getString(R.string.select_max_options), maxSelection)

                // The field's list is only replaced when both selection limits are met
                if (isMinimumSelection && isMaximumSelection && dialog.isLoadingComplete) {
                    // Reached only once loading completes; before that a valid tap leaves the
                    // dialog open with no message.
                    fieldValues.clear()
                    fieldValues.addAll(dialog.selectedList)
                    dialog.layoutItem?.fieldContent?.listFieldValue = fieldValues
                    dialog.dismiss()
                    dialog.refreshPage(dialog.layoutItem)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
