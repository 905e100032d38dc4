// Stand-in for the call SDK's streaming model (co.torvavel.model.streaming, renamed Daily
// client SDK, not served).
package co.torvavel.model.streaming

import java.util.UUID
import kotlinx.serialization.Serializable

data class StreamId(val id: UUID)

@Serializable
data class StreamingUpdateSettings(val layout: String? = null)
