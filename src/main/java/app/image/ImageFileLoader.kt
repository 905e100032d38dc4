/*
 * Routes a file path to one of two loaders: empty paths and paths that are not http(s) URLs are
 * handled on a shared pool of five background threads, while http(s) URLs go straight to the
 * callback.
 */
package app.image

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ImageFileLoader {

    val executor: ExecutorService =
        Executors.newFixedThreadPool(5)

    val mainHandler: Handler =
        Handler(Looper.getMainLooper())

    fun loadFile(context: Context, filePath: String?, callback: ImageCacheLoader) {
        // Null or empty paths also take the executor branch, so TaskRunnable can receive null.
        if (TextUtils.isEmpty(filePath) || !filePath!!.startsWith("http://") && !filePath.startsWith("https://")) {
            executor.submit(TaskRunnable(context, callback, filePath, 0))
        } else {
            callback.loadImage(
                filePath!!,
                intArrayOf(Int.MIN_VALUE, Int.MIN_VALUE),
                true
            )
        }
    }
}
