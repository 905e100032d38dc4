/*
 * Logs that the screen capturer has ended, then passes the event to CallClient's static handler.
 */
package co.torvavel

import android.util.Log

internal object ScreenCapturerEndedHandler : () -> Unit {
    override fun invoke() {
        Log.i("StaticCallClient", "ScreenVideoCapturer onScreenCapturerEnded has been invoked!")
        CallClient.handleScreenCapturerEnded()
    }
}
