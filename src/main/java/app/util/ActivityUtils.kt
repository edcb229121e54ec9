package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.action.CustomAlertDialog
import app.action.NoOpListener
import app.action.AttachmentView
import app.api.SplashRedirect
import app.calendar.DateChecks
import app.filter.model.ActionType
import app.filter.model.DateRangeMode
import app.filter.model.FieldRole
import app.util.dde.DDEConstants
import app.constants.AppConstants
import app.constants2.AppSettings
import app.constants2.AppState
import app.constants2.ExtraKey
import app.constants2.FieldType
import app.constants2.LoginType
import app.constants2.UserInfoKey
import com.google.gson.Gson
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.Response
import com.rsa.archer.mobile.data.model.response.IDPListResponse
import com.rsa.archer.mobile.data.model.response.LoginResponse
import com.rsa.archer.mobile.data.model.response.MetaDataResponse
import com.rsa.archer.mobile.data.model.response.taskdetail.Action
import com.rsa.archer.mobile.data.model.response.taskdetail.FieldDefinition
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue
import com.rsa.archer.mobile.data.model.response.taskdetail.Section
import com.rsa.archer.mobile.data.model.response.taskdetail.UploadAttachmentResponse
import com.rsa.archer.mobile.view.activity.InstanceDetailsActivity
import com.rsa.archer.mobile.view.activity.SplashActivity
import com.rsa.archer.mobile.view.activity.TasksActivity
import org.json.JSONArray
import org.json.JSONObject
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The app's shared helpers for screens, responses, versions and lists.
 */
object ActivityUtils {

