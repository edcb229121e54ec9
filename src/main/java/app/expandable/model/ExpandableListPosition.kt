package app.expandable.model

/**
 * A row of an expandable list: a group header (childPos -1) or a child of the group.
 */
class ExpandableListPosition(val type: Int, val groupIndex: Int, val childPos: Int) {

    object ListItemType {
        fun childType() = 1
        fun groupType() = 2
    }
}
