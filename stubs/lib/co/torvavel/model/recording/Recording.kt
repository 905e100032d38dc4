// Stand-in for the call SDK's recording model (co.torvavel.model.recording, renamed Daily
// client SDK, not served).
package co.torvavel.model.recording

import co.torvavel.model.streaming.StreamId
import java.util.UUID

data class RecordingId(val id: UUID)

class RecordingStatus(val streamId: StreamId?)
