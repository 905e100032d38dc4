package com.belvivia.moss.call.telecom

import androidx.core.telecom.CallControlScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Keeps whether the system muted the registered call.
 */
class MuteStateCollector(private val scope: CallControlScope) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scope.isMuted.collect { muted ->
            TelecomCallRepository.currentCall.update {
                (it as? TelecomCall.Registered)?.copy(isMuted = muted) ?: it
            }
        }
    }
}
