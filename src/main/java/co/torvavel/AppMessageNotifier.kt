/*
 * Keeps a message and its sender id together so both reach a listener's onAppMessage in one call.
 */
package co.torvavel

import co.torvavel.model.ParticipantId

internal class AppMessageNotifier(val message: String, val senderId: ParticipantId) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onAppMessage(message, senderId)
}
