// Stand-in for the call SDK's live-stream model (co.torvavel.model.livestream, renamed Daily
// client SDK, not served). The stand-in engine never streams; these only carry values.
package co.torvavel.model.livestream

import co.torvavel.model.streaming.StreamId
import kotlinx.serialization.Serializable

class LiveStreamStatus(val streamId: StreamId?)

sealed class LiveStreamEndpoints {
    @Serializable
    data class Preconfigured(val endpoints: List<String>) : LiveStreamEndpoints()
}
