// Stand-in for OpenImage's PhotoView (not served): an image view that can be told not to zoom.
package com.flyjingfish.openimagelib.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var isZoomable: Boolean = true
        private set

    /**
     * Only stores the flag: this view has no zoom gestures at all, unlike PhotoView.
     */
    fun setZoomable(zoomable: Boolean) {
        isZoomable = zoomable
    }
}
