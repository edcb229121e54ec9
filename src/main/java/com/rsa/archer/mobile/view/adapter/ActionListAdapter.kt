/*
 * Each row is the platform's simple_list_item_1 TextView showing the action's transition name, and
 * the row count is the size of the list given at construction.
 */
package com.rsa.archer.mobile.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rsa.archer.mobile.data.model.request.WorkFlowQueueAction

/**
 * The record's workflow actions in the action sheet, one row each; a tap hands the action to the
 * listener.
 */
class ActionListAdapter(
    private val actions: List<WorkFlowQueueAction>,
    private val listener: ActionClickListener
) : RecyclerView.Adapter<ActionListAdapter.ActionViewHolder>() {

    interface ActionClickListener {
        fun onActionClick(action: WorkFlowQueueAction)
    }

    /**
     * Holds no cached views, because the row itself is the TextView.
     */
    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The root of simple_list_item_1 is a TextView, which onBindViewHolder relies on when it
     * casts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = actions[position]
        (holder.itemView as TextView).text = action.workflowTransitionName
        /**
         * The click listener captures the bound action, so a recycled row reports its new action
         * after it is bound again.
         */
        holder.itemView.setOnClickListener { listener.onActionClick(action) }
    }

    override fun getItemCount(): Int = actions.size
}
