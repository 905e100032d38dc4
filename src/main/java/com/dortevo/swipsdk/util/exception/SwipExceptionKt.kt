@file:JvmName("SwipExceptionKt")

package com.dortevo.swipsdk.util.exception

import logging.SdkLogger as Logger
import com.dortevo.swipsdk.auth.AuthManager
import com.dortevo.swipsdk.listener.SwipEventListener

fun Exception.errorHandle(swipEventListener: SwipEventListener? = null) {
    // Every exception is logged at level 5, even when the listener is skipped; a null message logs
    // as empty.
    Logger.log(5, message ?: "", null)
    when (this) {
        is NotInitializedException -> {
            // A stored token means the SDK is set up, so the listener is not notified
            if (AuthManager.authToken.get().replace("Bearer ", "").isNotBlank()) {
                return
            }
        }
    }
    swipEventListener?.onException(swipException = this)
}
