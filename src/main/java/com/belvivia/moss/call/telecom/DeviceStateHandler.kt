package com.belvivia.moss.call.telecom

/**
 * Whether the call media should still run: cleared when the system ends the call for a reason
 * other than the user's own hang-up.
 */
object DeviceStateHandler {
    @Volatile
    var shouldDoDaily: Boolean = true
}
