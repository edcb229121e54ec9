package app.expandable.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A child row of a group.
 */
open class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
