package com.belvivia.moss.call.ws

/**
 * Timing of the call socket: a ping every nine seconds, and a reply expected within ten.
 */
object CallConstant {
    const val PING_INTERVAL_SECONDS = 9L
    const val PING_RESPONSE_TIMEOUT_SECONDS = 10L
}
