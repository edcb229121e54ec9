package app.constants2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.rsa.archer.mobile.R

class ProgressDialog {
    private var mDialog: Dialog? = null

    fun hideDialog(context: Context) {
        if (mDialog != null && !(context as Activity).isFinishing) {
            mDialog?.cancel()
        }
    }

    fun showDialog(context: Context, text: String) {
        // Each call replaces mDialog, so hideDialog only cancels the most recent dialog.
        // The one it replaces is cancelled first, unless its screen is already destroyed (its
        // window went with it), so a second call does not leave it on screen.
        if (mDialog?.ownerActivity?.isDestroyed == false) mDialog?.cancel()
        mDialog = Dialog(context).apply {
            ownerActivity = context as Activity
            setContentView(
                LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
            )
            // The back button cannot dismiss it, so hideDialog must be called.
            setCancelable(false)
            (findViewById<View>(R.id.tv_loading_text) as TextView).text = text
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Showing a dialog on a finishing activity can throw a window token error.
        if (!(context as Activity).isFinishing) {
            mDialog?.show()
        }
    }

    companion object {
        val instance = ProgressDialog()
    }
}
