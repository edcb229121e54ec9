/*
 * Builds the realm list from the IDP_LIST extra and fills the instance fields from the scanned QR
 * JSON. loginWithIdp puts a new code verifier and challenge in AppState, asks the server for the
 * sign-in address and opens it in a custom tab. The redirect later arrives in onNewIntent, which
 * exchanges the code with that same verifier and hands the result to IdpLoginCallback. So
 * loginWithIdp must run before the redirect comes.
 */
package com.rsa.archer.mobile.view.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ArrayAdapter
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.action.CustomAlertDialog
import app.action.OnAlertDialogListener
import app.constants2.AppState
import app.constants2.ExtraKey
import app.constants2.IdpParam
import app.constants2.ProgressDialog
import app.constants2.UserInfoKey
import app.customtabs.AppSettingsOpener
import app.customtabs.ConnectionCallback
import app.customtabs.PlayStoreOpener
import app.customtabs.CustomTabsConnection
import app.login.viewmodel.LoginViewModel
import app.login.viewmodel.LoginViewModelFactory
import app.taskdetail.listeners.IdpAdvanceToggleListener
import app.taskdetail.listeners.IdpBackClickListener
import app.taskdetail.listeners.IdpCancelClickListener
import app.taskdetail.listeners.IdpDifferentInstanceClickListener
import app.taskdetail.listeners.IdpLoginCallback
import app.taskdetail.listeners.IdpNextClickListener
import app.taskdetail.listeners.IdpSpinnerListener
import app.util.ActivityUtils
import com.rsa.archer.mobile.ArcherApplication
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.IDPListResponse
import com.rsa.archer.mobile.data.model.response.ListOfIDP
import com.rsa.archer.mobile.data.model.response.MetaDataResponse
import com.rsa.archer.mobile.data.model.response.SSOLoginResponse
import kotlinx.android.synthetic.main.activity_idp_selection.*
import kotlinx.android.synthetic.main.layout_text_input.view.*
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Single sign-on: the instance's realms (and manual login) in a spinner; a realm signs in through
 * the browser with a PKCE challenge, and the browser's redirect brings the code back here.
 */
class IDPSelectionActivity : BaseActivity(), ConnectionCallback, OnAlertDialogListener {

