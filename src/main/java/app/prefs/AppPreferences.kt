package app.prefs

import android.content.Context
import app.constants2.LoginType
import app.util.preferences.Preferences
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app's stored settings. Each value is stored under one key, whatever names its setter and
 * getter use; the account values are stored encrypted.
 */
class AppPreferences(context: Context, name: String) : Preferences(context, name) {

    var isMigrationDone2 by booleanPreference()

    private var storedUrl by sensitiveStringPreference("url")
    private var storedLocale by sensitiveStringPreference("locale")
    private var storedTimeZoneId by sensitiveStringPreference("timezoneid")
    private var storedDomain by sensitiveStringPreference("domain")
    private var storedUserName by sensitiveStringPreference("user_name")
    private var storedInstance by sensitiveStringPreference("instance")
    private var storedUserId by sensitiveStringPreference("user_id")
    private var storedExtensions by stringPreference("fileExtensionsList", "")
    private var storedFilterType by stringPreference("fileExtensionsFilterType", "")
    private var storedRealm by sensitiveStringPreference("realm")
    private var storedUserType by stringPreference("user_type", "")
    private var storedLoginType by intPreference("login_type", LoginType.FRESH_LOGIN.code)
    private var storedTermsAccepted by booleanPreference("terms_accepted")
    private var storedRememberMe by booleanPreference("remember_me")
    private var storedLoggedOut by booleanPreference("logged_out")
    private var storedShowTaskListInfo by booleanPreference("show_task_list_info", true)

    /** The stored locale as a language tag (en-US); the device's when none is stored. */
    val languageTag: String
        get() = storedLocale.ifEmpty { Locale.getDefault().toLanguageTag() }.replace('_', '-')

    /** The short date pattern of the user's locale. */
    val dateFormatPattern: String
        get() = (DateFormat.getDateInstance(DateFormat.SHORT, Locale.forLanguageTag(languageTag)) as SimpleDateFormat).toPattern()

    fun setBaseUrl(value: String) { storedUrl = value }
    fun getInstanceUrl() = storedUrl
    fun setLocale(value: String) { storedLocale = value }
    fun setTimeZoneId(value: String) { storedTimeZoneId = value }
    fun getTimeZoneId() = storedTimeZoneId
    fun setDomain(value: String) { storedDomain = value }
    fun getDomainName() = storedDomain
    fun setUserName(value: String) { storedUserName = value }
    fun setInstance(value: String) { storedInstance = value }
    fun getInstanceName() = storedInstance
    fun setUserId(value: String) { storedUserId = value }
    fun setFileExtensionsList(value: String) { storedExtensions = value }
    fun setAttachmentExtensions(value: String) { storedExtensions = value }
    /** The allowed attachment extensions, a JSON array of strings. */
    fun getAllowedExtensions() = storedExtensions
    fun setFileExtensionsFilterType(value: String) { storedFilterType = value }
    fun setFileUploadFilterType(value: String) { storedFilterType = value }
    /** The attachment filter type from the metadata; isValidAttachment applies it. */
    fun getFileUploadFilterType() = storedFilterType
    fun setRealmName(value: String?) { storedRealm = value ?: "" }
    fun setUserType(value: String) { storedUserType = value }
    fun setState(value: Int) { storedLoginType = value }
    fun getLoginType() = storedLoginType
    fun setTermsAccepted(value: Boolean) { storedTermsAccepted = value }
    fun isTermsAndConditionsAccepted() = storedTermsAccepted
    fun setRememberMeChecked(value: Boolean) { storedRememberMe = value }
    fun setLoggedOut(value: Boolean) { storedLoggedOut = value }
    fun setShowTaskListInfo(value: Boolean) { storedShowTaskListInfo = value }
    /** True until the task list's first-run information was shown. */
    fun shouldShowTaskListInfo() = storedShowTaskListInfo
}
