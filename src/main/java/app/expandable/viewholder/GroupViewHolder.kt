package app.expandable.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.expandable.listener.OnGroupClickListener

/**
 * A group header row; a click on it goes to the adapter set with setAdapter.
 */
open class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private var listener: OnGroupClickListener? = null

    init {
        itemView.setOnClickListener(this)
    }

    fun setAdapter(listener: OnGroupClickListener) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        listener?.onGroupClick(adapterPosition)
    }
}
