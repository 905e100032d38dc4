/*
 * Terminal collector for sendMessage: ignores each value and only calls L.d.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

internal object SendMessageCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        L.d("send firebase message")
    }
}
