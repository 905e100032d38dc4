// Stand-in for the call SDK's shared native context (co.torvavel.context, the renamed Daily client
// SDK, which is not served). The real one owns the WebRTC factory, the camera and the audio
// manager; this one keeps the registered clients and hands out track pointers from the
// stand-in engine.
package co.torvavel.context

import android.content.Context
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object CallClientSharedContext {
    interface Client {
        fun onCameraDisconnected() {}
        fun onDevicesChanged() {}
    }

    /** Picks the audio route when a call starts or the devices change. */
    class AudioManager {
        var route: String = "EARPIECE"

        fun configureDefaultAudioRoute() {
            Log.i("CallClientSharedContext", "configureDefaultAudioRoute: $route")
        }
    }

    private val clients = CopyOnWriteArrayList<Client>()
    private val tracks = HashMap<String, Long>()
    private var nextPointer = 1L

    var audioManager: AudioManager? = null
        private set

    @Synchronized
    fun initCallClientSharedContext(client: Client, context: Context?, isCallClient: Boolean) {
        if (audioManager == null) audioManager = AudioManager()
        clients.add(client)
    }

    @Synchronized
    fun releaseCallClientSharedContext(client: Client) {
        clients.remove(client)
    }

    /** Tells every client that the audio or video devices changed. */
    fun notifyDevicesChanged() = clients.forEach { it.onDevicesChanged() }

    @Synchronized
    fun getRetainedTrackPointer(trackId: String): Long? =
        tracks.getOrPut(trackId) { nextPointer++ }

    @Synchronized
    fun releaseTrackPointer(pointer: Long) {
        tracks.values.remove(pointer)
    }
}
