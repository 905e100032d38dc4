package com.belvivia.moss.call.telecom

import androidx.core.telecom.CallControlScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Keeps the registered call's current audio endpoint as the system reports it.
 */
class CallEndpointCollector(private val scope: CallControlScope) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scope.currentCallEndpoint.collect { endpoint ->
            TelecomCallRepository.currentCall.update {
                (it as? TelecomCall.Registered)?.copy(currentCallEndpoint = endpoint) ?: it
            }
        }
    }
}
