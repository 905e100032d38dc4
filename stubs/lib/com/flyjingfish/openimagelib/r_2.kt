// Stand-in for OpenImage (not served): BaseInnerFragment, the page of one preview item, under the
// name and member names the app calls. [g] is the item, [I] its position, [t] whether it is the
// page shown; [M] shows the full picture, [L_2] its cover and [O] the loading spinner.
package com.flyjingfish.openimagelib

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.flyjingfish.openimagelib.beans.OpenImageUrl
import com.flyjingfish.openimagelib.beans.d_2
import com.flyjingfish.openimagelib.photoview.PhotoView
import loader.CacheWriter

abstract class r_2<T : View> : Fragment() {
    @JvmField
    var g: d_2? = null

    @JvmField
    var h: OpenImageUrl? = null

    @JvmField
    var I: Int = 0

    /** Whether a video starts by itself once shown. */
    @JvmField
    var J: Boolean = true

    /** Whether this page is the one shown. */
    @JvmField
    var t: Boolean = false

    /** Whether the full picture has been loaded. */
    @JvmField
    var Q: Boolean = false

    lateinit var L_2: PhotoView
    lateinit var M: PhotoView
    lateinit var O: T

    abstract fun l(): View
    abstract fun m(): T
    abstract fun n(): PhotoView
    abstract fun o(): PhotoView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::M.isInitialized) M = n()
        if (!::L_2.isInitialized) L_2 = o()
        if (!::O.isInitialized) O = m()
    }

    /** The page became the one shown. */
    open fun k() {}

    /** The preview is being dragged closed: [alpha] is how much of the background is left. */
    open fun j(alpha: Float) {}

    open fun i(alpha: Float) {}

    /** Whether back may close the preview now. */
    open fun h(): Boolean = true

    /** Loading finished, whether or not a picture came. */
    open fun s() {}

    /** The full picture [drawable] of [url] is shown. */
    open fun t(drawable: Drawable?, url: String?) {
        Q = true
    }

    open fun x(loading: T) {
        loading.visibility = View.VISIBLE
    }

    open fun p(loading: T) {
        loading.visibility = View.GONE
    }

    /** Loads the full picture of the item through the app's loader ([w1_2]). */
    fun r() {
        val url = g?.a?.getImageUrl()
        val loader = w1_2.a().a
        val context = context
        if (url.isNullOrEmpty() || loader == null || context == null) {
            s()
            return
        }
        loader.load(context, url, object : CacheWriter {
            override fun onDrawableReady(drawable: Drawable, key: String?) {
                if (!isAdded) return
                M.visibility = View.VISIBLE
                M.setImageDrawable(drawable)
                t(drawable, key)
                s()
            }

            override fun onLoadFailed() {
                if (isAdded) s()
            }
        })
    }
}
