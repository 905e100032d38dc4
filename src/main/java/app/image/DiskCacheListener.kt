/*
 * Connects a Coil image request to local-file loading: errors go to the CacheWriter's
 * onLoadFailed, while success looks up the disk-cache snapshot for imageUrl and hands its file
 * path, with the callback, to ImageFileLoader.loadFile.
 */
package app.image

import android.content.Context
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.video.ReflectionUtils as BinaryResources
import loader.CacheWriter

class DiskCacheListener(
    private val target: CacheWriter,
    private val imageLoader: ImageLoader,
    private val imageUrl: String?,
    private val context: Context,
    private val callback: ImageCacheLoader
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        target.onLoadFailed()
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        var filePath: String? = null
        try {
            val diskCache = imageLoader.diskCache
            // Any exception here, including one from a null imageUrl, is swallowed; filePath then
            // stays null and loadFile still runs.
            val snapshot = diskCache?.openSnapshot(imageUrl!!)
            val imagePath = snapshot?.data
            filePath = imagePath?.toFile()?.absolutePath
            snapshot?.let { BinaryResources.closeQuietly(it) }
        } catch (e: Exception) {
            // ignore
        }
        ImageFileLoader.loadFile(context, filePath, callback)
    }
}
