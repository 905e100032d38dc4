/*
 * When invoked, passes the participant ids string unchanged, with the client's native handle and
 * the request id, to nativeUpdateRemoteParticipants.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class UpdateRemoteParticipantsAction(
    val client: CallClient,
    val participantIds: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        nativeUpdateRemoteParticipants(client.nativeHandle(), requestId.id, participantIds)
}
