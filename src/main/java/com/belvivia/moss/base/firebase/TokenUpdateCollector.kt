/*
 * Terminal collector for updateTokenCoroutine: drops each emitted value and only calls L.d.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

internal object TokenUpdateCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        L.d("update token")
    }

}
