/*
 * Takes the service out of the foreground with its notification removed, then stops it only if
 * startId is its latest start request.
 */
package com.belvivia.moss.media_preview.uploader

import android.app.Service
import androidx.core.app.ServiceCompat

/** Ends the upload service's foreground state and the service itself. */
object ForegroundServiceHelper {
    fun stopForegroundService(service: Service, startId: Int) {
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        service.stopSelf(startId)
    }
}
