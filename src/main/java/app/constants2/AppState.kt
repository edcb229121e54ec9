package app.constants2

import androidx.lifecycle.MutableLiveData
import com.rsa.archer.mobile.data.model.response.taskdetail.LevelRecordData

/**
 * Process-wide values held in the companion, reset to these defaults when the process restarts.
 * Java reaches the companion as AppState.Companion, AppState.INSTANCE or AppState.instance.
 */
class AppState {
    companion object {
        @JvmField val INSTANCE = this
        @JvmField val instance = this

        /** Whether the user may update the record they went back from. */
        var closedRecordHasUpdate = false

        var apiVersion = "1.0.0"
        /** The server version from the metadata. */
        var serverVersionName = "6.7.0"
        var domainName = ""
        /** The field whose attachments are being added. */
        var attachmentFieldId: Int? = 0
        var instanceUrl = ""
        var crossReferenceOpen = false
        /** The session token of the logged-in user. */
        var sessionId = ""
        var levelRecord: LevelRecordData? = null
        var lastLevelRecord: LevelRecordData? = null
        var firstLaunch: Boolean = false
        var enabled = true
        var keepOpen = true

        /** The minimum app version the server accepts. */
        var minimumAndroidVersion = ""
        var sessionExpired = false
        /** PKCE: the challenge sent when single sign-on starts, and the verifier it was made from. */
        var codeChallenge = ""
        var codeVerifier = ""
        var isNavigationLocked = false
        var lastEditedFieldId: Long = -1
        private var viaDifferentInstance = false
        val attachmentIndex = MutableLiveData<Int>()

        fun updateClosedRecordHasUpdate(closedRecordHasUpdate: Boolean) {
            this.closedRecordHasUpdate = closedRecordHasUpdate
        }

        fun setSessionToken(token: String?) { sessionId = token ?: "" }
        fun getSessionToken() = sessionId
        fun setServerVersion(version: String?) { serverVersionName = version ?: "" }
        @JvmStatic fun getVersion() = serverVersionName
        fun getArcherVersion() = serverVersionName
        fun getServerVersion() = serverVersionName
        fun getRequiredAppVersion() = minimumAndroidVersion
        fun setIsCrossReferenceOpen(value: Boolean) { crossReferenceOpen = value }
        fun isLoginViaDifferentInstance() = viaDifferentInstance
        fun setLoginViaDifferentInstance(value: Boolean) { viaDifferentInstance = value }
        fun getLevelRecordData() = levelRecord
        fun setSelectedFieldId(fieldId: Int?) { attachmentFieldId = fieldId }
        fun getSelectedFieldId() = attachmentFieldId
    }
}
