/*
 * When invoked, shows the video play icon on the given binding through ImageUtils.show; every
 * kind, including unlisted ones, makes the same call, so the result does not depend on kind.
 */
package app.moments.ui

import app.lornerel.MomentsVideoBinding
import com.belvivia.moss.base.util.ImageUtils

class VideoPlayIconUpdater(
    val binding: MomentsVideoBinding,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> ImageUtils.show(binding.ivConversationVideoPlay)
            1 -> ImageUtils.show(binding.ivConversationVideoPlay)
            2 -> ImageUtils.show(binding.ivConversationVideoPlay)
            else -> ImageUtils.show(binding.ivConversationVideoPlay)
        }
        return Unit
    }
}
