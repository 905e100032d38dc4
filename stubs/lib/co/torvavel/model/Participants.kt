// Stand-in for the call SDK's participant model (co.torvavel.model, the renamed Daily client
// SDK, which is not served). Plain data holders filled by the stand-in engine in NativeCore.kt.
package co.torvavel.model

import java.util.Date
import java.util.UUID

/**
 * Kept as its text, so the app's Moshi (which has no adapter for the platform class UUID) can
 * write a participant into its log lines; [uuid] gives it back as the SDK's type.
 */
data class ParticipantId(private val id: String) {
    constructor(uuid: UUID) : this(uuid.toString())

    val uuid: UUID get() = UUID.fromString(id)

    override fun toString(): String = id
}

data class ParticipantInfo(
    val userName: String?,
    val isLocal: Boolean,
    val isOwner: Boolean = false,
    val joinedAt: Date? = null,
)

enum class MediaState { blocked, off, receivable, loading, interrupted, playable }

data class MediaStreamTrack(val id: String)

/** Something that shows a track, such as a video view. */
interface MediaTrackSink {
    var track: MediaStreamTrack?
}

data class MediaInfo(val state: MediaState, val track: MediaStreamTrack? = null)

data class ParticipantMedia(
    val camera: MediaInfo?,
    val microphone: MediaInfo?,
    val screenVideo: MediaInfo? = null,
    val screenAudio: MediaInfo? = null,
)

data class Participant(
    val id: ParticipantId,
    val info: ParticipantInfo,
    val media: ParticipantMedia?,
)

data class Participants(val local: Participant, val all: Map<ParticipantId, Participant>)

data class ParticipantCounts(val present: Int, val hidden: Int)

enum class ParticipantLeftReason { leftCall, hidden }

enum class CallState { initialized, joining, joined, leaving, left }

class CallConfiguration(val roomUrl: String? = null)

data class MediaDeviceInfo(
    val deviceId: String,
    val groupId: String,
    val kind: String,
    val label: String,
)

data class AvailableDevices(
    val camera: List<MediaDeviceInfo>,
    val microphone: List<MediaDeviceInfo>,
    val speaker: List<MediaDeviceInfo>,
    val audio: List<MediaDeviceInfo>,
)

data class NetworkStats(val quality: Int = 100, val threshold: String = "good")

data class NetworkConnectionStatusUpdate(val type: String, val event: String)

/** A participant's audio level, 0..1. */
typealias AudioLevel = Float

class ParticipantPermissionsUpdate(val canSend: Set<String>? = null)

data class MeetingToken(val token: String)
