/*
 * Collects an instance name, base URL and domain, either parsed from a scanned QR code's JSON,
 * where the fields are then locked, or typed by the user with saved values prefilled, and asks the
 * login view model for that instance's identity-provider list. getIdpList normalizes and stores
 * the URL, shows a progress dialog and passes the observed response to handleIdpResponse, which
 * opens the IDP selection screen or the login screen, or shows an alert. Both screens receive the
 * instance details as a JSON string under the scanned-QR-code extra. Outside the QR path that JSON
 * is rebuilt from the fields and instanceUrl, so getIdpList must run before either navigation.
 */
package com.rsa.archer.mobile.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.util.ActivityUtils
import app.constants.AppConstants
import com.rsa.archer.mobile.ArcherApplication
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.IDPListResponse
import app.constants2.AppState
import app.constants2.ExtraKey
import app.constants2.IdpParam
import app.constants2.LoginType
import app.constants2.ProgressDialog
import app.constants2.UserInfoKey
import app.action.CustomAlertDialog
import app.action.NoOpListener
import app.action.OnAlertDialogListener
import app.taskdetail.listeners.InstanceBackClickListener
import app.taskdetail.listeners.InstanceNextClickListener
import app.login.viewmodel.LoginViewModel
import app.login.viewmodel.LoginViewModelFactory
import kotlinx.android.synthetic.main.activity_instance_details.*
import kotlinx.android.synthetic.main.layout_text_input.view.*
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONException
import org.json.JSONObject
import javax.net.ssl.HttpsURLConnection

class InstanceDetailsActivity : BaseActivity(), TextWatcher, OnAlertDialogListener {