    @JvmField var idpList: ArrayList<ListOfIDP>? = null
    /**
     * Starts at the first spinner entry; getSelectedRealm reads it, and the spinner listener
     * receives this activity.
     */
    @JvmField var selectedIdp: String = ""
    /**
     * Empty when no scanned value came, so optString gives empty text for each field.
     */
    @JvmField var qrCodeDetails: JSONObject = JSONObject()
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Kept so that onDestroy can unbind it.
     */
    private var connection: CustomTabsConnection? = null
    /**
     * True while the update dialog shows, so its positive button opens the store instead of the
     * usual confirmation.
     */
    private var showUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idp_selection)
        loginViewModel = ViewModelProviders.of(this,
            LoginViewModelFactory(application as ArcherApplication)).get(LoginViewModel::class.java)
        tv_title.text = getString(R.string.text_login)
        // A missing extra or list gives an empty list, and the spinner still shows the manual
        // login entry.
        idpList = intent.getParcelableExtra<IDPListResponse>(IdpParam.IDP_LIST.key)?.idpProvider ?: arrayListOf()
        qrCodeDetails = JSONObject(intent.getStringExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key) ?: "{}")
        ll_instance_idp.ti_l.hint = getString(R.string.text_instance)
        ll_url_idp.ti_l.hint = getString(R.string.text_url)
        ll_domain_idp.ti_l.hint = getString(R.string.text_domain)
        ll_instance_idp.et.setText(qrCodeDetails.optString(UserInfoKey.INSTANCE_NAME.key))
        ll_url_idp.et.setText(qrCodeDetails.optString(UserInfoKey.INSTANCE_URL.key))
        ll_domain_idp.et.setText(qrCodeDetails.optString(UserInfoKey.DOMAIN_NAME.key))

        // Manual login is always the last entry, so realms[0] below exists even when there are no
        // realms.
        val realms = idpList!!.map { it.realm.toString() } + getString(R.string.manual_login)
        spinner_idp.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, realms)
        spinner_idp.onItemSelectedListener = IdpSpinnerListener(this)
        selectedIdp = realms[0]

        tv_show_hide_advance_idp.setOnClickListener(
            IdpAdvanceToggleListener(this, getText(R.string.text_hide_instance_details).toString()))
        btn_next_idp.setOnClickListener(IdpNextClickListener(this))
        ib_back.setOnClickListener(IdpBackClickListener(this))
        tv_cancel_idp.setOnClickListener(IdpCancelClickListener(this))
        tv_help_idp.setOnClickListener(IdpDifferentInstanceClickListener(this))

        connection = CustomTabsConnection(this)
        // Binds ahead of time to this one browser's custom tabs service; if that browser is absent
        // the bind fails and no connection comes.
        CustomTabsClient.bindCustomTabsService(this, BROWSER_PACKAGE, connection!!)
    }

    override fun onDestroy() {
        // unbindService throws IllegalArgumentException when the bind never succeeded, for example
        // without the browser, and that case is ignored.
        connection?.let { try { unbindService(it) } catch (e: IllegalArgumentException) { } }
        super.onDestroy()
    }

    /**
     * Looks the view up on each call, with no caching.
     */
    fun findCachedViewById(id: Int): View = findViewById(id)

    /** Starts the sign-in of the realm: the server answers with the address the browser opens. */
    fun loginWithIdp(url: String, realm: String) {
        // Base64 of 32 bytes is 44 characters with one pad, and NO_PADDING drops the pad, so the
        // verifier has 43 characters.
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        // URL-safe alphabet with no line breaks or padding, so the values can go in a URL as they
        // are.
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        // Kept in AppState because onNewIntent sends it later; a new call replaces it before any
        // earlier redirect is handled.
        AppState.codeVerifier = Base64.encodeToString(bytes, flags)
        // The challenge is the SHA-256 digest of the verifier's ASCII text, encoded the same way;
        // the 32 digest bytes also give 43 characters.
        AppState.codeChallenge = Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(AppState.codeVerifier.toByteArray(Charsets.US_ASCII)), flags)
        ProgressDialog.instance.showDialog(this, getString(R.string.text_verifying))
        // The address gets a scheme and trailing slash; the instance name is sent as typed.
        loginViewModel.requestSsoLogin(normalizeUrl(url), realm, ll_instance_idp.et.text.toString())
            .observe(this, Observer<SSOLoginResponse> { response ->
                ProgressDialog.instance.hideDialog(this)
                // The progress dialog closes in every case; an invalid response or one without
                // signInUrl opens nothing.
                if (ActivityUtils.isResponseValid(this, response) && response.signInUrl != null) {
                    openBrowser(response.signInUrl)
                }
            })
    }

    private fun openBrowser(signInUrl: String) {
        try {
            // The tab's redirect comes back to this activity through onNewIntent.
            CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(signInUrl))
        } catch (e: ActivityNotFoundException) {
            // The browser is disabled (its settings can enable it) or missing (the store has it).
            val listener: OnAlertDialogListener = try {
                // Throws NameNotFoundException when the package isn't installed; when it is
                // installed the launch failed because it is disabled, so the settings opener is
                // offered.
                packageManager.getApplicationInfo(BROWSER_PACKAGE, 0)
                AppSettingsOpener().also { it.context = this }
            } catch (notInstalled: PackageManager.NameNotFoundException) {
                PlayStoreOpener(this, BROWSER_PACKAGE)
            }
            // The OK button runs the listener chosen above.
            CustomAlertDialog(1, "", getString(R.string.error_browser_missing), getString(R.string.text_ok),
                "not applicable", "not applicable", false, listener, this).basicAlert()
        }
    }

    /** The browser's redirect, archermobile://sso?code=...: the code is exchanged for a session. */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents with no data or no code parameter are ignored.
        val code = intent?.data?.getQueryParameter("code") ?: return
        ProgressDialog.instance.showDialog(this, getString(R.string.text_verifying))
        // The verifier sent must be the one whose challenge went with this sign-in.
        loginViewModel.exchangeSsoCode(code, ll_instance_idp.et.text.toString(), AppState.codeVerifier)
            .observe(this, IdpLoginCallback(this))
    }

    /** Signed in: the server's metadata, as after a manual login, then the task list. */
    fun onLoginSuccess() {
        loginViewModel.fetchMetaData().observe(this, Observer<MetaDataResponse> { response ->
            if (response.code == 404) {
                ActivityUtils.proceedAfterMetaData(this)
            } else if (ActivityUtils.isMetaDataValid(this, response)) {
                loginViewModel.saveMetaData(response)
                // When compareVersions of 1.4.0 against the required version is below zero, the
                // update dialog shows and the next screen is not opened from here.
                if (ActivityUtils.compareVersions("1.4.0", AppState.getRequiredAppVersion()) < 0) {
                    showUpdate = true
                    CustomAlertDialog(1, "", getString(R.string.text_update_desc),
                        getString(R.string.text_update), "not applicable", getString(R.string.text_update), false,
                        this, this).basicAlert()
                } else {
                    ActivityUtils.proceedAfterMetaData(this)
                }
            }
        })
    }

    private fun normalizeUrl(url: String): String {
        var modifiedURL = url
        if (!modifiedURL.startsWith("https://") && !modifiedURL.startsWith("http://")) {
            modifiedURL = "https://$modifiedURL"
        }
        // An existing trailing slash is not doubled.
        if (!modifiedURL.endsWith("/")) {
            modifiedURL = "$modifiedURL/"
        }
        return modifiedURL
    }

    /** Bound while this screen shows, so the browser is ready when the sign-in opens. */
    override fun onConnected(client: CustomTabsClient) {
    }

    override fun onDisconnected() {
    }

    override fun positiveButtonPressed() {
        if (showUpdate) {
            // Opens this app's own store page, and the flag resets so a later dialog confirms
            // normally.
            ActivityUtils.openPlayStore(this, "com.rsa.archer.mobile")
            showUpdate = false
        } else {
            // Any other dialog that reports to this screen goes to the shared confirmation.
            ActivityUtils.onAlertConfirmed(this)
        }
    }

    override fun negativeButtonPressed() {
    }

    override fun neutralButtonPressed() {
    }

    companion object {
        /**
         * Both the service binding and the installed check use this one browser package.
         */
        private const val BROWSER_PACKAGE = "com.android.chrome"

        /**
         * Static access for code that holds the activity; it returns the current selectedIdp.
         */
        @JvmStatic
        fun getSelectedRealm(activity: IDPSelectionActivity): String = activity.selectedIdp
    }
}
