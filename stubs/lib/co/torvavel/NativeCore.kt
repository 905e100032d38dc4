// Stand-in for the call SDK's native core (co.torvavel, the renamed Daily client SDK: its engine
// is a JNI WebRTC library that cannot load on the JVM). These are the native entry points that the
// project's action classes call. The engine keeps every client's inputs, publishing and audio
// route, and the rooms (by URL) that clients joined in this process; it reports the changes to
// each client's event visitor as the real engine would: call state, participants joining, updating
// and leaving, and the end of every request. No media flows: a participant's camera and microphone
// are "playable" with a named track while they are enabled and published.
package co.torvavel

import android.util.Log
import co.torvavel.event.DailyEventVisitor
import co.torvavel.model.AvailableDevices
import co.torvavel.model.CallConfiguration
import co.torvavel.model.CallState
import co.torvavel.model.MediaDeviceInfo
import co.torvavel.model.MediaInfo
import co.torvavel.model.MediaState
import co.torvavel.model.MediaStreamTrack
import co.torvavel.model.NetworkStats
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantCounts
import co.torvavel.model.ParticipantId
import co.torvavel.model.ParticipantInfo
import co.torvavel.model.ParticipantLeftReason
import co.torvavel.model.ParticipantMedia
import co.torvavel.model.Participants
import co.torvavel.model.RequestError
import co.torvavel.model.RequestId
import co.torvavel.settings.CameraInputSettings
import co.torvavel.settings.CameraPublishingSettings
import co.torvavel.settings.FacingMode
import co.torvavel.settings.InputSettings
import co.torvavel.settings.MicrophoneInputSettings
import co.torvavel.settings.MicrophonePublishingSettings
import co.torvavel.settings.PublishingSettings
import co.torvavel.settings.ScreenVideoInputSettings
import co.torvavel.settings.VideoMediaTrackSettings
import co.torvavel.settings.subscription.MediaSubscriptionSettings
import co.torvavel.settings.subscription.SubscriptionProfile
import co.torvavel.settings.subscription.SubscriptionSettings
import co.torvavel.settings.subscription.SubscriptionSettingsUpdate
import co.torvavel.settings.subscription.base
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject

/**
 * Nothing leaves the process: a room is the set of clients here that joined the same URL, so two
 * clients only meet when both live in this process and use an identical URL string.
 */
internal object NativeCore {
    private const val TAG = "NativeCore"

    class Client(val handle: Long) {
        var visitor: DailyEventVisitor? = null
        var participantId = ParticipantId(UUID.randomUUID())
        var userName: String? = null
        var callState = CallState.initialized
        var room: String? = null
        var inputs = InputSettings(
            CameraInputSettings(false, VideoMediaTrackSettings(null, FacingMode.user)),
            MicrophoneInputSettings(false),
            ScreenVideoInputSettings(false),
        )
        var publishing = PublishingSettings(CameraPublishingSettings(false), MicrophonePublishingSettings(false))
        /**
         * Only the earpiece and speakerphone routes exist here, whatever the device offers, so any
         * other device id fails in setAudioDevice.
         */
        var audioDevice = "EARPIECE"
        var profiles: Map<SubscriptionProfile, MediaSubscriptionSettings> =
            mapOf(SubscriptionProfile.base to MediaSubscriptionSettings())
        var subscriptions: Map<ParticipantId, SubscriptionSettings> = emptyMap()
    }

    private val clients = HashMap<Long, Client>()
    private val rooms = HashMap<String, MutableList<Client>>()
    private var nextHandle = 1L

    private val audioRoutes = listOf("EARPIECE", "SPEAKERPHONE")

    @Synchronized
    fun createClient(): Long {
        val handle = nextHandle++
        clients[handle] = Client(handle)
        return handle
    }

    @Synchronized
    fun attach(handle: Long, visitor: DailyEventVisitor) {
        client(handle).visitor = visitor
    }

    @Synchronized
    fun release(handle: Long) {
        clients.remove(handle)?.let { leaveRoom(it) }
    }

    private fun client(handle: Long): Client =
        clients[handle] ?: throw IllegalStateException("CallClient $handle was released")

