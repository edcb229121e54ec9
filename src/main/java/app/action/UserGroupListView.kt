/*
 * Inflates item_user_group and shows one ListFieldValue entry as a name and an icon. The icon is
 * picked by comparing userGroupType with the USER and GROUP values of Participant; any other type
 * gets a link icon. When the row is not editable, the text turns grey and the icon drops to half
 * opacity. Only the link branch can become a tappable blue entry that opens TaskDetailsActivity
 * for the referenced record.
 */
package app.action

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.constants2.AppState
import app.constants2.Participant
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.rsa.archer.mobile.view.activity.TaskDetailsActivity

class UserGroupListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        init()
    }

    fun setData(isEditable: Boolean, isReferenceMobileReady: Boolean, data: ListFieldValue) {
        findViewById<TextView>(R.id.text_user_group).text = data.value
        // Only the non-editable case changes the colour; an editable row keeps whatever text
        // colour the layout or an earlier call gave it.
        if (!isEditable) {
            findViewById<TextView>(R.id.text_user_group)
                    .setTextColor(context.getColor(R.color.colorGrey1))
        }

        // A type matching neither USER nor GROUP lands in the last branch and is shown as a link.
        if (data.userGroupType.equals(Participant.USER.value)) {
            findViewById<ImageView>(R.id.image_user_group).setImageResource(R.drawable.ic_user)

            if (!isEditable) {
                findViewById<ImageView>(R.id.image_user_group).alpha = 0.5f
            }

        } else if (data.userGroupType.equals(Participant.GROUP.value)) {
            findViewById<ImageView>(R.id.image_user_group).setImageResource(R.drawable.ic_group)

            if (!isEditable) {
                findViewById<ImageView>(R.id.image_user_group).alpha = 0.5f
            }

        } else {
            findViewById<ImageView>(R.id.image_user_group).setImageResource(R.drawable.ic_link)

            if (!isEditable) {
                findViewById<ImageView>(R.id.image_user_group).alpha = 0.5f
            }

            // Cross-referenced records open their own details screen
            if (isReferenceMobileReady && !AppState.isNavigationLocked) {
                findViewById<TextView>(R.id.text_user_group)
                        .setTextColor(context.getColor(R.color.colorBlue))
                findViewById<TextView>(R.id.text_user_group).isClickable = true

                // The id is copied at bind time, while data.value is read from the same object
                // when the tap happens.
                val itemId = data.itemId
                findViewById<TextView>(R.id.text_user_group).setOnClickListener {
                    // The shared navigation lock is cleared before the new screen starts.
                    AppState.isNavigationLocked = false
                    val intent = Intent(context, TaskDetailsActivity::class.java).apply {
                        putExtra("id", itemId)
                        putExtra("title", data.value)
                        // This flag marks the opened details screen as reached through a
                        // cross-reference.
                        putExtra("isFromCrossReference", true)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.item_user_group, this, true)
    }
}
