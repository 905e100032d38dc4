/*
 * Draws animated test frames onto a custom video source surface, aiming for 30 frames per second,
 * until the surface is gone. Each frame is a blue background, a rotating red square and white text
 * with the frame count and elapsed seconds. After each frame the loop sleeps to keep to that
 * schedule.
 */
package co.torvavel

import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.Log
import co.torvavel.model.customtrack.CustomTrackName
import co.torvavel.model.customtrack.CustomVideoSourceSurface

internal class SampleTrackRenderer(
    private val surface: CustomVideoSourceSurface,
    private val trackName: CustomTrackName,
    private val paint: Paint,
) : () -> Unit {
    override fun invoke() {

        // draw some frames
        val startTime = SystemClock.elapsedRealtimeNanos()
        // Nanoseconds per frame: 1e9 / 30 is about 33,333,333 ns.
        val presentationInterval = 1e9 / 30 // 30 fps

        var i = 0
        while (true) {
            val elapsedTime = (SystemClock.elapsedRealtimeNanos() - startTime).toDouble()

            // When surfaceOrNull gives null, the loop ends and the cleanup message is logged.
            val surface = surface.surfaceOrNull ?: break

            val canvas = surface.lockHardwareCanvas()
            canvas.drawColor(Color.BLUE)

            canvas.save()
            // Turns one degree per 5 ms of elapsed time, so a full turn takes 1.8 s.
            canvas.rotate(((elapsedTime / 5e6) % 360).toFloat(), 320f, 240f)
            paint.color = Color.RED
            canvas.drawRect(100f, 100f, 200f, 200f, paint)
            canvas.restore()

            paint.color = Color.WHITE
            paint.textSize = 24f
            canvas.drawText("Frame $i", 200f, 300f, paint)
            canvas.drawText(String.format("Elapsed: %.3f secs", elapsedTime / 1e9), 200f, 400f, paint)

            surface.unlockCanvasAndPost(canvas)

            i++

            val actualElapsed = (SystemClock.elapsedRealtimeNanos() - startTime).toDouble()
            // Targets are measured from the start, not from the last frame, so timing does not
            // drift: after frame 3 the target is 100 ms, and at 90 ms elapsed the loop sleeps 10
            // ms.
            val targetElapsed = presentationInterval * i
            if (targetElapsed < actualElapsed) {
                Log.e("CallClient", "Sample custom track ${trackName.name}: Can't render frames quickly enough!")
                // don't block thread
            } else {
                // wait until target frame time
                val sleepTime = targetElapsed - actualElapsed
                // The wait is converted from ns to ms and truncated, so waits under 1 ms become
                // zero.
                Thread.sleep((sleepTime / 1e6).toLong())
            }
        }

        Log.i("CallClient", "Cleaning up sample custom track")
    }
}
