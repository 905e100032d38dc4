package app.media2

import com.belvivia.moss.sdk.util.L
import java.io.File
import top.zibin.luban.o_2

class CompressCallback(
    val callback: hd.l_2
) : o_2 {
    /**
     * On failure the caller still gets the source path, with null as the result; a null path
     * becomes "".
     */
    override fun a(path: String?, e: Throwable?) {
        L.e(e, "ImageFileCompressEngine onError() source: $path, e: $e")

        callback.a(path ?: "", null)
    }

    /**
     * Reports the compressed file's absolute path against its source path.
     */
    override fun b(compressed: File, source: String) {
        callback.a(source, compressed.absolutePath)
    }
}
