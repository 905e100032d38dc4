package com.belvivia.moss.call.telecom

import androidx.core.telecom.CallControlScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.collect

/**
 * Runs the actions sent to a registered call for as long as its scope lives.
 */
class CallActionsCollector(
    private val scope: CallControlScope,
    private val actions: Channel<CallAction>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Process actions. Actions apart from Disconnect, Active and SwitchEndpoint are ignored.
        actions.consumeAsFlow().collect {
            with(TelecomCallRepository) {
                when (it) {
                    is CallAction.Disconnect -> scope.doDisconnect(it)
                    is CallAction.Active -> scope.setActive()
                    is CallAction.SwitchEndpoint -> scope.doSwitchEndpoint(it)
                }
            }
        }
    }
}
