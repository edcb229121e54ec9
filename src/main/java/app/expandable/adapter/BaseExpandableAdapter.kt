package app.expandable.adapter

import androidx.recyclerview.widget.RecyclerView
import app.expandable.listener.ExpandCollapseListener
import app.expandable.listener.OnGroupClickListener
import app.expandable.model.ExpandableList
import app.expandable.viewholder.ChildViewHolder
import app.expandable.viewholder.GroupViewHolder
import com.rsa.archer.mobile.view.expandableRecyclerview.models.ExpandableGroup

/**
 * Base wrapper Adapter class for enable an expandable list view and making it as recyclerview
 *
 * @param GVH The [GroupViewHolder] implementation to be used by your adapter.
 * @param CVH The [ChildViewHolder] implementation to be used by your adapter.
 * @param groups The list of [ExpandableGroup] to be used by your adapter.
 */

abstract class BaseExpandableAdapter<GVH : GroupViewHolder, CVH : ChildViewHolder>(groups: List<ExpandableGroup<*>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ExpandCollapseListener, OnGroupClickListener {

    /**
     * The controller is built on this same instance, so expand state and the visible item counts
     * always agree.
     */
    var expandableList : ExpandableList

    var groupClickListener: OnGroupClickListener? = null

    val expandCollapseController: ExpandCollapseController

    init {
        expandableList = ExpandableList(groups)
        expandCollapseController = ExpandCollapseController(expandableList, this)
    }

    /**
     * {@inheritDoc}
     */
    override fun getItemCount(): Int {
        // Total flat rows is the sum over groups of each group's visible rows. For example, one
        // collapsed group plus one expanded group with three children gives 1 + 4 = 5.
        var itemCount = 0
        for (i in 0 until expandableList.groups.size) {
            itemCount += expandableList.getVisibleItemCount(i)
        }
        return itemCount
    }

    /**
     * {@inheritDoc}
     */
    override fun getItemViewType(position: Int): Int {
        return expandableList.getExpandableListPosition(position)!!.type
    }

    /**
     * {@inheritDoc}
     */
    override fun onGroupClick(flatPos: Int): Boolean {
        // The external listener is told about the click first, but only the controller's answer is
        // returned.
        if (groupClickListener != null) {
            groupClickListener!!.onGroupClick(flatPos)
        }
        return expandCollapseController.onGroupClick(flatPos)
    }

    /**
     * The header row changes its arrow and the group's children appear below it.
     */
    override fun onGroupExpanded(positionStart: Int, itemCount: Int) {
        notifyItemChanged(positionStart - 1)
        if (itemCount > 0) notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onGroupCollapsed(positionStart: Int, itemCount: Int) {
        notifyItemChanged(positionStart - 1)
        if (itemCount > 0) notifyItemRangeRemoved(positionStart, itemCount)
    }
}
