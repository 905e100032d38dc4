/*
 * Function object whose action is picked by kind: 0 launches DisablePinEmitter for a
 * VoiceMessagePlayInvoker on the main dispatcher, and any other value attaches an
 * ImageLoadStateListener to an image request builder.
 */
package com.belvivia.moss.base.util

import android.widget.ImageView
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.belvivia.moss.home.adapter.VoiceMessagePlayInvoker

class DispatchingCallback(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // target must match the kind, a VoiceMessagePlayInvoker for 0 and an ImageView otherwise,
        // and p1 must be an ImageRequest.Builder in the second case, or the cast throws.
        when (kind) {
            0 -> {
                val dispatcher = target as VoiceMessagePlayInvoker
                // Returns the launched Job; the other branch returns Unit.
                return CoroutineScope(Dispatchers.Main).launch {
                    DisablePinEmitter(dispatcher)
                }
            }
            else -> {
                val bitmap = target as ImageView
                val builder = p1 as ImageRequest.Builder
                val radius = ImageUtils.cornerRadius

                builder.listener(
                    ImageLoadStateListener(
                        bitmap,
                        bitmap,
                        bitmap,
                        bitmap,
                        null
                    )
                )
                return Unit
            }
        }
    }
}
