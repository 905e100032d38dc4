/*
 * Returns the Countly device id, or "unknown" when Countly has none.
 */
package com.belvivia.moss.sdk.net.http

import ly.count.android.sdk.Countly

object DeviceManager {

    fun getDeviceId(): String {
        val deviceId = Countly.sharedInstance().deviceId() ?: return "unknown"
        return deviceId.id!!
    }
}