    @Synchronized
    fun inputs(handle: Long): InputSettings = client(handle).inputs

    @Synchronized
    fun publishing(handle: Long): PublishingSettings = client(handle).publishing

    /**
     * The device list is fixed: two cameras, one microphone, no speakers and the two audio routes,
     * with no look at the real hardware.
     */
    @Synchronized
    fun availableDevices(handle: Long): AvailableDevices = AvailableDevices(
        camera = listOf(
            MediaDeviceInfo("front", "", "videoinput", "Front camera"),
            MediaDeviceInfo("back", "", "videoinput", "Back camera"),
        ),
        microphone = listOf(MediaDeviceInfo("default", "", "audioinput", "Microphone")),
        speaker = emptyList(),
        audio = audioRoutes.map { MediaDeviceInfo(it, "", "audio", it) },
    )

    @Synchronized
    fun participants(handle: Long): Participants {
        val c = client(handle)
        val local = participantOf(c, c)
        val all = LinkedHashMap<ParticipantId, Participant>()
        all[local.id] = local
        roomOf(c).filter { it !== c }.forEach { all[it.participantId] = participantOf(it, c) }
        return Participants(local, all)
    }

    @Synchronized
    fun subscriptionProfiles(handle: Long): Map<SubscriptionProfile, MediaSubscriptionSettings> =
        client(handle).profiles

    /**
     * Network stats are always empty here.
     */
    @Synchronized
    fun networkStats(handle: Long): NetworkStats = NetworkStats()

    @Synchronized
    fun audioDevice(handle: Long): String = client(handle).audioDevice

    private fun roomOf(c: Client): List<Client> = c.room?.let { rooms[it] } ?: emptyList()

    /** How [c] appears to [viewer]: its media is playable while enabled (and, to others, published). */
    private fun participantOf(c: Client, viewer: Client): Participant {
        val local = c === viewer
        // Media is only ever playable or off, and the named tracks carry no frames or audio.
        val camera = c.inputs.camera.isEnabled && (local || c.publishing.camera.isPublishing)
        val mic = c.inputs.microphone.isEnabled && (local || c.publishing.microphone.isPublishing)
        return Participant(
            c.participantId,
            ParticipantInfo(c.userName, local),
            ParticipantMedia(
                camera = if (camera) MediaInfo(MediaState.playable, MediaStreamTrack("camera-${c.participantId}"))
                else MediaInfo(MediaState.off),
                microphone = if (mic) MediaInfo(MediaState.playable, MediaStreamTrack("microphone-${c.participantId}"))
                else MediaInfo(MediaState.off),
            ),
        )
    }

    private fun succeed(c: Client, requestId: Long, data: JsonObject = JsonObject(emptyMap())) {
        c.visitor?.onRequestCompleted(RequestId(requestId), null, data)
    }

    private fun fail(c: Client, requestId: Long, message: String) {
        c.visitor?.onRequestCompleted(RequestId(requestId), RequestError(message), null)
    }

    /** Tells the client itself and everyone in its room that its participant changed. */
    private fun announceUpdate(c: Client) {
        c.visitor?.onParticipantUpdated(participantOf(c, c))
        if (c.callState == CallState.joined) {
            roomOf(c).filter { it !== c }.forEach { it.visitor?.onParticipantUpdated(participantOf(c, it)) }
        }
    }

    private fun announceCounts(room: List<Client>) {
        room.forEach { it.visitor?.onParticipantCountsUpdated(ParticipantCounts(room.size, 0)) }
    }

