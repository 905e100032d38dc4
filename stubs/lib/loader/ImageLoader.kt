// Stand-in for OpenImage (not served): BigImageHelper, the app's loader of full-size pictures,
// under the name the app imports.
package loader

import android.content.Context

interface ImageLoader {
    fun load(context: Context, imageUrl: String, callback: CacheWriter)
}
