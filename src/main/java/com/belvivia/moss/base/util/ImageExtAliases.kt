/*
 * Gathers thin extension wrappers over the image, Lottie, layout and flow helpers, so that callers
 * can use other names for them; most forward their arguments unchanged.
 */
package com.belvivia.moss.base.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import coil.size.Size
import coil.size.SizeResolver
import com.airbnb.lottie.LottieAnimationView
import com.belvivia.moss.sdk.model.DBException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** A video's cover image at [size]; [onLoaded] runs once the cover is shown. */
fun ImageView.loadVideoCover(coverUrl: Any?, size: Size, onLoaded: () -> Unit) {
    // The size resolver fixes the request to the given size; onLoaded fires only on success, never
    // on error.
    loadImageWithRequest(coverUrl, SizeResolver(size)) {
        listener(onSuccess = { _, _ -> onLoaded() })
    }
}

/** A picture or video thumbnail, loaded with the shared image settings. */
fun ImageView.loadThumbnail(imageUrl: Any?) {
    // A null size resolver leaves sizing to loadImageWithRequest, and the empty block adds no
    // listener.
    loadImageWithRequest(imageUrl, null) {}
}

/** The avatar of [pubkey] (whose profile is then kept up to date) from [imageUrl]. */
fun ImageView.loadAvatarImage(pubkey: String?, imageUrl: Any?) = loadImage(pubkey, imageUrl)

fun ImageView.avatar(pubkey: String?, imageUrl: Any?) = loadImage(pubkey, imageUrl)

/** Same as [loadAvatarImage] (the list bindings of app/adapters/RecyclerBindingHandler call it so). */
fun ImageView.loadAvatar(pubkey: String?, imageUrl: Any?) = loadImage(pubkey, imageUrl)

/** A Lottie animation or picture file; without a size it loads at its own size. */
fun LottieAnimationView.loadLottie(
    filePath: String?,
    sizeResolver: SizeResolver?,
    success: (() -> Unit)?,
    error: (() -> Unit)?,
) = loadLottieAnimation(filePath, sizeResolver ?: SizeResolver(Size.ORIGINAL), success, error)

/** Adds the status bar height to the view's top margin, so it sits below the bar. */
fun View.initSafeAreaTopMargin() {
    // Views whose layout params have no margins are left unchanged.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // The height is added to the current margin, so calling this twice moves the view down by
    // twice the status bar height.
    params.topMargin += SystemBarUtils.getStatusBarHeight(context)
    // Setting layoutParams again makes the view request a new layout with the changed margin.
    layoutParams = params
}

/** Same as [catchDBException]. */
fun <T> Flow<T>.catchDbException(block: suspend (DBException) -> Unit): Flow<T> = catchDBException(block)

/**
 * Database errors go to [block]; other errors are passed on as they are.
 */
fun <T> Flow<T>.catchException(block: (DBException) -> Any?): Flow<T> = catch { e ->
    if (e is DBException) block(e) else throw e
}

/** Takes [memberKeys] out of the group and re-keys it, then runs [onSuccess]. */
fun syncGroupMembers(groupId: String?, memberKeys: Array<String>, onSuccess: () -> Any?) {
    // The wrapper drops the return value of onSuccess so that it fits a callback that returns
    // Unit.
    removeGroupMembers(groupId, memberKeys) { onSuccess() }
}
