// Stand-in for WebRTC's Logging as bundled in the call SDK (co.torvavel.webrtc, renamed Daily
// client SDK, not served): the static log calls, written to Android's log.
package co.torvavel.webrtc

import android.util.Log

object Logging {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
