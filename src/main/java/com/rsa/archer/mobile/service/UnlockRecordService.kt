/*
 * Runs a short foreground job that sends one unlock request per start and hands the reply to
 * UnlockRecordCallback, which receives this service.
 */
package com.rsa.archer.mobile.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.api.RetrofitClient
import app.constants2.AppState
import app.service.UnlockRecordCallback
import com.rsa.archer.mobile.R

/**
 * Releases the server's lock on a record when its screen closes: goes to the foreground at once,
 * sends Content/Unlock for the "id" extra (0: nothing to unlock) and stops.
 */
class UnlockRecordService : Service() {

    /**
     * Binding yields no binder; the service works only through start requests.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification channels exist from Android O; creating a channel that already exists does
        // no harm, so each start can repeat it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.text_unlock_channel), NotificationManager.IMPORTANCE_LOW))
        }
        // Going foreground first, before the branch on id, covers both paths, since a service
        // started with startForegroundService must call startForeground soon after it starts.
        startForeground(NOTIFICATION_ID, NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.text_unlocking_record))
            .build())
        // A null intent or a missing extra also gives 0.
        val id = intent?.getLongExtra("id", 0L) ?: 0L
        if (id != 0L) {
            // The request runs asynchronously, and this branch does not stop the service itself.
            RetrofitClient.instance.getRetrofitInstance()
                .unlockContent("Archer session-id=" + AppState.sessionId, hashMapOf("ContentId" to id))
                .enqueue(UnlockRecordCallback(this))
        } else {
            stopForeground(true)
            // stopSelf(startId) stops only if no newer start has arrived, so a later unlock
            // request is not cut off.
            stopSelf(startId)
        }
        // If the process is killed, the system does not restart the service with this intent.
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "unlock_record"
        private const val NOTIFICATION_ID = 1001
    }
}
