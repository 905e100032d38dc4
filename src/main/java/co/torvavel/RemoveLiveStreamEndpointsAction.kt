/*
 * Removes preconfigured live-stream endpoints through the native layer once a request ID is
 * supplied.
 */
package co.torvavel

import co.torvavel.model.RequestId
import co.torvavel.model.livestream.LiveStreamEndpoints
import co.torvavel.model.streaming.StreamId

internal class RemoveLiveStreamEndpointsAction(
    private val client: CallClient,
    private val endpoints: LiveStreamEndpoints.Preconfigured,
    private val streamId: StreamId?
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        // The endpoints are sent as JSON text made by the client's own Json instance, and a null
        // stream ID is passed as null rather than as a string.
        nativeRemoveLiveStreamingEndpoints(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            endpoints = client.json.encodeToString(LiveStreamEndpoints.Preconfigured.serializer(), endpoints),
            streamId = streamId?.id?.toString()
        )
    }
}
