/*
 * Builds and shows themed AlertDialogs and sends each button tap to the matching callback of the
 * supplied listener. The three click lambdas are shared by every builder, so all dialogs report
 * taps the same way. attachmentValidationAlert and basicAlert show their dialog themselves, and
 * only when the host activity is not finishing. openTermsAndConditionsAlert returns a created but
 * unshown dialog whose body has a tappable link. mContext is cast to an activity type in every
 * method, so it must be an activity and not an application context.
 */
package app.action

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.view.activity.TermsAndConditionActivity

/**
 * mNumberOfButtons picks the extra buttons in basicAlert. 2 adds neutral, 3 adds negative and
 * neutral, and any other value leaves only the positive button. Positive calls positiveButtonPressed, negative
 * negativeButtonPressed, neutral neutralButtonPressed.
 */
class CustomAlertDialog(private val mNumberOfButtons: Int, private val mTitle: String, private val mBody: String, private val mPositiveButtonText: String = "OK",
                        private val mNegativeButtonText: String = "Cancel", private val mNeutralButtonText: String = "maybe" , private val isCancellable: Boolean = false,
                        private val onAlertDialogListener: OnAlertDialogListener, private val mContext: Context) {

    /**
     * The dialog and button-index arguments are ignored. Each lambda only forwards the tap and is
     * wrapped as a DialogInterface.OnClickListener wherever a button is added.
     */
    private val positiveButtonClick = { _: DialogInterface, _: Int ->
        onAlertDialogListener.positiveButtonPressed()
    }
    private val negativeButtonClick = { _: DialogInterface, _: Int ->
        onAlertDialogListener.negativeButtonPressed()
    }
    private val neutralButtonClick = { _: DialogInterface, _: Int ->
        onAlertDialogListener.neutralButtonPressed()
    }

    fun attachmentValidationAlert(){
        // The layout is inflated with a null parent, so the root's layout params are dropped and
        // the dialog decides the sizing.
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.bg_attachment_validation_alert, null)
        val message = dialogView.findViewById<TextView>(R.id.invalid_files)
        message.text = mBody

        // A plain TextView is used as a custom title so its colour, padding, size and bold face
        // are set here instead of coming from the theme.
        val titleView = TextView(mContext)
        titleView.text = mTitle
        titleView.setBackgroundColor(Color.WHITE)
        titleView.setPadding(55, 30, 50, 10)
        titleView.gravity = Gravity.START
        titleView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack))
        titleView.textSize = 17f
        titleView.setTypeface(null, Typeface.BOLD)


        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        builder.setCustomTitle(titleView)
        builder.setView(dialogView)
        builder.setPositiveButton(mPositiveButtonText, DialogInterface.OnClickListener(function = positiveButtonClick))
        builder.setCancelable(isCancellable)
        val dialog = builder.create()
        // The cast throws ClassCastException if mContext is not an AppCompatActivity. The check
        // skips showing on a finishing activity, whose window can no longer host a dialog.
        if (!(mContext as AppCompatActivity).isFinishing) {
            dialog.show()
        }
        // The size is set after show. Width wraps the content and height is fixed at 650 pixels,
        // not dp, so the visible height changes with screen density.
        val window = dialog.window
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, 650)
        }
    }
    fun basicAlert() {

        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        builder.setCancelable(isCancellable)
        builder.setTitle(mTitle)
        builder.setMessage(mBody)
        builder.setPositiveButton(mPositiveButtonText, DialogInterface.OnClickListener(function = positiveButtonClick))
        when(mNumberOfButtons) {
            2-> {
                builder.setNeutralButton(mNeutralButtonText, DialogInterface.OnClickListener(function = neutralButtonClick))
            }
            3 -> {
                builder.setNegativeButton(mNegativeButtonText, DialogInterface.OnClickListener(function = negativeButtonClick))
                builder.setNeutralButton(mNeutralButtonText, DialogInterface.OnClickListener(function = neutralButtonClick))
            }
        }
        if (!(mContext as AppCompatActivity).isFinishing) {
            // show() creates and shows in one call, so no reference is kept and this method cannot
            // dismiss the dialog later.
            builder.show()
        }
    }

    /**
     * The caller must show the returned dialog and so owns any check that the activity is still
     * alive.
     */
    fun openTermsAndConditionsAlert(): AlertDialog {
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.bg_attachment_validation_alert, null)
        val message = dialogView.findViewById<TextView>(R.id.invalid_files)
        // getDimension gives pixels for the current density, and toInt drops the fraction.
        val dp25 = mContext.resources.getDimension(R.dimen.dp_25).toInt()
        message.setPadding(dp25, dp25, dp25, 0)

        val spannableString = SpannableString(mBody)
        // The cast runs only on tap, so a non-activity context fails at click time, not at build
        // time.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {

                val activity: Activity = mContext as Activity
                activity.startActivity(Intent(activity,TermsAndConditionActivity::class.java), null)
            }
        }
        // The clickable part starts right after the app name text and spans the terms title
        spannableString.setSpan(clickableSpan, mContext.getString(R.string.text_rsa_archer_mobile).length,
                mContext.getString(R.string.text_rsa_archer_mobile).length + mContext.getString(R.string.text_terms_and_condition_title).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.text = spannableString
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the link does nothing.
        message.movementMethod = LinkMovementMethod.getInstance()

       val builder= AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        builder.setTitle(mTitle)
        builder.setView(dialogView)
        builder.setPositiveButton(mPositiveButtonText, DialogInterface.OnClickListener(function = positiveButtonClick))
        builder.setCancelable(isCancellable)
        return builder.create()
    }
}
