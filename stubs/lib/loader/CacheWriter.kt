// Stand-in for OpenImage (not served): the callback of a full-size picture load.
package loader

import android.graphics.drawable.Drawable

interface CacheWriter {
    fun onDrawableReady(drawable: Drawable, key: String?)
    fun onLoadFailed()
    fun onComplete() {}
}
