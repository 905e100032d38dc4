/*
 * Popup action that opens the media preview from the adapter's activity at the bound position. It
 * builds preview items from every loaded model and ignores the clicked index.
 */
package com.belvivia.moss.home.util

import popup.ActionConfig
import com.belvivia.moss.home.adapter.ConversationMessageAdapter
import com.belvivia.moss.media_preview.MediaPreviewLauncher

class OpenMediaPreviewAction(private val adapter: ConversationMessageAdapter,
                             private val position: Int) : ActionConfig.Action {
    override fun onItemClick(index: Int) {
        MediaPreviewLauncher.launch(
                adapter.activity,
                position,
                true,
                PreviewItemMapper.toPreviewItems(adapter.adapter.models),
                false)
    }
}
