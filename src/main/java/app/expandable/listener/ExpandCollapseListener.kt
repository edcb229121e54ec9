package app.expandable.listener

/**
 * Told which flat rows a group's children take when it expands or collapses.
 */
interface ExpandCollapseListener {
    fun onGroupExpanded(positionStart: Int, itemCount: Int)

    fun onGroupCollapsed(positionStart: Int, itemCount: Int)
}
