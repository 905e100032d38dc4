// Stand-in for WebRTC's VideoTrack as bundled in the call SDK (co.torvavel.webrtc, renamed Daily
// client SDK, not served): a handle to a native track, here a number from the stand-in engine.
package co.torvavel.webrtc

class VideoTrack(val nativeTrack: Long) {
    override fun toString(): String = "VideoTrack($nativeTrack)"
}