    @Synchronized
    fun join(clientHandle: Long, requestId: Long, url: String, token: String?, password: String?) {
        val c = client(clientHandle)
        if (c.callState == CallState.joining || c.callState == CallState.joined) {
            fail(c, requestId, "Already joined or joining a call")
            return
        }
        Log.i(TAG, "client $clientHandle joins $url")
        c.callState = CallState.joining
        c.visitor?.onCallStateUpdated(CallState.joining, null)
        // Join never contacts a server: token and password are unused, any URL is accepted, and
        // every event up to joined fires synchronously inside this call.
        val room = rooms.getOrPut(url) { mutableListOf() }
        c.room = url
        room.add(c)
        c.visitor?.onParticipantUpdated(participantOf(c, c))
        room.filter { it !== c }.forEach { other ->
            c.visitor?.onParticipantJoined(participantOf(other, c))
            other.visitor?.onParticipantJoined(participantOf(c, other))
        }
        announceCounts(room)
        c.callState = CallState.joined
        c.visitor?.onCallStateUpdated(CallState.joined, CallConfiguration(url))
        succeed(c, requestId, JsonObject(mapOf("url" to JsonPrimitive(url), "participantId" to JsonPrimitive(c.participantId.toString()))))
    }

    private fun leaveRoom(c: Client) {
        val url = c.room ?: return
        val room = rooms[url] ?: return
        room.remove(c)
        room.forEach { it.visitor?.onParticipantLeft(participantOf(c, it), ParticipantLeftReason.leftCall) }
        announceCounts(room)
        if (room.isEmpty()) rooms.remove(url)
        c.room = null
    }

    @Synchronized
    fun nativeLeave(handle: Long, requestId: Long) {
        val c = client(handle)
        if (c.callState != CallState.joined && c.callState != CallState.joining) {
            succeed(c, requestId)
            return
        }
        Log.i(TAG, "client $handle leaves ${c.room}")
        c.callState = CallState.leaving
        c.visitor?.onCallStateUpdated(CallState.leaving, null)
        leaveRoom(c)
        c.callState = CallState.left
        c.visitor?.onCallStateUpdated(CallState.left, null)
        succeed(c, requestId)
    }

    @Synchronized
    fun updateInputs(handle: Long, requestId: Long, inputs: String) {
        val c = client(handle)
        val update = JSONObject(inputs)
        val old = c.inputs
        val camera = update.optJSONObject("camera")
        val mic = update.optJSONObject("microphone")
        val screen = update.optJSONObject("screenVideo")
        c.inputs = InputSettings(
            CameraInputSettings(
                camera?.takeIf { it.has("isEnabled") }?.getBoolean("isEnabled") ?: old.camera.isEnabled,
                VideoMediaTrackSettings(
                    camera?.optString("deviceId")?.takeIf { it.isNotEmpty() } ?: old.camera.settings.deviceId,
                    camera?.optString("facingMode")?.takeIf { it.isNotEmpty() }?.let { FacingMode.valueOf(it) }
                        ?: old.camera.settings.facingMode,
                ),
            ),
            MicrophoneInputSettings(mic?.takeIf { it.has("isEnabled") }?.getBoolean("isEnabled") ?: old.microphone.isEnabled),
            ScreenVideoInputSettings(screen?.takeIf { it.has("isEnabled") }?.getBoolean("isEnabled") ?: old.screenVideo.isEnabled),
        )
        if (c.inputs != old) {
            c.visitor?.onInputsUpdated(c.inputs)
            announceUpdate(c)
        }
        succeed(c, requestId)
    }

    @Synchronized
    fun updatePublishing(handle: Long, requestId: Long, publishing: String) {
        val c = client(handle)
        val update = JSONObject(publishing)
        val old = c.publishing
        c.publishing = PublishingSettings(
            CameraPublishingSettings(update.optJSONObject("camera")?.optBoolean("isPublishing") ?: old.camera.isPublishing),
            MicrophonePublishingSettings(
                update.optJSONObject("microphone")?.optBoolean("isPublishing") ?: old.microphone.isPublishing,
            ),
        )
        if (c.publishing != old) {
            c.visitor?.onPublishingUpdated(c.publishing)
            announceUpdate(c)
        }
        succeed(c, requestId)
    }

    @Synchronized
    fun setAudioDevice(handle: Long, requestId: Long, deviceId: String) {
        val c = client(handle)
        if (deviceId !in audioRoutes) {
            fail(c, requestId, "No audio device $deviceId")
            return
        }
        c.audioDevice = deviceId
        succeed(c, requestId)
    }

