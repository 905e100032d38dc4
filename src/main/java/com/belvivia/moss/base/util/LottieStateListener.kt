/*
 * Coil request listener that starts a looping Lottie loading animation when a load begins and
 * stops it on the view for whichever outcome follows; it changes nothing else on the views.
 */
package com.belvivia.moss.base.util

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class LottieStateListener(
    val loadingView: LottieAnimationView,
    val cancelView: LottieAnimationView,
    val errorView: LottieAnimationView,
    val successView: LottieAnimationView
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        errorView.cancelAnimation()
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        successView.cancelAnimation()
    }

    override fun onCancel(request: ImageRequest) {
        cancelView.cancelAnimation()
    }

    override fun onStart(request: ImageRequest) {
        // The ic_loading.json asset replaces whatever composition the view held before.
        loadingView.setAnimation("ic_loading.json")
        loadingView.repeatCount = LottieDrawable.INFINITE
        loadingView.repeatMode = 1
        loadingView.playAnimation()
    }
}
