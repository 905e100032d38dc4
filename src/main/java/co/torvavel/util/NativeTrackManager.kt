package co.torvavel.util

import android.content.Context
import android.util.Log

import co.torvavel.context.CallClientSharedContext
import co.torvavel.model.MediaStreamTrack
import co.torvavel.model.MediaTrackSink
import co.torvavel.webrtc.VideoTrack

/** @suppress */
internal class NativeTrackManager(
    private val appContext: Context,
    private val listener: Listener,
) : MediaTrackSink, CallClientSharedContext.Client {
    interface Listener {
        /** Indicates the track is about to be released. Use this as an opportunity to do any cleanup. */
        fun onTrackReleaseImminent(track: VideoTrack)
        fun onTrackAcquired(track: VideoTrack)
        fun isRendererActive(): Boolean
    }

    data class NativeTrack(
        val ptr: Long,
        val webrtcTrack: VideoTrack,
    )

    private var nativeTrack: NativeTrack? = null

    override var track: MediaStreamTrack? = null
        set(value) {
            // Comparing by id means assigning the same track again does not release and reacquire
            // the native track.
            if (field?.id != value?.id) {
                Log.i(TAG, "Setting video track to ${value?.id}")
                // The old native track is released before the field changes so the listener cleans
                // up the previous track first.
                releaseNativeTrack()
                field = value

                // Without an active renderer the track is only remembered; acquireNativeTrack must
                // be called once rendering starts.
                if (listener.isRendererActive()) {
                    acquireNativeTrack()
                }
            }
        }

    /**
     * Acquire the native track, if possible. The Listener will be notified of the new track
     * which you can then use to render.
     */
    fun acquireNativeTrack() {
        // Callers must release before acquiring again; otherwise the retained pointer would be
        // overwritten without being released.
        if (nativeTrack != null) {
            throw RuntimeException("Native track already exists")
        }
        track?.also { track ->
            Log.i(TAG, "Acquiring native track for ${track.id}")
            // Each acquire takes a shared-context reference that releaseNativeTrack gives back.
            CallClientSharedContext.initCallClientSharedContext(this, appContext, false)

            // If no pointer is retained for this id, nativeTrack stays null and the listener is
            // not notified.
            nativeTrack = CallClientSharedContext.getRetainedTrackPointer(track.id)?.toLong()?.let { ptr ->
                Log.i(TAG, "Acquired native track ${track.id} (ptr ${ptr.toString(10)})")
                val webrtcTrack = VideoTrack(ptr)
                listener.onTrackAcquired(webrtcTrack)
                NativeTrack(ptr, webrtcTrack)
            }
        }
    }

    /**
     * Releases a native video track that has previously been acquired, if any, and releases
     * the shared context.
     */
    fun releaseNativeTrack() {
        nativeTrack?.also { nativeTrack ->
            Log.i(TAG, "Releasing native track ${nativeTrack.ptr.toString(10)}")
            // The listener is told before the pointer is released so it can stop using the track
            // while it is still valid.
            listener.onTrackReleaseImminent(nativeTrack.webrtcTrack)
            CallClientSharedContext.releaseTrackPointer(nativeTrack.ptr)
        }
        nativeTrack = null
        // Runs even when no native track was held, so the shared context is released on every
        // call.
        CallClientSharedContext.releaseCallClientSharedContext(this)
    }

    companion object {
        private const val TAG = "NativeTrackManager"
    }
}
