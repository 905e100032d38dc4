/*
 * When invoked, encodes the preconfigured endpoints to a JSON string with the client's json
 * instance and sends it, with the native handle and request id, to
 * nativeAddLiveStreamingEndpoints.
 */
package co.torvavel

import co.torvavel.model.RequestId
import co.torvavel.model.livestream.LiveStreamEndpoints
import co.torvavel.model.streaming.StreamId

internal class AddLiveStreamingEndpointsAction(
    val client: CallClient,
    val endpoints: LiveStreamEndpoints.Preconfigured,
    val streamId: StreamId?
) : (RequestId) -> Unit {
    /**
     * A null streamId stays null; otherwise its id is sent in its toString form.
     */
    override fun invoke(requestId: RequestId) =
        nativeAddLiveStreamingEndpoints(
            client.nativeHandle(),
            requestId.id,
            client.json.encodeToString(LiveStreamEndpoints.Preconfigured.serializer(), endpoints),
            streamId?.id?.toString()
        )
}
