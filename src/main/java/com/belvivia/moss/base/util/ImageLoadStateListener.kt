/*
 * A Coil request listener that adjusts up to four ImageViews as a load progresses. Start, cancel
 * and error switch their view to CENTER_INSIDE, and error also sets a placeholder drawable.
 * Success switches to CENTER_CROP, clears the background and hands the loaded drawable to the
 * optional callback.
 */
package com.belvivia.moss.base.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.bW9zYXZpMTYy.android_20260217205401.R

class ImageLoadStateListener(
    private val startView: ImageView,
    private val cancelView: ImageView,
    private val errorView: ImageView,
    private val successView: ImageView,
    private val onSuccessCallback: ((Drawable) -> Unit)?,

    ) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
        startView.scaleType = ImageView.ScaleType.CENTER_INSIDE

    }

    override fun onCancel(request: ImageRequest) {
        cancelView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        errorView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        errorView.setImageResource(R.drawable.ic_error_placeholder)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        successView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Clears the background so that any placeholder background does not show around the
        // cropped image.
        successView.background = null
        onSuccessCallback?.invoke(result.drawable)
    }
}
