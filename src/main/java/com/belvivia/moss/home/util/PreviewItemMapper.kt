/*
 * Walks the chat items once and builds one preview entry per image or video message, so an entry's
 * index counts only media messages and can differ from the item's position in the chat list; a
 * null list gives an empty result.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.base.util.ProxyUrlConverter
import com.belvivia.moss.home.model.ImageConversationMessage
import com.belvivia.moss.home.model.VideoConversationMessage
import com.luck.picture.lib.entity.LocalMedia

/**
 * Turns the image and video messages of a chat list into the media items of the full screen
 * preview, in list order; other items are skipped.
 */
object PreviewItemMapper {
    fun toPreviewItems(models: List<Any?>?): ArrayList<LocalMedia> {
        val items = ArrayList<LocalMedia>()
        models?.forEach { model ->
            when (model) {
                is ImageConversationMessage -> items.add(LocalMedia().apply {
                    // A non-empty local copy wins; otherwise the image is loaded through the proxy
                    // URL built from the message plaintext.
                    path = model.localPath?.takeIf { it.isNotEmpty() }
                        ?: ProxyUrlConverter.toImageUrl(model.conversation.plaintext)
                    mimeType = "image/jpeg"
                })
                is VideoConversationMessage -> items.add(LocalMedia().apply {
                    path = model.mediaExtra?.localUri ?: ProxyUrlConverter.toProxyUrl(model.conversation.plaintext ?: "")
                    mimeType = "video/mp4"
                    duration = model.mediaExtra?.duration ?: 0L
                })
            }
        }
        return items
    }
}
