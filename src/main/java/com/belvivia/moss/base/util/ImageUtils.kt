/*
 * View helpers built on Coil. They load avatars, group images and Lottie views, and add badges,
 * text spans, visibility changes and compound drawables to TextView and View. Each image loader
 * first asks FileUtils.getCachedFile for a local copy and falls back to the original model. It
 * then builds an ImageRequest aimed at the view and enqueues it, so the call returns at once and
 * the image arrives later. loadImageWithRequest is the shared fallback path: it fixes the decoder,
 * bitmap config, cache policies and scale, and only then applies the caller's builder block.
 */
package com.belvivia.moss.base.util

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import coil.Coil
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.imageLoader
import coil.load
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.SizeResolver
import coil.transform.RoundedCornersTransformation
import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.SubscriptionManager
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.util.concurrent.ConcurrentHashMap

private val cornerRadius = DimenUtils.dp(4f)
private val cache = ConcurrentHashMap<Any,Any>()

fun ImageView.loadImage(
    filePath: String?,
    imageUrl: Any?,
    sizeResolver: SizeResolver? = null,
    radius: Float = 4f,
) {
    // filePath only drives SubscriptionManager.subscribeProfile; the image itself comes from
    // imageUrl or its cached file.
    filePath?.let {
        SubscriptionManager.subscribeProfile(it)
    }
    val file = FileUtils.getCachedFile(imageUrl)
    // A cached file is used only when it exists and is non-empty; a zero-length file falls through
    // to loading imageUrl directly.
    if (file != null && file.exists() && file.length() > 0) {
        val imageLoader = Coil.imageLoader(context)
        val request =
            ImageRequest
                .Builder(context)
                .data(file)
                .target(this)
                .scale(Scale.FILL)

        sizeResolver?.let {
            request.size(it) // 如果传了 size 就设置，没传就让 Coil 自动获取
        }

        // radius is in dp and is converted per call, so the default 4f gives DimenUtils.dp(4f) on
        // every corner with the round avatar placeholder. Zero or a negative value skips the
        // transformation and uses the rectangular placeholder.
        if (radius > 0f) {
            val radiusDp = DimenUtils.dp(radius)
            request.transformations(RoundedCornersTransformation(radiusDp, radiusDp, radiusDp, radiusDp))
            request.placeholder(R.drawable.ic_avatar_default)
            request.error(R.drawable.ic_avatar_default)
        } else {
            request.placeholder(R.drawable.ic_avatar_default_rectangle)
            request.error(R.drawable.ic_avatar_default_rectangle)
        }

        imageLoader.enqueue(request.build())
    } else {
        // Same request as the cached branch, but Coil resolves imageUrl itself.
        val imageLoader = Coil.imageLoader(context)
        val request =
            ImageRequest
                .Builder(context)
                .data(imageUrl)
                .target(this)
                .scale(Scale.FILL)

        sizeResolver?.let {
            request.size(it) // 如果传了 size 就设置，没传就让 Coil 自动获取
        }

        if (radius > 0f) {
            val radiusDp = DimenUtils.dp(radius)
            request.transformations(RoundedCornersTransformation(radiusDp, radiusDp, radiusDp, radiusDp))
            request.placeholder(R.drawable.ic_avatar_default)
            request.error(R.drawable.ic_avatar_default)
        } else {
            request.placeholder(R.drawable.ic_avatar_default_rectangle)
            request.error(R.drawable.ic_avatar_default_rectangle)
        }

        imageLoader.enqueue(request.build())
    }
}

fun ImageView.loadGroupImage(
    imageUrl: Any?,
) {
    // Group images always get fixed 4dp corners and the group placeholder and error drawable,
    // whichever source is used.
    val file = FileUtils.getCachedFile(imageUrl)
    if (file != null && file.exists() && file.length() > 0) {
        val imageLoader = Coil.imageLoader(context)
        val radiusDp = DimenUtils.dp(4f)
        val request =
            ImageRequest
                .Builder(context)
                .data(file)
                .target(this)
                .scale(Scale.FILL)
                .transformations(RoundedCornersTransformation(radiusDp, radiusDp, radiusDp, radiusDp))
                .placeholder(R.drawable.ic_default_group)
                .error(R.drawable.ic_default_group)
                .build()
        imageLoader.enqueue(request)
    } else {
        val imageLoader = Coil.imageLoader(context)
        val radiusDp = DimenUtils.dp(4f)
        val request =
            ImageRequest
                .Builder(context)
                .data(imageUrl)
                .target(this)
                .scale(Scale.FILL)
                .transformations(RoundedCornersTransformation(radiusDp, radiusDp, radiusDp, radiusDp))
                .placeholder(R.drawable.ic_default_group)
                .error(R.drawable.ic_default_group)
                .build()
        imageLoader.enqueue(request)
    }
}


