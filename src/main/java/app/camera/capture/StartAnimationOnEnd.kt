/*
 * When an animation ends, this listener marks the button as recording unless it has already been
 * released, then starts its progressAnimator in either case.
 */
package app.camera.capture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.belvivia.moss.toolkit.camera.widget.CaptureButton

/**
 * 动画结束监听器：启动进度条动画
 */
class StartAnimationOnEnd(private val button: CaptureButton) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (!button.isReleased) {
            button.isRecording = true
        }
        button.progressAnimator.start()
    }
}
