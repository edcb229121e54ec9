/*
 * Receives a group header click as its flat adapter position.
 */
package app.expandable.listener

interface OnGroupClickListener {
    fun onGroupClick(flatPos: Int): Boolean
}
