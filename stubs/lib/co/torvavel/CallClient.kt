// Stand-in for the call SDK's CallClient (co.torvavel, the renamed Daily client SDK: not served,
// and its core is native WebRTC that cannot load on the JVM). It keeps the project's own pieces of
// the client: requests go through the project's action classes (JoinCallAction, LeaveCallAction,
// UpdateInputsAction, ...) and CallClientRequestGenericCallbackWithDataManager, and engine events
// come back through the project's CallClientEventVisitor into CallClientGetterState and the
// listeners. The engine itself is the stand-in in NativeCore.kt.
package co.torvavel

import android.content.Context
import android.os.Handler
import android.os.Looper
import co.torvavel.context.CallClientSharedContext
import co.torvavel.model.AvailableDevices
import co.torvavel.model.CallJoinData
import co.torvavel.model.CallState
import co.torvavel.model.MeetingToken
import co.torvavel.model.NetworkStats
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantId
import co.torvavel.model.Participants
import co.torvavel.model.RequestListener
import co.torvavel.model.RequestListenerWithData
import co.torvavel.model.ice_config.IceConfig
import co.torvavel.settings.ClientSettingsUpdate
import co.torvavel.settings.InputSettings
import co.torvavel.settings.InputSettingsUpdate
import co.torvavel.settings.CameraInputSettingsUpdate
import co.torvavel.settings.MicrophoneInputSettingsUpdate
import co.torvavel.settings.PublishingSettings
import co.torvavel.settings.PublishingSettingsUpdate
import co.torvavel.settings.CameraPublishingSettingsUpdate
import co.torvavel.settings.MicrophonePublishingSettingsUpdate
import co.torvavel.settings.subscription.MediaSubscriptionSettings
import co.torvavel.settings.subscription.MediaSubscriptionSettingsUpdate
import co.torvavel.settings.subscription.SubscriptionProfile
import co.torvavel.settings.subscription.SubscriptionSettingsUpdate
import co.torvavel.util.CallClientGetterState
import co.torvavel.util.CallClientRequestGenericCallbackWithDataManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

class CallClient private constructor(val appContext: Context?, looper: Looper) {

    /** Guards the cached call state; readers and the event visitor lock on this object. */
    internal class StateLock(val data: CallClientGetterState)

    internal val handler = Handler(looper)
    private val handle: Long = NativeCore.createClient()
    internal val deviceId: Long? get() = handle
    internal val json = Json(builderAction = JsonSettings)
    internal val callbacks = CallClientRequestGenericCallbackWithDataManager()
    private val listeners = CopyOnWriteArrayList<CallClientListener>()
    internal val lockedState = StateLock(CallClientGetterState(this))
    private val contextClient = CallClientContextClient(this)

    init {
        NativeCore.attach(handle, CallClientEventVisitor(this))
        CallClientSharedContext.initCallClientSharedContext(contextClient, appContext, true)
    }

    fun addListener(listener: CallClientListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: CallClientListener) {
        listeners.remove(listener)
    }

    internal fun nativeHandle(): Long = handle

    internal fun postToUserThread(action: () -> Unit) {
        handler.post(action)
    }

    internal fun invokeCallbackOnListeners(action: (CallClientListener) -> Unit) {
        postToUserThread { listeners.forEach(action) }
    }

    internal fun inputsNative(): InputSettings = NativeCore.inputs(handle)
    internal fun publishingNative(): PublishingSettings = NativeCore.publishing(handle)
    internal fun availableDevicesNative(): AvailableDevices = NativeCore.availableDevices(handle)
    internal fun participantsNative(): Participants = NativeCore.participants(handle)
    internal fun subscriptionProfilesNative(): Map<SubscriptionProfile, MediaSubscriptionSettings> =
        NativeCore.subscriptionProfiles(handle)
    internal fun getNetworkStatsNative(): NetworkStats? = NativeCore.networkStats(handle)

    fun join(
        url: String,
        meetingToken: MeetingToken? = null,
        clientSettings: ClientSettingsUpdate? = null,
        listener: RequestListenerWithData<CallJoinData>? = null,
    ) {
        clientSettings?.inputs?.let { updateInputs(it) }
        clientSettings?.publishing?.let { updatePublishing(it) }
        val password = Ref.ObjectRef<String>()
        password.element = ""
        callbacks.makeRequest(listener, CallJoinData.serializer(), JoinCallAction(handle, url, meetingToken, password))
    }

    fun leave(listener: RequestListener? = null) {
        callbacks.makeRequest(listener, LeaveCallAction(this))
    }

    fun release() {
        NativeCore.release(handle)
        CallClientSharedContext.releaseCallClientSharedContext(contextClient)
    }

    fun callState(): CallState = synchronized(lockedState) { lockedState.data.callState }

    fun participants(): Participants = synchronized(lockedState) { lockedState.data.participants() }

    fun activeSpeaker(): Participant? = synchronized(lockedState) { lockedState.data.activeSpeaker }

    fun availableDevices(): AvailableDevices = synchronized(lockedState) { lockedState.data.availableDevices }

    fun inputs(): InputSettings = synchronized(lockedState) { lockedState.data.inputs }

