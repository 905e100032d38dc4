/*
 * When an animation ends, this listener calls finishRecord on the button, but only if the button
 * is recording; otherwise the end event does nothing.
 */
package app.camera.capture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.belvivia.moss.toolkit.camera.widget.CaptureButton

/**
 * 动画结束监听器：录像中时结束录像
 */
class FinishAnimationOnEnd(private val button: CaptureButton) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (button.isRecording) {
            button.finishRecord()
        }
    }
}
