/*
 * Row callback whose behaviour depends on a variant. Variant 0 delegates to an ItemClickHandler.
 * Variant 1 pads a cell of the four-column module grid using ConversationModuleSpacing's sizes.
 * Every other variant opens a media preview of the mixed list's loaded images. onTouchHolder is
 * cast to the type each variant needs, so the holder must match the variant.
 */
package com.belvivia.moss.home.adapter

import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.util.ProxyUrlConverter
import com.luck.picture.lib.entity.LocalMedia
import com.belvivia.moss.home.model.TeamMixedImageData
import com.belvivia.moss.media_preview.MediaPreviewLauncher
import app.binding.RecyclerItemConversationModuleMoreBinding

class TeamMixedItemActions(val onTouchHolder: Any, private val variant: Int) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        when (variant) {
            0 -> (onTouchHolder as ItemClickHandler).handleClick()
            1 -> {
                val spacing = onTouchHolder as ConversationModuleSpacing
                val textView = holder.getBinding<RecyclerItemConversationModuleMoreBinding>().root
                // outer columns of the four-column grid get the full horizontal spacing
                if (holder.modelPosition % 4 == 0) {
                    textView.setPadding(
                        spacing.largeSpacing,
                        spacing.smallSpacing,
                        spacing.largeSpacing / 2,
                        spacing.smallSpacing,
                    )
                } else if (holder.modelPosition % 4 == 3) {
                    textView.setPadding(
                        spacing.largeSpacing / 2,
                        spacing.smallSpacing,
                        spacing.largeSpacing,
                        spacing.smallSpacing,
                    )
                } else {
                    val half = spacing.largeSpacing / 2
                    textView.setPadding(half, spacing.smallSpacing, half, spacing.smallSpacing)
                }
            }
            else -> {
                val touchHolder = onTouchHolder as TeamPreviewTouchHandler
                val itemData = holder.getModel<TeamMixedImageData>()
                // Only loaded images open the preview, and the preview list holds only loaded
                // images. So the start index is the item's place among them.
                if (itemData.isLoadSuccess) {
                    val list =
                        touchHolder.adapter.models?.filterIsInstance<TeamMixedImageData>()?.filter {
                            it.isLoadSuccess
                        }
                    // A null or empty model list skips the preview.
                    list?.takeIf { it.isNotEmpty() }?.also {
                        MediaPreviewLauncher.launch(
                            touchHolder.activity,
                            it.indexOf(itemData),
                            false,
                            ArrayList(it.map {
                                LocalMedia().apply {
                                    path = ProxyUrlConverter.toImageUrl(it.imageUrl)
                                    // Each entry gets a fixed JPEG mime type and a path from
                                    // ProxyUrlConverter.
                                    mimeType = "image/jpeg"
                                }
                            }),
                            false,
                        )
                    }
                }
            }
        }
    }
}

/** A holder that handles a click on a row by itself. */
fun interface ItemClickHandler {
    fun handleClick()
}
