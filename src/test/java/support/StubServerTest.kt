package support

import android.os.Looper
import app.api.ApiEndpoint
import app.constants.AppConstants
import app.constants2.AppState
import app.constants2.LoginType
import archer.stub.ArcherStubServer
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** Base of the tests that run the app against the stand-in server (stubs/) under Robolectric. */
abstract class StubServerTest {
    lateinit var server: ArcherStubServer

    @Before
    fun startServer() {
        server = ArcherStubServer.start(0)
        ApiEndpoint.BASE_URL.baseUrl = server.url()
    }

    @After
    fun stopServer() = server.stop()

    /** Starts the server again on a copy of the seed data with [seedText] replaced by [replacement]. */
    fun restartWithSeed(seedText: String, replacement: String) {
        val data = Files.createTempFile("archer-data", ".json")
        Files.writeString(data, Files.readString(ArcherStubServer.defaultDataFile()).replace(seedText, replacement))
        server.stop()
        server = ArcherStubServer.start(0, data)
        ApiEndpoint.BASE_URL.baseUrl = server.url()
    }

    /** Runs the main looper until [done] holds: the server's answers arrive from other threads. */
    fun waitUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The state a manual login leaves: settings stored, terms accepted, the session token held. */
    fun loggedInAs(user: String) {
        AppConstants.getAppSharedPreference().apply {
            setTermsAccepted(true)
            setState(LoginType.SUBSEQUENT_LOGIN.code)
            setBaseUrl(server.url())
            setInstance("Archer")
            setTimeZoneId("UTC")
        }
        AppState.setSessionToken(server.openSession(user))
        AppState.setServerVersion("6.9.100.1000") // the seed's metadata Version, which Login stores
    }
}