fun TextView.setBadge(count: Int) {
    // clear() removes every drawable on the overlay, not just an earlier badge, and a zero count
    // leaves the view with no badge.
    this.overlay.clear() // 清除旧的角标绘制
    if (count == 0) return

    val badgeDrawable = BadgeDrawable.create(context)
    badgeDrawable.badgeGravity = BadgeDrawable.TOP_START
    badgeDrawable.number = count
    badgeDrawable.backgroundColor = resources.getColor(R.color.error_color)
    badgeDrawable.setVisible(true)
    // Offsets are measured from the top-start corner: 56dp across and 10dp down, with an 18dp
    // square bound set below.
    badgeDrawable.horizontalOffset = DimenUtils.dpInt(56)
    badgeDrawable.verticalOffset = DimenUtils.dpInt(10)
    badgeDrawable.badgeTextColor = resources.getColor(R.color.white_1)
    badgeDrawable.setBounds(0, 0, DimenUtils.dpInt(18), DimenUtils.dpInt(18))

    // 设置绘制角标（overlay）
    BadgeUtils.attachBadgeDrawable(badgeDrawable, this)
}


fun LottieAnimationView.loadLottieAnimation(
    filePath: String?,
    sizeResolver: SizeResolver,
    success: (() -> Unit)?,
    error: (() -> Unit)?,
) {
    val file = FileUtils.getCachedFile(filePath)
    // This check is on existence only, unlike loadImage, so an empty cached file is still handed
    // to Coil here.
    if (file != null && file.exists()) {
        // CENTER_CROP is set only when the cached file is used; the fallback branch keeps the
        // view's current scaleType.
        this.scaleType = ImageView.ScaleType.CENTER_CROP
        val imageLoader = Coil.imageLoader(context)
        val request =
            ImageRequest
                .Builder(context)
                .data(file)
                .target(this)
                .scale(Scale.FILL)
                .size(sizeResolver)
                .listener(
                    onSuccess = { _, _ ->
                        success?.invoke()

                    },
                )
                .build()
        // This branch registers only onSuccess, so error is invoked only from the fallback path
        // below.
        imageLoader.enqueue(request)
    }else{
        // Without a cached file, the same filePath string is passed to Coil as the model.
        this.loadImageWithRequest(filePath, sizeResolver) {
            listener(
                onSuccess = { _, _ ->
                    success?.invoke()

                },
                onError = { _, _ ->
                    error?.invoke()
                },
            )
        }
    }
}


fun LottieAnimationView.loadLottieAnimationCenterCrop(
    filePath: String?,
    sizeResolver: SizeResolver?,
    success: (() -> Unit)?,
    error: (() -> Unit)?,
) {
    // Differs from loadLottieAnimation only in that sizeResolver may be null, in which case Coil
    // works out the size itself.
    val file = FileUtils.getCachedFile(filePath)
    if (file != null && file.exists()) {
        this.scaleType = ImageView.ScaleType.CENTER_CROP
        val imageLoader = Coil.imageLoader(context)
        val request =
            ImageRequest
                .Builder(context)
                .data(file)
                .target(this)
                .scale(Scale.FILL)
        sizeResolver?.let {
            request.size(it)
        }
        request
            .listener(
                    onSuccess = { _, _ ->
                        success?.invoke()

                    },
                )
        imageLoader.enqueue(request.build())
    }else{
        this.loadImageWithRequest(filePath, sizeResolver) {
            listener(
                onSuccess = { _, _ ->
                    success?.invoke()

                },
                onError = { _, _ ->
                    error?.invoke()
                },
            )
        }
    }
}


fun AppCompatImageView.loadAvatar(avatarFilePath: String?) {
    // The empty block leaves only the defaults from loadImageWithRequest, with no placeholder or
    // error drawable.
    this.loadImageWithRequest(avatarFilePath, null) {
    }
}