    fun publishing(): PublishingSettings = synchronized(lockedState) { lockedState.data.publishing }

    /** The id of the audio route in use, such as "EARPIECE" or "SPEAKERPHONE". */
    fun audioDevice(): String = NativeCore.audioDevice(handle)

    fun setAudioDevice(deviceId: String, listener: RequestListener? = null) {
        callbacks.makeRequest(listener) { NativeCore.setAudioDevice(handle, it.id, deviceId) }
    }

    fun setInputsEnabled(
        camera: Boolean? = null,
        microphone: Boolean? = null,
        listener: RequestListener? = null,
    ) = updateInputs(
        InputSettingsUpdate(
            camera = camera?.let { CameraInputSettingsUpdate(isEnabled = it) },
            microphone = microphone?.let { MicrophoneInputSettingsUpdate(isEnabled = it) },
        ),
        listener,
    )

    fun updateInputs(inputSettings: InputSettingsUpdate, listener: RequestListener? = null) {
        val inputs = JSONObject()
        // Only the camera's enabled flag, facing mode and device id, and the enabled flags of
        // microphone and screen video, reach the engine; any other input settings in the update
        // are dropped.
        inputSettings.camera?.let { camera ->
            val o = JSONObject()
            camera.isEnabled?.let { o.put("isEnabled", it) }
            camera.settings?.facingMode?.let { o.put("facingMode", it.name) }
            camera.settings?.deviceId?.let { o.put("deviceId", it) }
            inputs.put("camera", o)
        }
        inputSettings.microphone?.let { mic ->
            inputs.put("microphone", JSONObject().apply { mic.isEnabled?.let { put("isEnabled", it) } })
        }
        inputSettings.screenVideo?.let { screen ->
            inputs.put("screenVideo", JSONObject().apply { screen.isEnabled?.let { put("isEnabled", it) } })
        }
        callbacks.makeRequest(listener, UpdateInputsAction(this, inputs.toString()))
    }

    fun setIsPublishing(
        camera: Boolean? = null,
        microphone: Boolean? = null,
        listener: RequestListener? = null,
    ) = updatePublishing(
        PublishingSettingsUpdate(
            camera = camera?.let { CameraPublishingSettingsUpdate(isPublishing = it) },
            microphone = microphone?.let { MicrophonePublishingSettingsUpdate(isPublishing = it) },
        ),
        listener,
    )

    fun updatePublishing(publishingSettings: PublishingSettingsUpdate, listener: RequestListener? = null) {
        val publishing = JSONObject()
        // Only isPublishing reaches the engine; any other publishing settings in the update are
        // dropped.
        publishingSettings.camera?.isPublishing?.let { publishing.put("camera", JSONObject().put("isPublishing", it)) }
        publishingSettings.microphone?.isPublishing?.let {
            publishing.put("microphone", JSONObject().put("isPublishing", it))
        }
        callbacks.makeRequest(listener, UpdatePublishingAction(this, publishing.toString()))
    }

    fun updateSubscriptionProfiles(
        profiles: Map<SubscriptionProfile, MediaSubscriptionSettingsUpdate>,
        listener: RequestListener? = null,
    ) {
        val names = JSONArray()
        // Only the profile names are sent, so the settings given for each profile are dropped and
        // every listed profile ends up with default settings.
        profiles.keys.forEach { names.put(it.id) }
        callbacks.makeRequest(listener, UpdateSubscriptionProfilesAction(this, names.toString()))
    }

    fun updateSubscriptions(
        forParticipants: Map<ParticipantId, SubscriptionSettingsUpdate> = emptyMap(),
        forParticipantsWithProfiles: Map<SubscriptionProfile, SubscriptionSettingsUpdate> = emptyMap(),
        listener: RequestListener? = null,
    ) {
        callbacks.makeRequest(listener) {
            NativeCore.updateSubscriptions(handle, it.id, forParticipants, forParticipantsWithProfiles)
        }
    }

    fun setUserName(userName: String, listener: RequestListener? = null) {
        callbacks.makeRequest(listener, SetUserNameAction(this, userName))
    }

    fun setIceConfig(iceConfig: IceConfig, listener: RequestListener? = null) {
        val servers = JSONArray()
        iceConfig.iceServers.forEach { s ->
            servers.put(JSONObject().put("username", s.username).put("credential", s.credential).put("urls", JSONArray(s.urls)))
        }
        val config = JSONObject().put("placement", iceConfig.placement.name).put("iceServers", servers)
        callbacks.makeRequest(listener, SetIceConfigAction(this, config.toString()))
    }

    fun setProxyUrl(proxyUrl: String, listener: RequestListener? = null) {
        // The proxy URL is only logged and reported as applied; no traffic goes through it.
        callbacks.makeRequest(listener, SetProxyUrlAction(this, proxyUrl))
    }

    companion object {
        /** A client that reports its events on the main thread. */
        fun create(context: Context? = null): CallClient = CallClient(context?.applicationContext, Looper.getMainLooper())

        /** The system ended screen capture: every client turns its screen video input off. */
        internal fun handleScreenCapturerEnded() {
            NativeCore.screenCaptureEnded()
        }
    }
}
