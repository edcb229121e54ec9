package app.constants2

import com.rsa.archer.mobile.data.model.response.taskdetail.LevelRecordData

/**
 * Process-wide values held in the companion, reset to these defaults when the process restarts.
 */
class AppState {
    companion object FirstLaunch {
        fun setFirstRun(firstRun: Boolean) {}

        var apiVersion = "1.0.0"
        var appVersion = "6.7.0"
        var domainName = ""
        var errorCode: Int? = 0
        var instanceUrl = ""
        var loggedIn = false
        var sessionId = ""
        var levelRecord: LevelRecordData? = null
        var lastLevelRecord: LevelRecordData? = null
        var firstLaunch: Boolean = false
        var enabled = true
        var keepOpen = true

        fun updateFirstRun(firstRun: Boolean) {
            setFirstRun(firstRun)
        }
    }
}