    @Synchronized
    fun updateSubscriptions(
        handle: Long,
        requestId: Long,
        forParticipants: Map<ParticipantId, SubscriptionSettingsUpdate>,
        forProfiles: Map<SubscriptionProfile, SubscriptionSettingsUpdate>,
    ) {
        val c = client(handle)
        val result = HashMap(c.subscriptions)
        roomOf(c).filter { it !== c }.forEach { other ->
            val current = result[other.participantId]?.profile ?: SubscriptionProfile.base
            val moved = forProfiles[current]?.profile ?: current
            result[other.participantId] = SubscriptionSettings(forParticipants[other.participantId]?.profile ?: moved)
        }
        c.subscriptions = result
        c.visitor?.onSubscriptionsUpdated(result)
        succeed(c, requestId)
    }

    @Synchronized
    fun screenCaptureEnded() {
        clients.values.forEach { c ->
            if (c.inputs.screenVideo.isEnabled) {
                c.inputs = c.inputs.copy(screenVideo = ScreenVideoInputSettings(false))
                c.visitor?.onInputsUpdated(c.inputs)
            }
        }
    }

    @Synchronized
    fun setUserName(handle: Long, requestId: Long, userName: String) {
        val c = client(handle)
        c.userName = userName
        announceUpdate(c)
        succeed(c, requestId)
    }

    @Synchronized
    fun updateSubscriptionProfiles(handle: Long, requestId: Long, profiles: String) {
        val c = client(handle)
        val names = JSONArray(profiles)
        val result = LinkedHashMap(c.profiles)
        for (i in 0 until names.length()) result[SubscriptionProfile(names.getString(i))] = MediaSubscriptionSettings()
        c.profiles = result
        c.visitor?.onSubscriptionProfilesUpdated(result)
        succeed(c, requestId)
    }

    /** A request the stand-in accepts without any effect on the call (streaming, recording, ...). */
    @Synchronized
    fun accept(handle: Long, requestId: Long, what: String) {
        Log.i(TAG, "client $handle: $what")
        succeed(client(handle), requestId)
    }

    @Synchronized
    fun sendAppMessage(handle: Long, requestId: Long, message: String, participantId: String?) {
        val c = client(handle)
        val data = JsonObject(mapOf("message" to JsonPrimitive(message)))
        // App messages reach only clients in the same in-process room, never the sender, and a
        // target is matched by its id string.
        roomOf(c).filter { it !== c && (participantId == null || it.participantId.toString() == participantId) }
            .forEach { it.visitor?.onAppMessage(data, c.participantId.toString()) }
        succeed(c, requestId)
    }

    @Synchronized
    fun devicesChanged(handle: Long) {
        val c = clients[handle] ?: return
        c.visitor?.onAvailableDevicesUpdated(availableDevices(handle))
    }
}

// The native entry points, named and shaped as the project's action classes call them.

internal fun join(clientHandle: Long, requestId: Long, url: String, token: String?, password: String?) =
    NativeCore.join(clientHandle, requestId, url, token, password)

internal fun nativeLeave(handle: Long, requestId: Long) = NativeCore.nativeLeave(handle, requestId)

internal fun updateInputs(handle: Long, requestId: Long, inputs: String) = NativeCore.updateInputs(handle, requestId, inputs)

internal fun updatePublishing(handle: Long, requestId: Long, publishing: String) =
    NativeCore.updatePublishing(handle, requestId, publishing)

internal fun nativeSetUserName(handle: Long, requestId: Long, userName: String) =
    NativeCore.setUserName(handle, requestId, userName)

internal fun nativeUpdateSubscriptionProfiles(handle: Long, requestId: Long, profiles: String) =
    NativeCore.updateSubscriptionProfiles(handle, requestId, profiles)

internal fun nativeSetIceConfig(handle: Long, requestId: Long, iceConfig: String) =
    NativeCore.accept(handle, requestId, "ICE config $iceConfig")

internal fun nativeSetProxyUrl(handle: Long, requestId: Long, proxyUrl: String) =
    NativeCore.accept(handle, requestId, "proxy $proxyUrl")

