/*
 * Backs an ExpandableListView with a list of question titles and a map from each title to its
 * answer lines. Positions index the titles, and the map is looked up by title text. Group rows
 * show the question with an up or down arrow that follows the expansion state, and child rows show
 * the answer text.
 */
package app.dialog.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.rsa.archer.mobile.R

/**
 * The FAQ: each question is a group, its answer the group's child.
 */
class FaqExpandableAdapter(
    private val listView: ExpandableListView,
    private val context: Context,
    private val titles: ArrayList<String>,
    private val details: HashMap<String, List<String>>
) : BaseExpandableListAdapter() {

    override fun getGroupCount() = titles.size

    /**
     * A title missing from the map gives zero children; two equal titles share one entry and so
     * the same answers.
     */
    override fun getChildrenCount(groupPosition: Int) = details[titles[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int) = titles[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) = details[titles[groupPosition]]!![childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused, and the text and arrow are reset on each call, so
        // another group's state does not carry over.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_faq_group, parent, false)
        view.findViewById<TextView>(R.id.tv_faq_question).text = getGroup(groupPosition)
        view.findViewById<ImageView>(R.id.iv_faq_arrow).setImageResource(if (isExpanded) R.drawable.ic_up_arrow else R.drawable.ic_down_faq)
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // The child layout's root must be a TextView, because the view is cast to one before its
        // text is set.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_faq_child, parent, false)
        (view as TextView).text = getChild(groupPosition, childPosition)
        return view
    }
}
