package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.NotificationData

/**
 * Takes notification data built from relay events, to be shown as a system notification.
 */
interface FirebaseMarker {
    fun onNotification(data: NotificationData)
}
