package com.belvivia.moss.call.telecom

import com.belvivia.moss.sdk.util.L
import melsator.MelsaTorManager

/**
 * What a call holds besides the screen: the call client's room. Released when the call is reset.
 */
object CallResources {
    fun release(reason: String) {
        L.i("CallApp CallResources release() reason: $reason")
        MelsaTorManager.getInstance().client.leave()
    }
}
