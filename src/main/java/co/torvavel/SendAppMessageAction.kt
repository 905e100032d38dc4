/*
 * Sends an app message through the native layer when given a request ID; a null participant ID is
 * passed as null, and any other as its UUID string.
 */
package co.torvavel

import co.torvavel.model.ParticipantId
import co.torvavel.model.RequestId

internal class SendAppMessageAction(
    private val client: CallClient,
    private val message: String,
    private val participantId: ParticipantId?
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        nativeSendAppMessage(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            message = message,
            participantId = participantId?.uuid?.toString()
        )
    }
}