internal fun nativeSendAppMessage(handle: Long, requestId: Long, message: String, participantId: String?) =
    NativeCore.sendAppMessage(handle, requestId, message, participantId)

internal fun nativeTriggerOnDeviceChange(handle: Long) = NativeCore.devicesChanged(handle)

/**
 * Custom tracks are accepted but never appear in any participant's media.
 */
internal fun nativeAddCustomAudioTrack(handle: Long, requestId: Long, trackName: String, trackId: Long) =
    NativeCore.accept(handle, requestId, "add custom audio track $trackName")

internal fun nativeAddCustomVideoTrack(handle: Long, requestId: Long, trackName: String, trackId: Long) =
    NativeCore.accept(handle, requestId, "add custom video track $trackName")

internal fun nativeUpdateCustomAudioTrack(handle: Long, requestId: Long, trackName: String, trackId: Long) =
    NativeCore.accept(handle, requestId, "update custom audio track $trackName")

internal fun nativeUpdateCustomVideoTrack(handle: Long, requestId: Long, trackName: String, trackId: Long) =
    NativeCore.accept(handle, requestId, "update custom video track $trackName")

internal fun nativeRemoveCustomAudioTrack(handle: Long, requestId: Long, trackName: String) =
    NativeCore.accept(handle, requestId, "remove custom audio track $trackName")

internal fun nativeRemoveCustomVideoTrack(handle: Long, requestId: Long, trackName: String) =
    NativeCore.accept(handle, requestId, "remove custom video track $trackName")

/**
 * Live streaming, recording and transcription never start here, so their listener events never
 * fire.
 */
internal fun nativeAddLiveStreamingEndpoints(handle: Long, requestId: Long, endpoints: String, streamId: String?) =
    NativeCore.accept(handle, requestId, "add live stream endpoints")

internal fun nativeRemoveLiveStreamingEndpoints(handle: Long, requestId: Long, endpoints: String, streamId: String?) =
    NativeCore.accept(handle, requestId, "remove live stream endpoints")

internal fun nativeUpdateLiveStream(handle: Long, requestId: Long, settings: String, streamId: String?) =
    NativeCore.accept(handle, requestId, "update live stream")

internal fun nativeStartLiveStream(handle: Long, requestId: Long, url: String) =
    NativeCore.accept(handle, requestId, "start live stream")

/**
 * Ejecting or updating remote participants changes nothing in the room.
 */
internal fun nativeEjectRemoteParticipants(handle: Long, requestId: Long, participantIds: String) =
    NativeCore.accept(handle, requestId, "eject $participantIds")

internal fun nativeUpdateRemoteParticipants(handle: Long, requestId: Long, participantIds: String) =
    NativeCore.accept(handle, requestId, "update remote participants")

internal fun nativeUpdatePermissions(handle: Long, requestId: Long, permissions: String) =
    NativeCore.accept(handle, requestId, "update permissions")

internal fun nativeCallConfigFor(handle: Long, requestId: Long, sessionId: String, token: String?) =
    NativeCore.accept(handle, requestId, "call config for $sessionId")

internal fun nativeStartLocalAudioLevelObserver(handle: Long, requestId: Long, intervalMs: Long) =
    NativeCore.accept(handle, requestId, "local audio level observer")

internal fun nativeStartRemoteParticipantsAudioLevelObserver(handle: Long, requestId: Long, intervalMs: Long) =
    NativeCore.accept(handle, requestId, "remote audio level observer")

internal fun nativeStopRemoteParticipantsAudioLevelObserver(handle: Long, requestId: Long) =
    NativeCore.accept(handle, requestId, "stop remote audio level observer")

internal fun nativeStartRecording(handle: Long, requestId: Long, outputPath: String) =
    NativeCore.accept(handle, requestId, "start recording")

internal fun nativeUpdateRecording(handle: Long, requestId: Long, recordingId: String, recordingOptions: String) =
    NativeCore.accept(handle, requestId, "update recording")

internal fun nativeStopTranscription(handle: Long, requestId: Long) =
    NativeCore.accept(handle, requestId, "stop transcription")