    /** The listener of the alert that is waiting for an answer; cleared when it is answered. */
    @JvmField
    var pendingAlertListener: Any? = null

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun showMessage(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun showErrorMessage(activity: Activity, message: String?) {
        CustomAlertDialog(1, "", message ?: activity.getString(R.string.error_generic), activity.getString(R.string.text_ok),
            "", "", false, NoOpListener(), activity).basicAlert()
    }

    /** The text for a transport failure. */
    @JvmStatic
    fun getErrorMessage(error: Throwable?, context: Context): String = context.getString(
        when (error) {
            is UnknownHostException, is ConnectException, is SocketTimeoutException -> R.string.error_unreachable_server
            else -> R.string.error_generic
        })

    /**
     * True for an answer the server accepted. Otherwise the user is told why: a 401 ends the
     * session and leads back to the start, other failures show their message.
     */
    @JvmStatic
    fun isResponseValid(activity: Activity, response: Response?): Boolean {
        if (response == null) return false
        if (isSuccess(response)) return true
        when {
            response.httpError != null -> showErrorMessage(activity, getErrorMessage(response.httpError, activity))
            response.code == 401 -> {
                AppState.sessionExpired = true
                val listener = SplashRedirect(activity, true, response.from)
                pendingAlertListener = listener
                CustomAlertDialog(1, "", activity.getString(R.string.error_session_expired), activity.getString(R.string.text_ok),
                    "", "", false, listener, activity).basicAlert()
            }
            response.code != 412 -> showErrorMessage(activity, serverMessage(response.errorBody) ?: activity.getString(R.string.error_generic))
        }
        return false
    }

    /** An answer the server accepted: no transport failure, a 2xx code (or none, for a parsed body). */
    private fun isSuccess(response: Response) = response.httpError == null && (response.code == 0 || response.code in 200..299)

    /** The "Message" of a JSON error body, if it has one. */
    private fun serverMessage(errorBody: String?): String? =
        try { JSONObject(errorBody ?: "").optString("Message").ifEmpty { null } } catch (e: Exception) { null }

    /** A 412 answer's messages, one a line. */
    @JvmStatic
    fun getErrorMessages(context: Context, errorBody: String?): String {
        val messages = try {
            val json = JSONObject(errorBody ?: "")
            json.optJSONArray("Messages") ?: JSONArray().put(json.optString("Message"))
        } catch (e: Exception) {
            return serverMessage(errorBody) ?: context.getString(R.string.error_generic)
        }
        return (0 until messages.length()).joinToString("\r\n") { messages.getString(it) }
    }

    @JvmStatic
    fun isLoginSuccessful(activity: Activity, response: LoginResponse?): Boolean {
        if (response == null || response.code == 404) return false
        // A login refused (401) is a wrong user name or password, not an ended session.
        if (response.code == 401) showErrorMessage(activity, serverMessage(response.errorBody) ?: activity.getString(R.string.error_generic))
        return response.code != 401 && isResponseValid(activity, response) && !response.sessionToken.isNullOrEmpty()
    }

    @JvmStatic
    fun isMetaDataValid(activity: Activity, response: MetaDataResponse?) = isResponseValid(activity, response)

    @JvmStatic
    fun isIdpResponseValid(activity: Activity, response: IDPListResponse) =
        isResponseValid(activity, response) && !response.idpProvider.isNullOrEmpty()

    /** Dotted version numbers compared part by part: negative, zero or positive. */
    @JvmStatic
    fun compareVersions(first: String?, second: String?): Int {
        val firstParts = first.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        val secondParts = second.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(firstParts.size, secondParts.size)) {
            val diff = firstParts.getOrElse(i) { 0 } - secondParts.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    @JvmStatic
    fun toJson(list: List<String>): String = Gson().toJson(list)

    @JvmStatic
    fun buildInstanceJson(instance: String, url: String, domain: String): String = JSONObject()
        .put(UserInfoKey.INSTANCE_NAME.key, instance)
        .put(UserInfoKey.INSTANCE_URL.key, url)
        .put(UserInfoKey.DOMAIN_NAME.key, domain).toString()

    @JvmStatic
    fun openPlayStore(activity: Activity, appId: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
        } catch (e: android.content.ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")))
        }
    }

    /** The login is complete: the task list becomes the only screen. */
    @JvmStatic
    fun proceedAfterMetaData(activity: Activity) {
        AppState.setLoginViaDifferentInstance(false)
        activity.startActivity(Intent(activity, TasksActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        activity.finish()
    }

    /** An alert was confirmed: nothing waits for it any more. */
    @JvmStatic
    fun onAlertConfirmed(activity: Activity) {
        pendingAlertListener = null
    }

    /** Forgets the stored login, so the next start is a fresh one. */
    @JvmStatic
    fun clearLoginState(context: Context) {
        AppConstants.getAppSharedPreference().apply {
            setState(LoginType.FRESH_LOGIN.code)
            setBaseUrl("")
            setInstance("")
            setDomain("")
            setUserName("")
            setRealmName("")
        }
        AppState.sessionId = ""
    }

    /** Back to the launcher, as a new task. */
    @JvmStatic
    fun returnToStart(activity: Activity) {
        activity.startActivity(Intent(activity, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** "Log in via a different instance": the instance screen, empty. */
    @JvmStatic
    fun loginViaDifferentInstance(activity: Activity) {
        AppState.setLoginViaDifferentInstance(true)
        activity.startActivity(Intent(activity, InstanceDetailsActivity::class.java)
            .putExtra(ExtraKey.IS_FROM_QR.key, false))
    }

    /** Removes every stored value of the app. */
    @JvmStatic
    fun clearAppData(context: Context) {
        context.getSharedPreferences(AppSettings.PREF_NAME.textValue, Context.MODE_PRIVATE).edit().clear().commit()
        AppState.sessionId = ""
    }

    /** The server's date format (due dates, date fields), in UTC. */
    @JvmStatic
    fun getSimpleDateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    // --- task detail ---

    /** True when count reaches the minimum; no minimum is always reached. */
    @JvmStatic
    fun isMinimumReached(count: Int, minimum: Int?): Boolean = minimum == null || count >= minimum

    // --- fields and pickers ---

    /** Empties a picker's selection. */
    @JvmStatic
    fun resetList(selection: ArrayList<ListFieldValue>) = selection.clear()

    /** The displayed rows' choices carried into the selection: checked rows join it, unchecked rows leave it. */
    @JvmStatic
    fun updateList(selection: ArrayList<ListFieldValue>, displayed: List<ListFieldValue>) {
        for (item in displayed) {
            selection.removeAll { it.itemId == item.itemId }
            if (item.isSelected) selection.add(item)
        }
    }

    /** Marks the displayed rows that are in the selection. */
    @JvmStatic
    fun applySelection(displayed: List<ListFieldValue>, selection: List<ListFieldValue>) {
        for (item in displayed) if (selection.any { it.itemId == item.itemId }) item.isSelected = true
    }

    /** The selection's entries take the displayed rows that stand for them. */
    @JvmStatic
    fun mergeSelection(displayed: List<ListFieldValue>, selection: ArrayList<ListFieldValue>) {
        for (item in displayed) {
            val index = selection.indexOfFirst { it.itemId == item.itemId }
            if (index >= 0) selection[index] = item
        }
    }

    /** Copies the selected entries of a list into another. */
    @JvmStatic
    fun copyList(target: ArrayList<ListFieldValue>, source: List<ListFieldValue>) {
        source.filter { it.isSelected }.forEach { item -> if (target.none { it.itemId == item.itemId }) target.add(item) }
    }

    /** Empties the list (its entries are the shown rows: unchecking them would lose the choice). */
    @JvmStatic
    fun clearList(list: MutableList<ListFieldValue>) = list.clear()

    @JvmStatic
    fun countSelected(list: List<ListFieldValue>) = list.count { it.isSelected }

    @JvmStatic
    fun isAtLeastMinimum(minimum: Int, count: Int) = count >= minimum

    @JvmStatic
    fun isWithinMaximum(maximum: Int, count: Int) = maximum <= 0 || count <= maximum

    @JvmStatic
    fun showSelectionMessage(activity: Activity?, format: String?, limit: Int) {
        if (activity != null && format != null) showMessage(activity, String.format(format, limit))
    }

    /** The field the user changed last; -1 for none. */
    @JvmStatic
    fun setLastEditedFieldId(fieldId: Long?) {
        AppState.lastEditedFieldId = fieldId ?: -1
    }

    /** A picker's heading: how many values it takes. */
    @JvmStatic
    fun setFieldHeading(heading: TextView, definition: FieldDefinition, activity: Activity, single: Boolean) {
        val min = definition.minimumSelection ?: 0
        val max = definition.maximumSelection ?: 0
        heading.text = when {
            single -> activity.getString(R.string.select_max_options, 1)
            max > 0 && min > 0 -> activity.getString(R.string.select_min_options, min) + " " + activity.getString(R.string.select_max_options, max)
            max > 0 -> activity.getString(R.string.select_max_options, max)
            min > 0 -> activity.getString(R.string.select_min_options, min)
            else -> ""
        }
        heading.visibility = if (heading.text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** A row's icon, dimmed when the field is read-only. */
    @JvmStatic
    fun setIcon(editable: Boolean, view: ImageView, resId: Int) {
        view.setImageResource(resId)
        view.alpha = if (editable) 1F else .5F
    }

    /** The date format the user chose. */
    @JvmStatic
    fun dateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    /** The server's date format, in the phone's time zone. */
    @JvmStatic
    fun apiDateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    /** The time as shown beside a date (12-hour). */
    @JvmStatic
    fun timeFormatToShow(pattern: String) = SimpleDateFormat("hh:mm a", Locale.getDefault())

    /** The format a picked date and time is stored in, for the server, whatever the shown pattern. */
    @JvmStatic
    fun storageDateFormat(pattern: String) = apiDateFormat()

    /** Types whose answer is the value of their one entry. */
    @JvmStatic
    fun hasSingleValue(type: String?) = type == FieldType.TEXT.label || type == FieldType.NUMERIC.label || type == FieldType.TRACKING_ID.label

    /** Types whose answer is the fieldValue of their one entry. */
    @JvmStatic
    fun hasSingleFieldValue(type: String?) = type == FieldType.DATE.label || type == FieldType.FIRST_PUBLISHED_DATE.label
            || type == FieldType.LAST_PUBLISHED_DATE.label

    // --- attachments ---

    /**
     * ".pdf" against the allowed extensions: filter type "Allow" accepts only the listed ones,
     * any other type refuses them.
     */
    @JvmStatic
    fun isValidAttachment(extension: String, allowedExtensions: List<String>, filterType: String?): Boolean {
        val listed = allowedExtensions.any { it.removePrefix(".").equals(extension.removePrefix("."), true) }
        return if (filterType == "Allow") listed else !listed
    }

    /** True for an upload the server took; otherwise the row's value gets the error and is marked failed. */
    @JvmStatic
    fun isUploadSuccessful(activity: Activity, response: UploadAttachmentResponse?, view: AttachmentView, value: ListFieldValue): Boolean {
        if (response != null && isSuccess(response) && response.id != null) return true
        if (response?.code == 401) isResponseValid(activity, response)
        value.errorText = if (response?.httpError != null) getErrorMessage(response.httpError, activity)
            else serverMessage(response?.errorBody) ?: activity.getString(R.string.error_generic)
        value.isUploadComplete = -1
        return false
    }

    /** 512 gives "512 B", 2048 "2.0 KB", 3145728 "3.0 MB". */
    @JvmStatic
    fun toFileSizeFormat(size: Long): String = when {
        size < 1024 -> "$size B"
        size < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", size / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024.0))
    }

    // --- data-driven events ---

    @JvmStatic
    fun containsAny(list: List<Long>, values: List<Long>): Boolean = values.any { it in list }

    @JvmStatic
    fun equalsAsSets(first: List<Long>, second: List<Long>?): Boolean = first.toSet() == second?.toSet()

    /** The editability of the fields that a read-only action holds, by identity. */
    private val editableBefore = java.util.IdentityHashMap<FieldDefinition, Boolean?>()

    /**
     * Applies an event's actions to the fields and sections: while the event's conditions hold
     * (DDEConstants' ddeEnabled is false), layout items are shown, required or read-only, values
     * and filtered value lists are set and dates are set; once they no longer hold, the layout
     * and the filtered lists are taken back. A layout item that a conditional layout holds hidden
     * has fieldDefinition.isConditionalLayoutImplemented true.
     */
    @JvmStatic
    fun applyActions(actions: List<Action>, sections: List<Section>) {
        val holds = !DDEConstants.DDEGlobalConstants.ddeEnabled
        for (action in actions) {
            for (section in sections) {
                for (item in section.layoutItems) {
                    when (action.type) {
                        ActionType.APPLY_CONDITIONAL_LAYOUT.value -> action.layoutActions?.forEach { layoutAction ->
                            if ((layoutAction.type == FieldRole.SECTION.value && layoutAction.sectionId == section.sectionId)
                                || (layoutAction.type == FieldRole.LAYOUT_ITEM.value && layoutAction.layoutItemId == item.fieldId)) {
                                item.fieldDefinition.isConditionalLayoutImplemented = !holds
                                when (layoutAction.action) {
                                    FieldRole.REQUIRED.value -> item.fieldDefinition.isRequired = holds
                                    // Taken back to the field's own editability, kept while the rule holds.
                                    FieldRole.READ_ONLY.value -> if (holds) { editableBefore.getOrPut(item.fieldDefinition) { item.fieldDefinition.isMobileEditable }; item.fieldDefinition.isMobileEditable = false }
                                        else if (editableBefore.containsKey(item.fieldDefinition)) item.fieldDefinition.isMobileEditable = editableBefore.remove(item.fieldDefinition)
                                }
                            }
                        }
                        ActionType.SET_VALUE_LIST.value -> if (holds && action.fieldId == item.fieldId) {
                            item.fieldContent.listFieldValue?.clear()
                            item.fieldContent.listFieldValue?.addAll(action.listFieldValue.orEmpty().map { it.copy() })
                            item.fieldDefinition.isFieldEdited = true
                        }
                        ActionType.FILTER_VALUE_LIST.value -> if (action.fieldId == item.fieldId) {
                            item.fieldContent.isShowActionList = holds
                            item.fieldContent.actionListFieldValue = if (holds) action.listFieldValue else null
                        }
                        ActionType.SET_DATE.value -> if (holds && action.fieldId == item.fieldId) {
                            val option = action.setDateOption
                            item.fieldContent.fieldValue?.fieldValue = if (option?.dateOption == DateRangeMode.OFFSET.value)
                                DateChecks.formatDateAfterDays(option?.offset ?: 0) else option?.date
                            item.fieldDefinition.isFieldEdited = true
                        }
                    }
                }
            }
        }
    }
}