    /**
     * Serves both as the default URL text and as the empty marker: Validate is enabled only while
     * the URL text differs from exactly this string.
     */
    val httpsPrefix: String = "https://"
    /**
     * Assigned only in getIdpList, to the normalized URL; reading this lateinit before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var instanceUrl: String
    lateinit var mLoginViewModel: LoginViewModel
    lateinit var mIDPListResponse: IDPListResponse
    /**
     * JSON forwarded to the next screen: on the QR path it is parsed from the intent in onCreate,
     * otherwise it is rebuilt from the fields just before each navigation.
     */
    lateinit var qrCodeDetails: JSONObject

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instance_details)
        // ViewModelProviders scopes the view model to this activity, so it is retained across
        // configuration changes.
        mLoginViewModel = ViewModelProviders.of(
            this, LoginViewModelFactory(
                application as ArcherApplication
            )
        ).get(LoginViewModel::class.java)
        val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.text = getString(R.string.text_instance_details)
        ll_instance.ti_l.hint = getString(R.string.text_instance)
        ll_url.ti_l.hint = getString(R.string.text_url)
        ll_domain.ti_l.hint = getString(R.string.text_domain)
        ib_back.setOnClickListener(InstanceBackClickListener(this@InstanceDetailsActivity))

        if (intent.getBooleanExtra(ExtraKey.IS_FROM_QR.key, false)) {

            try {
                // optString returns an empty string for a missing key, so a code lacking a field
                // leaves that field blank instead of throwing.
                qrCodeDetails =
                    JSONObject(intent.getStringExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key))
                ll_instance.et.setText(qrCodeDetails.optString(UserInfoKey.INSTANCE_NAME.key))
                ll_url.et.setText(qrCodeDetails.optString(UserInfoKey.INSTANCE_URL.key))
                ll_domain.et.setText(qrCodeDetails.optString(UserInfoKey.DOMAIN_NAME.key))

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The URL watcher is never attached on this path, so Validate has to be enabled here
            // directly.
            btn_validate.alpha = 1.0f
            btn_validate.isEnabled = true
            ll_domain.et.setTextColor(getColor(R.color.non_editable_grey))
            ll_url.et.setTextColor(getColor(R.color.non_editable_grey))
            ll_instance.et.setTextColor(getColor(R.color.non_editable_grey))
            ll_domain.et.background = getDrawable(R.drawable.dotted_line)
            // setPadding takes pixels in left, top, right, bottom order.
            ll_domain.et.setPadding(
                20,
                6,
                20,
                16
            )
            // Disabled and unfocusable, so the scanned values cannot be edited.
            ll_domain.et.isEnabled = false
            ll_domain.et.isFocusable = false

            ll_url.et.background = getDrawable(R.drawable.dotted_line)
            ll_url.et.setPadding(
                20,
                6,
                20,
                16
            )
            ll_url.et.isEnabled = false
            ll_url.et.isFocusable = false

            ll_instance.et.background = getDrawable(R.drawable.dotted_line)
            ll_instance.et.setPadding(
                20,
                6,
                20,
                16
            )
            ll_instance.et.isEnabled = false
            ll_instance.et.isFocusable = false


        } else {
            // The prefix is written before the watcher is attached, so this setText does not run
            // afterTextChanged.
            ll_url.et.setText(httpsPrefix)
            // Moves the cursor to the end so typing continues after the scheme.
            Selection.setSelection(ll_url.et.text, ll_url.et.text.length)
            ll_url.et.addTextChangedListener(this)

            // Saved values overwrite the prefix; a scanned code keeps its own. In the manual path the URL setText
            // triggers the watcher, which enables Validate when a saved URL is present.
            if (AppConstants.getAppSharedPreference().getLoginType() ==
                LoginType.SUBSEQUENT_LOGIN.code) {
                ll_instance.et.setText(AppConstants.getAppSharedPreference().getInstanceName())
                ll_url.et.setText(AppConstants.getAppSharedPreference().getInstanceUrl())
                ll_domain.et.setText(AppConstants.getAppSharedPreference().getDomainName())

            }
        }

        // Attached on both paths, so the same listener handles Validate whether the values were
        // scanned or typed.
        btn_validate.setOnClickListener(InstanceNextClickListener(this@InstanceDetailsActivity))

    }

    /**
     * Checks run in a fixed order: transport error, then status 404, 400, 500 and 401, then a
     * valid IDP list. Anything left, including a null response, goes to the login page; for
     * example code 404 opens LoginActivity, while code 200 without idpProvider also ends there.
     */
    fun handleIdpResponse(idpListResponse: IDPListResponse?) {
        if (idpListResponse?.httpError != null) {
            ActivityUtils.showMessage(
                this@InstanceDetailsActivity,
                ActivityUtils.getErrorMessage(idpListResponse.httpError, this)
            )
        } else if (idpListResponse?.code != null &&
            (idpListResponse.code == HttpsURLConnection.HTTP_NOT_FOUND)) {
            navigateToLoginPage()

        } else if (idpListResponse?.code != null &&
            (idpListResponse.code ==
                HttpsURLConnection.HTTP_BAD_REQUEST)) {
            // A 400 whose Error.Code equals the unsupported-API-version string is treated like 404
            // and goes to the login page. Other 400 bodies show the server message.
            // A body that is not JSON is read as an empty object and shows the generic error.
            val errorJsonObject = try { JSONObject(idpListResponse.errorBody) } catch (e: JSONException) { JSONObject() }
            if (errorJsonObject.has("Error")) {
                // The cast requires "Error" to hold a JSON object; its "Code" is compared as a
                // string.
                val errorObject = errorJsonObject.get("Error") as JSONObject
                if (errorObject.get("Code").toString() ==
                    getString(R.string.error_unsupported_api_version)) {
                    navigateToLoginPage()
                } else {
                    extractErrorMessageAndShowAlert(idpListResponse)
                }
            } else {
                extractErrorMessageAndShowAlert(idpListResponse)
            }
        } else if (idpListResponse?.code != null &&
            idpListResponse.code == HttpsURLConnection.HTTP_INTERNAL_ERROR) {
            extractErrorMessageAndShowAlert(idpListResponse)

        } else if (idpListResponse?.code != null &&
            idpListResponse.code == HttpsURLConnection.HTTP_UNAUTHORIZED) {
            // 401 shows a fixed message instead of the server body, and NoOpListener means
            // pressing OK triggers no navigation.
            showUrlAlert(
                getString(R.string.error_custom_message_in_instance_detail_activity_for_401_code),
                NoOpListener()
            )
        } else if (idpListResponse?.idpProvider != null &&
            ActivityUtils.isIdpResponseValid(this, idpListResponse)
        ) {
            mIDPListResponse = idpListResponse
            val intent = Intent(this@InstanceDetailsActivity, IDPSelectionActivity::class.java)
            intent.putExtra(IdpParam.IDP_LIST.key, mIDPListResponse)
            // Reads the activity's own intent, not the local intent being built for
            // IDPSelectionActivity.
            if (!this@InstanceDetailsActivity.intent.getBooleanExtra(
                    ExtraKey.IS_FROM_QR.key,
                    false
                )
            ) {
                val instanceJson = ActivityUtils.buildInstanceJson(
                    ll_instance.et.text.toString(), instanceUrl, ll_domain.et.text.toString()
                )
                qrCodeDetails = JSONObject(instanceJson)
            } else {
                // Passes the QR flag on, so the next screen knows the details were scanned.
                intent.putExtra(ExtraKey.IS_FROM_QR.key, true)
            }
            intent.putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, qrCodeDetails.toString())
            intent.putExtra(ExtraKey.PAGE_TITLE.key, getString(R.string.text_login))
            startActivity(intent)

        } else {
            navigateToLoginPage()
        }

    }

    override fun negativeButtonPressed() {
        // Nothing to do on negative button press
    }

    /**
     * Finishing after starting LoginActivity removes this screen, so going back from login does
     * not return here.
     */
    override fun positiveButtonPressed() {
        navigateToLoginPage()
        finish()
    }

    override fun neutralButtonPressed() {
        // Nothing to do on neutral button press
    }

    fun navigateToLoginPage() {
        val intent = Intent(this@InstanceDetailsActivity, LoginActivity::class.java)
        // Same rebuild as in handleIdpResponse; on the QR path the parsed qrCodeDetails is
        // forwarded unchanged.
        if (!this@InstanceDetailsActivity.intent.
                getBooleanExtra(ExtraKey.IS_FROM_QR.key, false)) {
            val instanceJson = ActivityUtils.buildInstanceJson(
                ll_instance.et.text.toString(), instanceUrl, ll_domain.et.text.toString())
            qrCodeDetails = JSONObject(instanceJson)
        }
        intent.putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, qrCodeDetails.toString())
        intent.putExtra(ExtraKey.PAGE_TITLE.key, getString(R.string.text_login))
        startActivity(intent)
    }

    fun extractErrorMessageAndShowAlert(idpListResponse: IDPListResponse) {
        // The alert text comes from the top-level "Message" key. For example, a body
        // {"Message":"Bad instance"} shows "Bad instance", while "{}" or a body that is not JSON
        // shows the generic error.
        val errorJsonObject = try { JSONObject(idpListResponse.errorBody) } catch (e: JSONException) { JSONObject() }
        var serverErrorMessage = ""
        if (errorJsonObject.has("Message")) {
            serverErrorMessage = errorJsonObject.get("Message").toString()
        } else {
            serverErrorMessage = getString(R.string.error_generic)
        }
        showUrlAlert(serverErrorMessage, NoOpListener())
    }

    fun showUrlAlert(message: String, listener: OnAlertDialogListener) {
        val alertDialog =
            CustomAlertDialog(
                1, "", message,
                getString(R.string.text_ok),
                "not applicable",
                "not applicable", false, listener, this@InstanceDetailsActivity
            )
        alertDialog.basicAlert()
    }

    fun getIdpList(instanceUrl: String, instanceName: String) {
        if (ActivityUtils.isNetworkAvailable(this@InstanceDetailsActivity)) {
            // Stored in normalized form so that the request and any later navigation use the same
            // URL string.
            this.instanceUrl = normalizeUrl(instanceUrl)
            ProgressDialog.instance
                .showDialog(this@InstanceDetailsActivity, getString(R.string.text_verifying))
            // The progress dialog shown above is hidden in onChanged before the response is
            // handled, so alerts and navigation never appear under it.
            mLoginViewModel.fetchIdpList(this.instanceUrl, instanceName).observe(
                this@InstanceDetailsActivity,
                object : Observer<Any> {
                    override fun onChanged(resultData: Any?) {
                        // The value is cast to a nullable type; a null value reaches
                        // handleIdpResponse and ends on the login page.
                        val idpListResponse = resultData as IDPListResponse?
                        ProgressDialog.instance.hideDialog(
                            this@InstanceDetailsActivity
                        )
                        handleIdpResponse(idpListResponse)
                    }
                }
            )
        } else {
            // When offline, no request is made and instanceUrl keeps its previous state.
            ActivityUtils.showMessage(
                this@InstanceDetailsActivity,
                getString(R.string.error_no_internet_connection)
            )
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing on before change
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing on every text change
    }

    override fun afterTextChanged(s: Editable?) {
        if (!ll_url.et.text.toString().startsWith(httpsPrefix, false) && !ll_url.et.text.toString().startsWith("http://")) {
            ll_url.et.setText(httpsPrefix)
            Selection.setSelection(ll_url.et.text, ll_url.et.text.length)
        }
        if (ll_url.et.text.toString() != httpsPrefix) {
            btn_validate.isEnabled = true
            btn_validate.alpha = 1.0f
        } else {
            btn_validate.isEnabled = false
            btn_validate.alpha = 0.5f
        }
    }


    /**
     * True only when the text matches Patterns.WEB_URL, ends in "/" (OkHttp then reports an empty
     * last path segment) and passes URLUtil.isValidUrl. The OkHttp parse is dereferenced only
     * after the pattern check has passed.
     * A text that OkHttp cannot parse (a port above 65535, say) is not valid.
     */
    fun validateBaseUrl(instanceUrl: String): Boolean {
        // Parsed before the pattern check, but only dereferenced once the pattern has matched.
        val httpUrl: HttpUrl? = instanceUrl.toHttpUrlOrNull()
        val urlMatcher = Patterns.WEB_URL.matcher(instanceUrl)
        return if (urlMatcher.matches() &&
            httpUrl != null && "" == httpUrl.pathSegments[httpUrl.pathSegments.size - 1] &&
            URLUtil.isValidUrl(instanceUrl)) {
            true
        } else {
            false
        }
    }

    /**
     * Clears the session token and, when this is the last activity in the task, opens
     * LoginOptionActivity so the app is not left without a screen. It then finishes without
     * calling super.
     */
    override fun onBackPressed() {
        AppState.setSessionToken("")
        if (isTaskRoot) {
            startActivity(Intent(this,
                LoginOptionActivity::class.java))
        }
        AppState.setIsCrossReferenceOpen(false)
        finish()
    }

    /**
     * Looks up a view in the current content view by id.
     */
    fun findCachedViewById(id: Int): View = findViewById(id)

    fun normalizeUrl(instanceUrl: String): String {
        var modifiedURL = instanceUrl
        if (!modifiedURL.startsWith(httpsPrefix) &&
            !modifiedURL.startsWith("http://")) {
            modifiedURL = "$httpsPrefix$modifiedURL"
        }
        if (!modifiedURL.endsWith("/")) {
            modifiedURL = "$modifiedURL/"
        }
        return modifiedURL
    }
}
