// Stand-in for the call SDK's screen capturer (co.torvavel, the renamed Daily client SDK, which
// is not served). There is no screen to capture under the JVM; it only tracks whether capture runs.
package co.torvavel

import android.util.Log

internal object ScreenCapturer {
    @Volatile
    var isCapturing = false

    fun stopScreenCapture() {
        Log.i("ScreenCapturer", "stopScreenCapture (was capturing: $isCapturing)")
        isCapturing = false
    }
}
