/*
 * Passes the captured call state to each listener's onCallStateUpdated when invoked.
 */
package co.torvavel

import co.torvavel.model.CallState

internal class CallStateUpdatedNotifier(val state: CallState) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onCallStateUpdated(state)
}
