package app.expandable.adapter

import app.expandable.listener.ExpandCollapseListener
import app.expandable.model.ExpandableList
import app.expandable.model.ExpandableListPosition

/**
 * Expands and collapses the groups of the list and tells the listener which rows changed.
 */
class ExpandCollapseController(val expandableList: ExpandableList, private val listener: ExpandCollapseListener) {

    /** Toggles the group of the row; true when it was expanded before. */
    fun onGroupClick(flatPos: Int): Boolean {
        val listPos = expandableList.getExpandableListPosition(flatPos)!!
        val expanded = expandableList.expandedGroups[listPos.groupIndex]
        if (expanded) collapseGroup(listPos) else expandGroup(listPos)
        return expanded
    }

    fun expandItem(flatPos: Int) {
        expandGroup(expandableList.getExpandableListPosition(flatPos)!!)
    }

    private fun expandGroup(listPos: ExpandableListPosition) {
        expandableList.expandedGroups[listPos.groupIndex] = true
        listener.onGroupExpanded(expandableList.getFlattenedGroupIndex(listPos.groupIndex) + 1,
            expandableList.groups[listPos.groupIndex].items?.size ?: 0)
    }

    private fun collapseGroup(listPos: ExpandableListPosition) {
        expandableList.expandedGroups[listPos.groupIndex] = false
        listener.onGroupCollapsed(expandableList.getFlattenedGroupIndex(listPos.groupIndex) + 1,
            expandableList.groups[listPos.groupIndex].items?.size ?: 0)
    }
}
