/*
 * Reacts to an alert dialog's buttons. Only the positive button does anything: it can restart the
 * app at SplashActivity in a new, cleared task, passing the saved instance name, URL and domain as
 * a JSON string. It then closes the current screen when the dialog came from task detail.
 */
package app.api

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.action.OnAlertDialogListener
import app.constants.AppConstants
import app.constants2.AppState
import app.constants2.ExtraKey
import app.constants2.PendingAction
import app.constants2.UserInfoKey
import app.util.ActivityUtils
import com.rsa.archer.mobile.view.activity.SplashActivity
import org.json.JSONObject

class SplashRedirect(val context: Context, val launchSplash: Boolean, val from: String) :
    OnAlertDialogListener {

    override fun negativeButtonPressed() {
        // Ignored
    }

    override fun neutralButtonPressed() {
        // Ignored
    }

    /**
     * Only the positive button does any work; negative and neutral are ignored.
     */
    override fun positiveButtonPressed() {
        // Cleared first, so the pending listener is dropped even if a later step throws.
        ActivityUtils.pendingAlertListener = null
        if (launchSplash) {
            AppState.enabled = true
            AppState.firstLaunch = false
            // Keys come from UserInfoKey, and the JSON text is sent under the scanned-QR extra
            // with IS_FROM_QR set to false.
            val jsonObject = JSONObject()
            jsonObject.put(UserInfoKey.INSTANCE_NAME.key, AppConstants.getAppSharedPreference().getInstanceName())
            jsonObject.put(UserInfoKey.INSTANCE_URL.key, AppConstants.getAppSharedPreference().getInstanceUrl())
            jsonObject.put(UserInfoKey.DOMAIN_NAME.key, AppConstants.getAppSharedPreference().getDomainName())
            context.startActivity(
                Intent(context, SplashActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK removes the existing back stack, so the splash
                    // screen starts alone.
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    this.putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, jsonObject.toString())
                    putExtra(ExtraKey.IS_FROM_QR.key, false)
                })
        }

        // Runs whether or not the splash was launched, and needs the context to be an
        // AppCompatActivity.
        val activity = (context as AppCompatActivity)
        // Compares with the enum constant's name, so from must hold that exact string.
        if (from == PendingAction.TASK_DETAIL.name && !activity.isFinishing) {
            activity.finish()
        }
    }
}
