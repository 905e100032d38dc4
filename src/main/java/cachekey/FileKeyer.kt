package cachekey

import coil.request.Options
import java.io.File

/** A [Keyer] for [File]s that can include the file's last modified time in its cache key. */
class FileKeyer(private val includeModified: Boolean) : Keyer<File> {

    override fun key(data: File, options: Options): String {
        // The modification time in the key makes an edited file at the same path miss the cache.
        return if (includeModified) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
