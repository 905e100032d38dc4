/*
 * Shows a notification for the given data, after logging its event id, only when
 * AppConfig.notifyEvents is enabled.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig

private class SendNotificationEventCoroutine(private val data: NotificationData) {
    suspend fun invokeSuspend() {
        if (AppConfig.notifyEvents) {
            L.i("eventId: " + data.eventId)
            NotificationManager2.showNotification(data)
        }
    }
}
