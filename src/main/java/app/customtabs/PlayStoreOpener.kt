package app.customtabs

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.action.OnAlertDialogListener
import app.util.ActivityUtils
import com.rsa.archer.mobile.R

/**
 * The context must be an AppCompatActivity: positiveButtonPressed casts it and throws ClassCastException
 * otherwise.
 */
class PlayStoreOpener(
    private val context: Activity,
    private val appId: String
) : OnAlertDialogListener {
    override fun negativeButtonPressed() {
    }

    override fun positiveButtonPressed() {
        // Only the positive button acts; negative and neutral are deliberately no-ops.
        if (ActivityUtils.isNetworkAvailable(context as AppCompatActivity)) {
            ActivityUtils.openPlayStore(context, appId)
        } else {
            ActivityUtils.showMessage(context, context.getString(R.string.error_no_internet_connection))
        }
    }

    override fun neutralButtonPressed() {
    }
}
