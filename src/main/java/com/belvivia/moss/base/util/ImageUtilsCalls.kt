/*
 * Exposes the visibility, drawable, click and image-loading extensions as static methods for Java
 * callers. Apart from cornerRadius, every member only forwards to the matching extension.
 * cornerRadius is computed once, from the system density, when ImageUtils is first used.
 */
package com.belvivia.moss.base.util

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import coil.request.ImageRequest
import coil.size.SizeResolver
import com.airbnb.lottie.LottieAnimationView

/**
 * The view and image helpers of ImageUtils.kt in the static form some callers use
 * (ImageUtils.hide(view) for view.hide()).
 */
object ImageUtils {
    /** The default 4dp corner radius of avatars and cards, in pixels. */
    @JvmField
    val cornerRadius: Float = DimenUtils.dp(4f)

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    /**
     * Another name for show, for callers that use it.
     */
    @JvmStatic
    fun makeVisible(view: View) = view.show()

    @JvmStatic
    fun setInvisible(view: View) = view.setInvisible()

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setStartDrawable(view: TextView, resource: Int) = view.setStartDrawable(resource)

    @JvmStatic
    fun setEndDrawable(view: TextView, resource: Int) = view.setEndDrawable(resource)

    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Any?) {
        // The lambda adapts action to a click listener and drops whatever it returns.
        view.setOnClickListener { action(it) }
    }

    @JvmStatic
    fun applyInputFilters(editText: EditText) = editText.applyInputFilters()

    /** An avatar: the pubkey's profile is subscribed, the image gets rounded corners. */
    @JvmStatic
    @JvmOverloads
    fun loadImageWithDefaults(
        imageView: ImageView,
        pubKey: String?,
        imageUrl: Any?,
        sizeResolver: SizeResolver? = null,
        radius: Float = 4f,
    ) = imageView.loadImage(pubKey, imageUrl, sizeResolver, radius)

    @JvmStatic
    fun loadAvatar(imageView: ImageView, pubKey: String?, imageUrl: Any?) = imageView.loadImage(pubKey, imageUrl)

    /**
     * Loads by url alone; no pubkey is passed, so no profile is tied to the image.
     */
    @JvmStatic
    fun loadAccountAvatar(imageView: ImageView, imageUrl: Any?) = imageView.loadImage(null, imageUrl)

    /**
     * With no pubkey, this is a plain image load at the size that sizeResolver gives.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, imageUrl: Any?, sizeResolver: SizeResolver?) =
        imageView.loadImage(null, imageUrl, sizeResolver)

    /** An image of any format, with callbacks for success and failure. */
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        imageUrl: Any?,
        sizeResolver: SizeResolver?,
        success: (() -> Unit)?,
        error: (() -> Unit)?,
    ) = imageView.loadImageWithRequest(imageUrl, sizeResolver) {
        // Both callbacks are optional; a null one is skipped when that outcome occurs.
        listener(
            onSuccess = { _, _ -> success?.invoke() },
            onError = { _, _ -> error?.invoke() },
        )
    }

    /**
     * config runs on the Coil request builder, so callers can add listeners, transformations or
     * other request options.
     */
    @JvmStatic
    fun loadImageWithRequest(
        imageView: ImageView,
        model: Any?,
        sizeResolver: SizeResolver?,
        config: ImageRequest.Builder.() -> Unit,
    ) = imageView.loadImageWithRequest(model, sizeResolver, config)

    @JvmStatic
    fun loadGroupImage(imageView: ImageView, imageUrl: Any?) = imageView.loadGroupImage(imageUrl)

    /**
     * Same as loadGroupImage, under the name other callers use.
     */
    @JvmStatic
    fun loadGroupAvatar(imageView: ImageView, imageUrl: Any?) = imageView.loadGroupImage(imageUrl)

    /**
     * This form requires a size resolver, while loadLottieAnimationCenterCrop accepts null.
     */
    @JvmStatic
    fun loadLottieAnimation(
        view: LottieAnimationView,
        filePath: String?,
        sizeResolver: SizeResolver,
        success: (() -> Unit)?,
        error: (() -> Unit)?,
    ) = view.loadLottieAnimation(filePath, sizeResolver, success, error)

    @JvmStatic
    fun loadLottieAnimationCenterCrop(
        view: LottieAnimationView,
        filePath: String?,
        sizeResolver: SizeResolver?,
        success: (() -> Unit)?,
        error: (() -> Unit)?,
    ) = view.loadLottieAnimationCenterCrop(filePath, sizeResolver, success, error)
}
