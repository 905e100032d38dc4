/*
 * Starts a Coil request for one image, in one of two modes chosen by isDisk. In disk mode it first
 * looks up a snapshot for path and, if that yields a usable file, hands the file and this loader
 * to CallSocketListener.a and stops; otherwise it builds a request for path with ImageLoadHandler
 * attached. The other mode requests data directly, sized from size when both entries are set.
 */
package com.flyjingfish.openimagecoillib

import android.content.Context
import android.text.TextUtils
import java.io.File
import loader.CacheWriter
import okio.Path
import util.CloseUtils

class CoilImageLoader(
    val context: Context,
    val path: String?,
    val callback: CacheWriter,
) : ConversationRepo {

    fun load(data: String, size: IntArray, isDisk: Boolean) {
        if (isDisk) {
            val imageLoader = coil.d_2.a(context)
            try {
                val diskCache = imageLoader.b()
                var filePath: String? = null
                // path!! throws when path is null; the empty catch swallows that and any other
                // failure here, so control falls through to the request built after the try.
                val snapshot = if (diskCache != null) diskCache.b(path!!) else null
                if (snapshot != null) {
                    val cachedPath: Path? = snapshot.data
                    if (cachedPath != null) {
                        filePath = cachedPath.toFile().absolutePath
                    }
                }
                // The snapshot is closed whether or not it yielded a path, and before the file
                // itself is checked.
                if (snapshot != null) {
                    CloseUtils.closeQuietly(snapshot)
                }
                if (!TextUtils.isEmpty(filePath)) {
                    // A path ending in .tmp, or a file that no longer exists, counts as a miss and
                    // falls through to the request below.
                    if (!filePath!!.endsWith(".tmp") && File(filePath).exists()) {
                        CallSocketListener.a(
                            context,
                            filePath,
                            this
                        )
                        return
                    }
                }
            } catch (e: Exception) {
            }
            // The same handler is passed to ImageLoadHandlerListener and also assigned as
            // builder.e, so one object receives both kinds of event.
            val handler = ImageLoadHandler(
                callback,
                imageLoader,
                path,
                context,
                this
            )
            val builder = coil.request.r_2.a_2(context)
            builder.c = path
            builder.n = coil.request.b_2.DISABLED
            builder.e(coil.size.i_2.c)
            builder.g = ImageLoadHandlerListener(handler)
            builder.e = handler
            imageLoader.a(builder.a())
        } else {
            val imageLoader = coil.d_2.a(context)
            val builder = coil.request.r_2.a_2(context)
            builder.c = data
            // Int.MIN_VALUE in either slot means no size: [200, Int.MIN_VALUE] takes the else
            // branch, while [200, 300] passes both values to coil.size.b_2.a.
            if (size[0] != Int.MIN_VALUE && size[1] != Int.MIN_VALUE) {
                builder.e(coil.size.b_2.a(size[0], size[1]))
            } else {
                builder.e(coil.size.i_2.c)
            }
            builder.e = ImageLoadTarget(callback)
            builder.d = ImageLoaderCallback(
                callback,
                data
            )
            builder.d()
            imageLoader.a(builder.a())
        }
    }
}
