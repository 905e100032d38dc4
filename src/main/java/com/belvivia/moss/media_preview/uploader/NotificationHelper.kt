/*
 * Builds one notification for each upload on a low-importance channel. notificationIds maps an
 * upload id to its Android notification id. updateNotification does nothing for an id missing from
 * that map, so an id must be entered there, with a number from nextNotificationId, before its
 * updates show. Cancelling removes the entry, so later updates for that upload are dropped.
 */
package com.belvivia.moss.media_preview.uploader

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * The upload service's notifications: one for each upload id, showing its file name and progress.
 */
class NotificationHelper(
    private val context: Context,
    private val notificationManager: NotificationManager,
) {
    /**
     * Notification ids start at 1000; this class reads the counter but never advances it.
     */
    var nextNotificationId = 1000
    val notificationIds = HashMap<String, Int>()

    /**
     * Channels exist only from Android O; on older versions the channel id is ignored.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Uploads", NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    fun createNotification(uploadId: String, fileName: String, status: UploadStatus): Notification? {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(fileName)
            .setOnlyAlertOnce(true)
        // A progress of 0.42 shows 42 of 100. A result, failure or cancel clears the bar and lets
        // the user swipe the notification away. Other stages stay ongoing with no bar, and every
        // other status shows an indeterminate bar.
        when (status) {
            is UploadStatus.Progress -> builder.setProgress(100, (status.progress * 100).toInt(), false).setOngoing(true)
            is UploadStatus.Stage -> when (status.stage) {
                is UploadStage.UploadResult -> builder.setProgress(0, 0, false).setOngoing(false)
                is UploadStage.UploadFailure, is UploadStage.Cancelled -> builder.setProgress(0, 0, false).setOngoing(false)
                else -> builder.setOngoing(true)
            }
            else -> builder.setProgress(100, 0, true).setOngoing(true)
        }
        return builder.build()
    }

    fun updateNotification(uploadId: String, fileName: String, status: UploadStatus) {
        // Unknown upload ids are skipped, so an update never creates a notification.
        val id = notificationIds[uploadId] ?: return
        createNotification(uploadId, fileName, status)?.let { notificationManager.notify(id, it) }
    }

    fun cancelNotification(uploadId: String) {
        // Removing the entry first means a late update for this upload finds no id and posts
        // nothing.
        notificationIds.remove(uploadId)?.let { notificationManager.cancel(it) }
    }

    fun cancelAllNotifications() {
        // Every entry is cancelled before the map is cleared, so no notification keeps its id
        // after this.
        notificationIds.values.forEach { notificationManager.cancel(it) }
        notificationIds.clear()
    }

    companion object {
        const val CHANNEL_ID = "file_upload"
    }
}
