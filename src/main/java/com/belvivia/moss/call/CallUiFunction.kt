/*
 * Bundles several call-screen reactions into one callback, where the integer type picks both the
 * branch and the cast applied to the incoming value; a value of the wrong type throws
 * ClassCastException. Types 1 and 2 blur the background and cover image views, 3 and 5 set the
 * layout state, 4 flips the camera facing mode, 0 forwards a toggle, and every other type marks
 * the call active or inactive.
 */
package com.belvivia.moss.call

import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import co.torvavel.model.RequestListener
import co.torvavel.settings.CameraInputSettingsUpdate
import co.torvavel.settings.FacingModeUpdate
import co.torvavel.settings.InputSettingsUpdate
import co.torvavel.settings.VideoMediaTrackSettingsUpdate
import com.belvivia.moss.base.util.ImageUrlUtils
import com.belvivia.moss.call.telecom.TelecomCallRepository
import callstate.CallParamsHolder

class CallUiFunction(
    val activity: ConversationCallActivity,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> ConversationCallActivity.onToggleChanged(activity, p1 as Boolean)

            1 -> {
                val drawable = p1 as Drawable
                // From API 31 the blur is a RenderEffect on the view itself and the drawable goes
                // unused. Earlier versions blur the drawable into a new one, and the view is left
                // unchanged when that returns null.
                if (Build.VERSION.SDK_INT >= 31) {
                    val radius = activity.blurRadius
                    val effect = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.MIRROR)
                    activity.binding.ivBlurBackground.setRenderEffect(effect)
                } else {
                    val blurred = ImageUrlUtils.blurDrawable(activity, drawable)
                    if (blurred != null) {
                        activity.binding.ivBlurBackground.setImageDrawable(blurred)
                    }
                }
            }

            2 -> {
                val drawable = p1 as Drawable
                if (Build.VERSION.SDK_INT >= 31) {
                    val radius = activity.blurRadius
                    val effect = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.MIRROR)
                    activity.binding.ivBlurCover.setRenderEffect(effect)
                } else {
                    val blurred = ImageUrlUtils.blurDrawable(activity, drawable)
                    if (blurred != null) {
                        activity.binding.ivBlurCover.setImageDrawable(blurred)
                    }
                }
            }

            // A null layoutState makes this a no-op.
            3 -> activity.layoutState?.value = p1 as Int

            4 -> {
                val listener = p1 as RequestListener
                val viewModel = activity.viewModel
                // Switch between front and back camera
                viewModel.facingMode = when (viewModel.facingMode) {
                    // The stored mode is flipped first so updateInputs sends the new one; for
                    // example, user becomes environment and the back camera is requested.
                    FacingModeUpdate.user -> FacingModeUpdate.environment
                    FacingModeUpdate.environment -> FacingModeUpdate.user
                }
                viewModel.callClient.updateInputs(
                    InputSettingsUpdate(
                        camera = CameraInputSettingsUpdate(
                            settings = VideoMediaTrackSettingsUpdate(facingMode = viewModel.facingMode)
                        )
                    ),
                    listener
                )
            }

            5 -> activity.layoutState?.value = p1 as Int

            else -> {
                // Reached by type 6 from the join call. True marks the call active and stores
                // fresh comm params, while false only clears the active flag on any existing
                // params.
                if (p1 as Boolean) {
                    TelecomCallRepository.updateActiveState2("private call")
                    CallParamsHolder.commParams = activity.buildCommParams()
                } else {
                    CallParamsHolder.params?.isActive = false
                }
            }
        }
    }
}
