/*
 * Shows a link preview under a message. The view inflates its layout into itself when it is built,
 * and setContent fills that layout from one preview. It can be called again with another preview,
 * or with null, to refill or clear the same view.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.home.databinding.LayoutMessageTextPreviewBinding
import com.belvivia.moss.sdk.nostr.model.TextPreview

/**
 * Link preview card shown under a text message: page image, title and description.
 */
class MessageTextPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val binding: LayoutMessageTextPreviewBinding =
        LayoutMessageTextPreviewBinding.inflate(LayoutInflater.from(context), this)

    fun setContent(preview: TextPreview?) {
        binding.titleText.text = preview?.title
        binding.descriptionText.text = preview?.description
        // The page image comes first and the icon is used only when there is no image. A null
        // preview gives null here, and also blanks the title and description above.
        val image = preview?.image ?: preview?.icon
        // The image view is shown only when there is something to load.
        binding.imageView.setVisible(image != null)
        binding.imageView.loadImage(null, image)
    }
}
