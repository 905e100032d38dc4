/*
 * Binds rows of the mixed text-and-image list. In variant 0, the receiver is a view holder and
 * onTouchHolder is a TeamPreviewTouchHandler that supplies the activity and the movement method.
 * Text rows get rich text and, unless read-only, a touch listener. Image rows get their container
 * sized and the image loaded at that size, with load and reset callbacks built from the binding
 * and the item. Every other variant only forwards a transcription-stopped event to a call
 * listener.
 */
package com.belvivia.moss.home.adapter

import coil.size.Size
import coil.size.SizeResolver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import co.torvavel.CallClientListener
import co.torvavel.model.ParticipantId
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.home.model.TeamMixedImageData
import com.belvivia.moss.home.model.TeamMixedTextData
import app.binding.TeamMixedImageBinding
import app.binding.TeamMixedTextBinding
import java.lang.ref.WeakReference

class TeamMixedBindAction(
    private val isReadOnly: Boolean,
    private val variant: Int,
    private val onTouchHolder: Any?,
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (variant) {
            // Both casts throw ClassCastException unless the receiver is a BindingViewHolder and
            // the holder is a TeamPreviewTouchHandler.
            0 -> {
                val touchHolder = onTouchHolder as TeamPreviewTouchHandler
                val holder = receiver as BindingAdapter.BindingViewHolder
                val itemData = holder.getModel<Any?>()
                // Rows whose model is neither type are left unchanged.
                if (itemData is TeamMixedTextData) {
                    val binding = holder.getBinding<TeamMixedTextBinding>()
                    binding.textContent.apply {
                        text = itemData.getRichMessage(WeakReference(touchHolder.activity))
                        movementMethod = touchHolder.longPressConfig

                        // Read-only text keeps its movement method but gets no touch listener.
                        if (isReadOnly) return@apply
                        setOnTouchListener(HomeAdapterTouchListener(touchHolder, 2))
                    }
                } else if (itemData is TeamMixedImageData) {
                    val binding = holder.getBinding<TeamMixedImageBinding>()
                    // Read-only images fill the container's width, so sizing waits until after
                    // layout via post.
                    if (isReadOnly) {
                        binding.contentLayout.post {
                            // Sized to the laid-out container width, keeping the image's aspect
                            // ratio, and requested at that size.
                            val imageWidth = binding.contentLayout.width
                            // For example, an 800x600 source in a 400px container gives 300. A
                            // zero source width keeps the source height instead of dividing.
                            val imageHeight = if (itemData.width != 0) itemData.height * imageWidth / itemData.width else itemData.height
                            binding.imageContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                width = imageWidth
                                height = imageHeight
                                dimensionRatio = if (imageWidth > imageHeight) "h," else "w,"
                            }
                            ImageUtils.loadLottieAnimation(
                                binding.imageView, itemData.imageUrl, SizeResolver(Size(imageWidth, imageHeight)),
                                TeamMixedImageLoadInvoker(binding, itemData, 1),
                                TeamMixedImageResetInvoker(itemData, 1)
                            )
                        }
                        // Ends the bind so the capped-size path below does not also run for
                        // read-only images.
                        return
                    }

                    // Editable images are capped at 160dp wide and keep their aspect ratio.
                    val maxSize = DimenUtils.dpToPx(160)
                    var targetWidth = itemData.width
                    var targetHeight = itemData.height
                    if (targetWidth > maxSize) {
                        targetWidth = maxSize
                        // For example, 1000x500 with a 480px cap becomes 480x240. The width is
                        // nonzero here because it exceeded the cap. Narrower images keep their
                        // size, and height is never capped on its own.
                        targetHeight = itemData.height * targetWidth / itemData.width
                    }
                    binding.imageContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = targetWidth
                        height = targetHeight
                        if (targetWidth > targetHeight) {
                            // 宽大于高
                            dimensionRatio = "h,"
                        } else {
                            dimensionRatio = "w,"
                        }
                    }

                    // Editable images use the plain loader with callback variant 0, while
                    // read-only ones use the Lottie loader with variant 1.
                    ImageUtils.loadImage(
                        binding.imageView,
                        itemData.imageUrl,
                        SizeResolver(Size(targetWidth, targetHeight)),
                        TeamMixedImageLoadInvoker(binding, itemData, 0),
                        TeamMixedImageResetInvoker(itemData, 0)
                    )
                }
            }
            else -> {
                // Here the receiver is the listener, onTouchHolder is the participant, and
                // isReadOnly is the flag passed along.
                val listener = receiver as CallClientListener
                listener.onTranscriptionStopped(onTouchHolder as ParticipantId, isReadOnly)
            }
        }
    }
}
