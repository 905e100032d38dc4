/*
 * A function object applied to an ImageRequest.Builder that installs a LottieLoadingListener built
 * from the Lottie view, the builder itself and the start and end actions.
 */
package com.belvivia.moss.base.util

import coil.request.ImageRequest
import com.airbnb.lottie.LottieAnimationView

// 用于在 Builder 中配置 listener
class LottieImageRequestConfig(val lottieView: LottieAnimationView, val startAction: () -> Unit, val endAction: () -> Unit) :
    (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
       builder.listener(
           LottieLoadingListener(
               lottieView, lottieView, builder, endAction, lottieView, builder, endAction, lottieView, builder, startAction
           )
       )
    }
}
