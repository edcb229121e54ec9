/*
 * Starts the stub server, then follows the app's launch chain under Robolectric: each activity is
 * built from the intent the previous one started, the splash delay is idled through, and every
 * visible non-blank text is printed. The loop moves on only when a screen has finished itself, so
 * it stops at the first screen that stays open. The server's URL is printed so it can be typed
 * into the instance screen.
 */
package com.rsa.archer.mobile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.constants2.AppSettings
import archer.stub.ArcherStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** README "Start", not a test: the stand-in server, then the launcher; prints each screen and its texts. */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // The port system property chooses the port; the default of 0 lets the server take any
        // free one.
        val server = ArcherStubServer.start(Integer.getInteger("port", 0))
        println("Stand-in server on ${server.url()} (type it as the instance URL)")
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Idles the main looper for the splash delay so timed navigation fires before the
            // texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppSettings.SPLASH_TIME_OUT.numericValue))
            println("Screen: ${type.simpleName}")
            texts(activity.window.decorView).forEach { println("  $it") }
            intent = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        }
        server.stop()
    }

    private fun texts(v: View): List<String> = when {
        // Hidden views and everything under them are skipped, so only what is on screen is
        // printed.
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
