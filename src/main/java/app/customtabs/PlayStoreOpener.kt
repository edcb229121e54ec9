package app.customtabs

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.action.ExpandListener
import app.util.ActivityUtils
import com.rsa.archer.mobile.R

/**
 * The context must be an AppCompatActivity: onExpand casts it and throws ClassCastException
 * otherwise.
 */
class PlayStoreOpener(
    private val context: Activity,
    private val appId: String
) : ExpandListener {
    override fun onCollapse() {
    }

    override fun onExpand() {
        // Only expansion acts; collapse and toggle are deliberately no-ops.
        if (ActivityUtils.isNetworkAvailable(context as AppCompatActivity)) {
            ActivityUtils.openPlayStore(context, appId)
        } else {
            ActivityUtils.showMessage(context, context.getString(R.string.error_no_internet_connection))
        }
    }

    override fun onToggle() {
    }
}