fun ImageView.loadCenterCropImage(
    imageUrl:String?
){
    // Goes straight to imageUrl with no cache lookup, and sets a placeholder but no error
    // drawable.
    val imageLoader = Coil.imageLoader(context)
    val request =
        ImageRequest
            .Builder(context)
            .data(imageUrl)
            .target(this)
            .scale(Scale.FILL)
    this.scaleType = ImageView.ScaleType.CENTER_CROP
    request.placeholder(R.drawable.ic_default_group)
    imageLoader.enqueue(request.build())
}

fun EditText.applyInputFilters() {
    // Assigning the array replaces any filters already set on the EditText.
    filters = arrayOf(
        NewlineFilter(),
        GraphemeLimitFilter()
    )
}


internal fun ImageView.loadImageWithRequest(
    model: Any?,
    sizeResolver: SizeResolver?,
    config: ImageRequest.Builder.() -> Unit
) {
    // API 28 and above decode through ImageDecoder; older devices use Coil's GifDecoder.
    val decoder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        ImageDecoderDecoder.Factory()
    } else {
        GifDecoder.Factory()
    }
    this.load(model, context.imageLoader) {
        bitmapConfig(Bitmap.Config.ARGB_8888)
        decoderFactory(decoder)
        memoryCachePolicy(CachePolicy.ENABLED)
        diskCachePolicy(CachePolicy.ENABLED)
        networkCachePolicy(CachePolicy.ENABLED)
        scale(Scale.FILL)
        // Disallowing hardware bitmaps keeps the pixels in ordinary memory, where software drawing
        // and pixel reads work.
        allowHardware(false)
        sizeResolver?.let { size(it) }
        // Runs last so the caller's block can override any default set above.
        config()
    }
}

/**
 * 设置点击事件
 * @param action 自定义点击事件内容
 */

inline fun View.setClickAction(crossinline action: (View) -> Unit) {
    this.setOnClickListener {
        // The view itself is passed to action, so one lambda can serve several views.
        action(this)
    }
}


/**
 * Example: fullText "Total 12 GB" with bigText "12" gives start 6. The range [6,8) gets textSize
 * in dp and bold. The range [7,11) gets textBigSize. Only the first occurrence of bigText is
 * matched.
 */
fun setBigTextSpan(textView: AppCompatTextView,fullText: String, bigText: String,textSize: Int,textBigSize: Int) {
    val spannableString = SpannableString(fullText)

    val start = fullText.indexOf(bigText)
    if (start != -1) {
        val sizeSpan = AbsoluteSizeSpan(textSize, true)
        spannableString.setSpan(sizeSpan, start, start + bigText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val boldSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(boldSpan, start, start + bigText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


    }
    // This runs even when bigText is not found. With start = -1 the span begins at bigText.length
    // - 2; a start that would fall below 0 is clamped to 0.
    val sizeSpan = AbsoluteSizeSpan(textBigSize, true)
    spannableString.setSpan(sizeSpan, (start + bigText.length - 1).coerceAtLeast(0), spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    textView.text = spannableString
}


fun setHighlightTextColor(textView: AppCompatTextView, fullText: String, targetText: String, color: Int) {
    // 创建一个 SpannableString 对象
    val spannableString = SpannableString(fullText)

    // 查找部分文字并设置前景颜色
    val start = fullText.indexOf(targetText)
    // Only the first occurrence is colored; if targetText is absent, the text is set without
    // spans.
    if (start != -1) {
        val color = ForegroundColorSpan(color)
        spannableString.setSpan(color, start, start + targetText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // 设置 TextView 的文本
    textView.text = spannableString
}

/**
 * false gives GONE, which frees layout space; use setInvisible to keep the space.
 */
fun View.setVisible(visible:Boolean){
    if (visible){
        show()
    }else{
        hide()
    }
}

fun View.show(){
    this.visibility = View.VISIBLE
}

fun View.setInvisible(){
    this.visibility = View.INVISIBLE
}

fun View.hide(){
    this.visibility = View.GONE
}

fun TextView.setStartDrawable(resId: Int) {
    // Passing 0 for the other slots clears any top, end or bottom drawables already set.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
}

fun TextView.setEndDrawable(resId: Int) {
    // Clears the start, top and bottom drawables while setting the end one.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
}
