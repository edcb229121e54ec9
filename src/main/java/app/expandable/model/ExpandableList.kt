package app.expandable.model

import app.expandable.model.ExpandableListPosition.ListItemType
import com.rsa.archer.mobile.view.expandableRecyclerview.models.ExpandableGroup

/**
 * The groups of an expandable list and which of them are expanded; maps flat list positions to
 * group and child positions.
 */
class ExpandableList(val groups: List<ExpandableGroup<*>>) {

    val expandedGroups = BooleanArray(groups.size)

    /** The header row, plus the children when the group is expanded. */
    fun getVisibleItemCount(groupIndex: Int): Int =
        if (expandedGroups[groupIndex]) (groups[groupIndex].items?.size ?: 0) + 1 else 1

    fun getExpandableListPosition(flatPos: Int): ExpandableListPosition? {
        var remaining = flatPos
        for (i in groups.indices) {
            val count = getVisibleItemCount(i)
            if (remaining == 0) return ExpandableListPosition(ListItemType.groupType(), i, -1)
            if (remaining < count) return ExpandableListPosition(ListItemType.childType(), i, remaining - 1)
            remaining -= count
        }
        return null
    }

    fun getExpandableGroup(listPos: ExpandableListPosition): ExpandableGroup<*> = groups[listPos.groupIndex]

    /** The flat position of a group's header row. */
    fun getFlattenedGroupIndex(groupIndex: Int): Int {
        var flatPos = 0
        for (i in 0 until groupIndex) flatPos += getVisibleItemCount(i)
        return flatPos
    }
}
