/*
 * Callback interface through which implementers receive each BurnCountdownMessage.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.res.BurnCountdownMessage

interface BurnCountdownListener {
    fun onBurnCountdown(message: BurnCountdownMessage)
}
