/*
 * Handles clicks on a value-list dialog's buttons: case 0 only dismisses, while case 1 rebuilds
 * the dialog's selectedList from valueList, counts the choices and checks them against the field's
 * minimum and maximum selection. A broken limit shows a message and leaves both the field and the
 * dialog open. When both limits hold and loading is complete, the field's list is refilled from
 * selectedList, then the dialog closes and refreshes the page.
 */
package unnamed

import android.view.View
import app.action.ValueListDialogFragment
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import app.util.ActivityUtils

class ValueListDoneClickListener(val case: Int, val dialog: ValueListDialogFragment) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        // Any case other than 0 or 1 throws.
        when (case)
        {
            0 ->
            {
                dialog.dismiss()
            }
            1 ->
            {
                if (dialog.searchViewInAlert.hasFocus())
                    dialog.searchViewInAlert.clearFocus()

                // The field's own list, refilled in place below; if null, a new list that no field
                // holds yet, which the field then takes.
                val fieldValues: ArrayList<ListFieldValue> = dialog.layoutItem?.fieldContent?.listFieldValue as ArrayList<ListFieldValue>? ?: arrayListOf()
                ActivityUtils.clearList(dialog.selectedList)
                ActivityUtils.copyList(dialog.selectedList, dialog.valueList)
                // The count is taken from valueList, not from selectedList.
                val selectionCount = ActivityUtils.countSelected(dialog.valueList)
                val minSelection = dialog.layoutItem?.fieldDefinition?.minimumSelection
                var isMinimumSelection = true
                // With no limit set, the flag stays true and no message shows; with a minimum of 2
                // and one choice, the minimum message shows and the dialog stays open.
                minSelection?.let {
                    isMinimumSelection =
                            ActivityUtils.isAtLeastMinimum(it, selectionCount)
                }
                if(!isMinimumSelection && minSelection!=null)
                    ActivityUtils.showSelectionMessage(dialog.activity, dialog.context?.getString(R.string.select_min_options), minSelection)

                val maxSelection = dialog.layoutItem?.fieldDefinition?.maximumSelection
                var isMaximumSelection = true
                maxSelection?.let {
                    isMaximumSelection =
                            ActivityUtils.isWithinMaximum(maxSelection, selectionCount) }
                if(!isMaximumSelection && maxSelection!=null)
                    ActivityUtils.showSelectionMessage(dialog.activity, dialog.context?.getString(R.string.select_max_options), maxSelection)

                // The field's list is only replaced when both selection limits are met
                if (isMinimumSelection && isMaximumSelection && dialog.isLoadingComplete) {
                    // If loading is not complete, the dialog stays open with no message, even when
                    // both limits hold.
                    fieldValues.clear()
                    ActivityUtils.copyList(fieldValues, dialog.selectedList)
                    dialog.layoutItem?.fieldContent?.listFieldValue = fieldValues
                    dialog.dismiss()
                    dialog.refreshPage(dialog.layoutItem)
                }
            }
            else -> throw NullPointerException()
        }
    }

}
