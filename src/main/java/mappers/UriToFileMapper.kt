/*
 * Maps a file-scheme or scheme-less Uri with an absolute path to a File, and returns null for
 * asset URIs (as isAssetUri judges them), other schemes or relative paths.
 */
package mappers

import android.net.Uri
import coil.request.Options as w_2
import mappers.AssetUris.isAssetUri
import java.io.File

class UriToFileMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: w_2): File? {
        val uri = data
        if (!isAssetUri(uri) && (uri.scheme == null || uri.scheme == "file")) {
            return if (uri.path.orEmpty().startsWith('/') &&
                uri.pathSegments.firstOrNull() != null
            ) {
                if (uri.scheme != "file") {
                    // no scheme: the whole string is a file path
                    File(uri.toString())
                } else {
                    uri.path?.let {
                        File(it)
                    }
                }
            } else null
        }
        return null
    }
}
