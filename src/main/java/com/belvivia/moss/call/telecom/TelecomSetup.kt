package com.belvivia.moss.call.telecom

/**
 * Prepares what an incoming call needs before the first one arrives: the call notification
 * channel.
 */
object TelecomSetup {
    fun setup() {
        NotificationHelper.createChannel()
    }
}
