/*
 * Handles the image picker result on the feedback screen. It uploads the first picked item through
 * the view model and shows that item as a square preview of imageSize on each side. Cancelling the
 * picker does nothing.
 */
package com.belvivia.moss.my.settings

import coil.size.Size
import coil.size.SizeResolver
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.moments.ui.moments.square.ImageRequestOptions
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class FeedbackImagePickCallback(
    val activity: FeedbackActivity,
    val imageSize: Int
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // With an empty result, media and path are null, and both are still passed to the upload
        // and the image loader.
        val media = result.getOrNull(0)
        val path = media?.realPath
        activity.showLoading(false)
        activity.viewModel.uploadFile(media, FeedbackInvoker(activity, 2))
        ImageUtils.loadImageWithRequest(
            activity.binding.imagePreview,
            path,
            SizeResolver(Size(imageSize, imageSize)),
            ImageRequestOptions(1)
        )
        activity.binding.imagePreview.foreground = null
        ImageUtils.show(activity.binding.imageContainer)
    }

    override fun onCancel() = Unit
}
