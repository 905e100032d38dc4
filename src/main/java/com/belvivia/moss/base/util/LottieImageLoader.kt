/*
 * Loads images into Lottie views through Coil's shared image loader. The two entry points pick
 * placeholder, error drawable and transformation, then hand the request builder to a ClickHandler
 * for final changes before it is queued.
 */
package com.belvivia.moss.base.util

import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.belvivia.moss.base.manager.ClickHandler

object LottieImageLoader {
    fun loadArticleImage(view: LottieAnimationView, url: String) {
        loadImage(view, url, LoadConfig(
            placeholderRes = R.drawable.ic_official_account_article_error,
            errorRes = R.drawable.ic_official_account_article_error,
            transformation = RoundedCornersTransformation(
                topLeft = 0f,
                topRight = 0f,
                bottomLeft = 0f,
                bottomRight = 0f
            )
        )) { ClickHandler(9)(it) }
    }

    fun loadAccountImage(view: LottieAnimationView, url: String) {
        loadImage(view, url, LoadConfig(
            placeholderRes = R.drawable.ic_official_account_error,
            errorRes = R.drawable.ic_official_account_error,
        )) { ClickHandler(10)(it) }
    }

    fun loadImage(view: LottieAnimationView, data: Any?, config: LoadConfig, configure: (ImageRequest.Builder) -> Unit) {
        val loader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context).apply {
            data(data)
            target(view)
            scale(config.scale)
            transformations(config.transformation)
            placeholder(config.placeholderRes)
            error(config.errorRes)
            // The same view serves as loading, cancel, error and success view.
            listener(
                LottieStateListener(
                    view, view, view, view
                )
            )
            // Runs after every default above, so anything it sets on the builder replaces those
            // values.
            configure(this)
        }.build()

        loader.enqueue(request)
    }
}
