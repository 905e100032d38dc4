package com.belvivia.moss.call.ws

import com.belvivia.moss.call.model.CommParams

/**
 * Parameters of a ping: when it was sent, and the interval until the next one, in milliseconds.
 */
class CommPingParams(
    val timestamp: Long,
    val interval: Long,
) : CommParams()
