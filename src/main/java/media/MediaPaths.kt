package media

import com.luck.picture.lib.config.PictureMimeType

/** What the picture compressor asks about a path: whether it names a picture, and a remote one. */
object MediaPaths {
    /** A still or animated picture, by its extension. */
    fun isCompressible(path: String): Boolean = PictureMimeType.isUrlHasImage(path)

    /** A remote address, which is not compressed here. */
    fun isExcluded(path: String): Boolean = PictureMimeType.isHasHttp(path)
}
