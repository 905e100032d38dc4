/*
 * Drives a CaptureButton's radii from a ValueAnimator: on each frame, onAnimationUpdate reads the
 * animated value, changes insideRadius and/or outsideRadius according to mode, clamps them, and
 * invalidates the button so it redraws. Modes 1 and 2 cast the value to Int, so they need an
 * integer animator; every other mode casts it to Float.
 */
package app.camera.capture

import android.animation.ValueAnimator
import com.belvivia.moss.toolkit.camera.widget.CaptureButton

/**
 * CaptureButton 的动画更新器
 *
 * 根据不同的动画模式更新 CaptureButton 的属性
 *
 * @param captureButton 捕获按钮实例
 * @param mode 动画模式
 */
class CaptureAnimationUpdater(
    private val captureButton: CaptureButton,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    constructor(animator: ValueAnimator, captureButton: CaptureButton, mode: Int) : this(captureButton, mode)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // Mode 0 and the else branch do the same thing: they set insideRadius directly to
                // the Float value. An Int-valued animator here throws ClassCastException.
                captureButton.insideRadius = animation.animatedValue as Float
                captureButton.invalidate()
            }
            
            1 -> {
                // 按进度减小 outsideRadius，不低于 minOutsideRadius
                val progress = animation.animatedValue as Int
                // Each frame subtracts outsideRadiusStep / 100 × the current value, so the shrink
                // adds up over frames. With a step of 20 and a value of 50, one update removes 10.
                captureButton.outsideRadius -= captureButton.outsideRadiusStep / 100f * progress
                
                if (captureButton.insideRadius > captureButton.insideRadiusLimit) {
                    captureButton.insideRadius -= (progress * captureButton.insideShrinkRate)
                }
                
                if (captureButton.outsideRadius >= captureButton.minOutsideRadius) {
                    captureButton.invalidate()
                } else {
                    // When outsideRadius drops below minOutsideRadius, both radii snap to their
                    // lower limits, so the shrink ends at a fixed size.
                    captureButton.outsideRadius = captureButton.minOutsideRadius
                    captureButton.insideRadius = captureButton.insideRadiusLimit
                    captureButton.invalidate()
                }
            }
            
            2 -> {
                // 按进度增大 outsideRadius，不超过控件宽度的一半
                val progress = animation.animatedValue as Int
                captureButton.outsideRadius += captureButton.outsideRadiusStep / 100f * progress
                
                // insideRadius grows only while it is at least a fifth of the button width, for
                // example 40 for a width of 200.
                if (captureButton.insideRadius >= captureButton.width / 5f) {
                    captureButton.insideRadius += (captureButton.insideRadiusStep / 100f * progress)
                }
                
                if (captureButton.outsideRadius <= captureButton.width / 2f) {
                    captureButton.invalidate()
                } else {
                    // Caps outsideRadius at half the width so the ring stays inside the view; for
                    // a width of 200 it stops at 100.
                    captureButton.outsideRadius = captureButton.width / 2f
                    captureButton.invalidate()
                }
            }

            else -> {
                captureButton.insideRadius = animation.animatedValue as Float
                captureButton.invalidate()
            }
        }
    }
}
