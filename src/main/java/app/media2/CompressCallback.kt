/*
 * Turns Luban's compression results into PictureSelector key/value callbacks: the key is always
 * the source path, and the value is the compressed file's absolute path on success.
 */
package app.media2

import com.belvivia.moss.sdk.util.L
import java.io.File
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import top.zibin.luban.OnNewCompressListener

class CompressCallback(
    val callback: OnKeyValueResultCallbackListener
) : OnNewCompressListener {
    override fun onStart() {}

    override fun onError(path: String?, e: Throwable?) {
        L.e(e, "ImageFileCompressEngine onError() source: $path, e: $e")

        // On failure the value is null, and a null source path is sent as an empty key.
        callback.onCallback(path ?: "", null)
    }

    override fun onSuccess(source: String, compressed: File) {
        callback.onCallback(source, compressed.absolutePath)
    }
}
