/*
 * Coil request listener that shows a looping Lottie loading animation on start and, when the load
 * ends, stops it and adjusts the view for the outcome. Each outcome has its own view, builder and
 * optional callback, so one listener can drive separate views.
 */
package com.belvivia.moss.base.util

import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bW9zYXZpMTYy.android_20260217205401.R
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale

class LottieLoadingListener(
    val loadingView: LottieAnimationView,
    val cancelView: LottieAnimationView,
    val cancelBuilder: ImageRequest.Builder,
    val cancelCallback: (() -> Unit)?,
    val errorView: LottieAnimationView,
    val errorBuilder: ImageRequest.Builder,
    val errorCallback: (() -> Unit)?,
    val successView: LottieAnimationView,
    val successBuilder: ImageRequest.Builder,
    val successCallback: (() -> Unit)?
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        errorView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Changes only the builder, so it affects requests built from it later; the request
        // already running keeps its own scale.
        errorBuilder.scale(Scale.FILL)
        errorView.cancelAnimation()
        // Set after cancelAnimation so the static error drawable takes the place of the spinner.
        errorView.setImageResource(R.drawable.ic_error_placeholder)
        errorCallback?.invoke()
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        successView.cancelAnimation()
        successView.scaleType = ImageView.ScaleType.CENTER_CROP
        successView.background = null
        successBuilder.scale(Scale.FILL)
        successCallback?.invoke()
    }

    override fun onCancel(request: ImageRequest) {
        cancelView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        cancelBuilder.scale(Scale.FILL)
        // Here the callback runs before the animation stops, unlike the error and success paths.
        cancelCallback?.invoke()
        cancelView.cancelAnimation()
    }

    override fun onStart(request: ImageRequest) {
        loadingView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        loadingView.setAnimation("ic_loading.json")
        loadingView.repeatCount = LottieDrawable.INFINITE
        // 1 is LottieDrawable.RESTART, so each loop starts over from the beginning.
        loadingView.repeatMode = 1
        loadingView.playAnimation()
    }
}
