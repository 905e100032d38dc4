package com.belvivia.moss.call.telecom

import androidx.core.telecom.CallControlScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Keeps the list of audio endpoints the registered call can switch to.
 */
class AvailableEndpointsCollector(private val scope: CallControlScope) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scope.availableEndpoints.collect { endpoints ->
            TelecomCallRepository.currentCall.update {
                (it as? TelecomCall.Registered)?.copy(availableEndpoints = endpoints) ?: it
            }
        }
    }
}
