/*
 * Runs the login screen. It fills the instance, URL, domain and username fields from a scanned QR
 * JSON extra, and when the dotted-line drawable loads it makes the first three read-only. The
 * login button is enabled only while both username and password hold text. A terms dialog is shown
 * until the terms are accepted. submitLogin normalises the URL and observes the view model's login
 * result, while fetchMetaData saves valid metadata and then either asks for an update or proceeds;
 * the showUpdate flag tells positiveButtonPressed which of these alerts was confirmed.
 */
package com.rsa.archer.mobile.view.activity

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.action.CustomAlertDialog
import app.action.OnAlertDialogListener
import app.constants.appSharedPreference
import app.constants2.AppState
import app.constants2.ExtraKey
import app.constants2.LoginType
import app.constants2.ProgressDialog
import app.constants2.UserInfoKey
import app.login.viewmodel.LoginViewModel
import app.login.viewmodel.LoginViewModelFactory
import app.taskdetail.listeners.LoginAdvanceToggleListener
import app.taskdetail.listeners.LoginBackClickListener
import app.taskdetail.listeners.LoginCancelClickListener
import app.taskdetail.listeners.LoginDifferentInstanceClickListener
import app.taskdetail.listeners.LoginNextClickListener
import app.taskdetail.listeners.LoginResponseCallback
import app.taskdetail.listeners.TermsAcceptListener
import app.util.ActivityUtils
import com.rsa.archer.mobile.ArcherApplication
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.MetaDataResponse
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_login.view.*
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity(), TextWatcher, OnAlertDialogListener {

    private lateinit var loginViewModel: LoginViewModel
    private var alertDialog: AlertDialog? = null
    /**
     * Set to true only when the update alert is shown. It is cleared after the store opens, so
     * that later alerts using this listener go to onAlertConfirmed.
     */
    private var showUpdate = false

    override fun onBackPressed() {
        super.onBackPressed()
        // Clearing this flag matters because onCreate hides the reset and different-instance links
        // while it is set.
        AppState.setLoginViaDifferentInstance(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        loginViewModel = ViewModelProviders.of(this,
            LoginViewModelFactory(application as ArcherApplication)).get(LoginViewModel::class.java)
        // getDrawable can return null, in which case the instance, URL and domain fields keep
        // their default look and stay enabled.
        val dottedLine: Drawable? = getDrawable(R.drawable.dotted_line)
        dottedLine?.let {
            ll_domain.et.background = it
            ll_domain.et.setPadding(20, 6, 20, 16)
            ll_domain.et.isEnabled = false
            ll_domain.et.isFocusable = false
            ll_domain.et.setTextColor(getColor(R.color.non_editable_grey))
            ll_url.et.setTextColor(getColor(R.color.non_editable_grey))
            ll_instance.et.setTextColor(getColor(R.color.non_editable_grey))

            ll_url.et.background = it
            ll_url.et.setPadding(20, 6, 20, 16)
            ll_url.et.isEnabled = false
            ll_url.et.isFocusable = false
            ll_instance.et.background = it
            ll_instance.et.setPadding(20,6,20,16)
            ll_instance.et.isEnabled = false
            ll_instance.et.isFocusable = false
        }

        ll_instance.ti_l.hint = getString(R.string.text_instance)
        ll_url.ti_l.hint = getString(R.string.text_url)
        ll_domain.ti_l.hint = getString(R.string.text_domain)
        ll_username.ti_l.hint = getString(R.string.text_username)
        ti_ll_pwd.hint = getString(R.string.text_password)
        // With no activity below this one there is nothing to go back to, so the back button is
        // hidden.
        if(isTaskRoot)
            ib_back.visibility = View.GONE
        ib_back.setOnClickListener(LoginBackClickListener(this))

        // The reset and different-instance links appear only for a returning login type, and only
        // when the user has not already chosen a different instance.
        if (!AppState.isLoginViaDifferentInstance() && appSharedPreference.getLoginType() == LoginType.SUBSEQUENT_LOGIN.code) {
            tv_reset_login_info.visibility = View.VISIBLE
            tv_login_via_different_instance_info.visibility = View.VISIBLE
            tv_reset_login_info.setOnClickListener(LoginCancelClickListener(this))
            tv_login_via_different_instance_info.setOnClickListener(LoginDifferentInstanceClickListener(this))
        }

        // The extra defaults to true, so the back button is hidden here only when the caller
        // explicitly passes false.
        if (!intent.getBooleanExtra(ExtraKey.BACK_BUTTON_VISIBILITY.key, true))
            ib_back.visibility = View.GONE

        //variables for reading jsonString from QR intent
        try {
            val jsonStringFromIntent: String? =
                intent.getStringExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key)
            // optString returns a default instead of throwing for keys absent from the payload.
            // Text that is not valid JSON raises JSONException, which is only logged and leaves
            // the fields as they are.
            val qrCodeDetails = JSONObject(jsonStringFromIntent)
            ll_username.et.setText(qrCodeDetails.optString(UserInfoKey.USERNAME.key))
            ll_instance.et.setText(qrCodeDetails.optString(UserInfoKey.INSTANCE_NAME.key))
            ll_url.et.setText(qrCodeDetails.optString(UserInfoKey.INSTANCE_URL.key))
            ll_domain.et.setText(qrCodeDetails.optString(UserInfoKey.DOMAIN_NAME.key))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        enableEditingForUsernameField()

        val hideAdvanceDetailsText = getText(R.string.text_hide_instance_details).toString()
        tv_show_hide_advance.setOnClickListener(
            LoginAdvanceToggleListener(this, hideAdvanceDetailsText)
        )

        // The reference is kept so that onResume can dismiss this dialog once the preference
        // records acceptance.
        if (!appSharedPreference.isTermsAndConditionsAccepted()) {
            val title = "${getString(R.string.text_rsa_archer_mobile)}${getString(R.string.text_terms_and_condition_title)}" +
                    "${getString(R.string.text_after_t_and_c)}"
            val acceptButtonText = getString(R.string.text_accept)
            val declineButtonText = getString(R.string.text_no)
            alertDialog = CustomAlertDialog(
                1, "", title,
                acceptButtonText, "not applicable", declineButtonText, false,
                TermsAcceptListener(this), this).openTermsAndConditionsAlert()
            alertDialog?.show()
        }

        btn_login.setOnClickListener(LoginNextClickListener(this))
        // Both fields share this watcher, so a change in either one re-evaluates the button state.
        ll_username.et.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // For example, username "a" with an empty password disables the button at alpha 0.5;
        // typing any password character enables it at full opacity.
        if (ll_username.et.text.isNotEmpty() && et_password.text.isNotEmpty()) {
            btn_login.isEnabled = true
            btn_login.alpha = 1.0f
        } else {
            btn_login.isEnabled = false
            btn_login.alpha = 0.5f
        }
    }

    override fun onResume() {
        super.onResume()
        // Closes a terms dialog that is still open after the user has accepted the terms.
        if (appSharedPreference.isTermsAndConditionsAccepted()) {
            alertDialog?.dismiss()
        }
    }

    fun enableEditingForUsernameField() {
        ll_username.et.isEnabled = true
        ll_username.alpha = 1.0f
    }

    fun fetchMetaData() {
        // A 404 response is treated as having no metadata and moves straight on. Any other
        // response is saved and acted on only if it passes validation. In every case the progress
        // dialog is hidden at the end.
        loginViewModel.fetchMetaData().observeForever(object : Observer<MetaDataResponse> {
            override fun onChanged(response: MetaDataResponse) {
                when {
                    response.code == 404 -> {
                        ActivityUtils.proceedAfterMetaData(this@LoginActivity)
                    }
                    else -> {
                        if (ActivityUtils.isMetaDataValid(this@LoginActivity, response)) {
                            loginViewModel.saveMetaData(response)
                            when {
                                // When an update is required, the alert uses this activity as its
                                // listener, so its button press reaches positiveButtonPressed with
                                // showUpdate set.
                                requireUpdate() -> {
                                    showUpdate = true
                                    CustomAlertDialog(
                                        1, "", getString(R.string.text_update_desc),
                                        getString(R.string.text_update), "not applicable", getString(R.string.text_update), false,
                                        this@LoginActivity, this@LoginActivity
                                    ).basicAlert()
                                }
                                else -> ActivityUtils.proceedAfterMetaData(this@LoginActivity)
                            }
                        }
                    }
                }
                ProgressDialog.instance.hideDialog(this@LoginActivity)
            }
        })
    }

    /**
     * An update is required when compareVersions returns a negative value for the fixed string
     * "1.4.0" against the required version stored in AppState.
     */
    private fun requireUpdate() = ActivityUtils.compareVersions("1.4.0", AppState.getRequiredAppVersion()) < 0

    override fun positiveButtonPressed() {
        if (showUpdate) {
            // Opens the store page for the package and resets the flag, so the next positive press
            // is handled as an ordinary confirmation.
            ActivityUtils.openPlayStore(this, "com.rsa.archer.mobile")
            showUpdate = false
        } else {
            ActivityUtils.onAlertConfirmed(this)
        }
    }

    override fun negativeButtonPressed() {
    }

    override fun neutralButtonPressed() {
    }

    /**
     * Looks the view up with findViewById on every call; nothing is cached.
     */
    fun findCachedViewById(id: Int): View = findViewById(id)

    /**
     * Because this activity is the listener, pressing OK goes through positiveButtonPressed and,
     * while showUpdate is false, reaches onAlertConfirmed.
     */
    fun showUnreachableServerAlert() {
        CustomAlertDialog(1, "",
            StringBuilder()
                .append(getString(R.string.error_unreachable_server))
                .toString(), StringBuilder()
                .append(getString(R.string.text_ok)).toString(), "not applicable",
            "not applicable", false, this, this
        ).basicAlert()
    }

    companion object {
        /**
         * Gives callers holding only a LoginActivity access to its private view model.
         */
        @JvmStatic
        fun getLoginViewModel(activity: LoginActivity): LoginViewModel = activity.loginViewModel

        @JvmStatic
        fun submitLogin(activity: LoginActivity) {
            //prefixes "https://" and appends a trailing "/" to the Instance URL when missing
            var instanceUrl = (activity.ll_url.et.text.toString().let {
                when {
                    it.startsWith("https://") || it.startsWith("http://") -> {
                        it
                    }
                    else -> {
                        StringBuilder().append("https://").append(activity.ll_url.et.text.toString())
                            .toString()
                    }
                }
            }).let {
                when {
                    !it.endsWith("/") -> {
                        it + "/"
                    }
                    else -> {
                        it
                    }
                }
            }

            // The progress dialog is shown before the request starts. It is not hidden anywhere in
            // this method.
            ProgressDialog.instance.showDialog(activity, activity.getString(R.string.text_verifying))
            // The username, password, instance and domain values are trimmed before sending. The
            // result is observed with observeForever, which ties the callback to no lifecycle.
            getLoginViewModel(activity).login(
                instanceUrl,
                activity.ll_username.et.text.toString().trim(),
                activity.et_password.text.toString().trim(),
                activity.ll_instance.et.text.toString().trim(),
                activity.ll_domain.et.text.toString().trim()
            ).observeForever(LoginResponseCallback(activity))
        }
    }
}
