/*
 * When invoked, passes the participant ids string as given, with the client's native handle and
 * the request id, to nativeEjectRemoteParticipants; the string is not parsed here.
 */
package co.torvavel

import co.torvavel.model.RequestId

internal class EjectRemoteParticipantsAction(
    val client: CallClient,
    val participantIds: String
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        nativeEjectRemoteParticipants(client.nativeHandle(), requestId.id, participantIds)
}
