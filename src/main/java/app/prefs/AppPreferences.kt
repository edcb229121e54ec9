package app.prefs

import android.content.Context
import app.constants2.LoginType
import app.util.preferences.Preferences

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

    fun setBaseUrl(value: String) { storedUrl = value }
    fun getInstanceUrl() = storedUrl
    fun setLocale(value: String) { storedLocale = value }
    fun getLocale() = storedLocale
    fun setTimeZoneId(value: String) { storedTimeZoneId = value }
    fun getTimeZoneId() = storedTimeZoneId
    fun setDomain(value: String) { storedDomain = value }
    fun getDomainName() = storedDomain
    fun setUserName(value: String) { storedUserName = value }
    fun setInstance(value: String) { storedInstance = value }
    fun getInstanceName() = storedInstance
    fun setUserId(value: String) { storedUserId = value }
    fun setFileExtensionsList(value: String) { storedExtensions = value }
    fun setFileExtensionsFilterType(value: String) { storedFilterType = value }
}
