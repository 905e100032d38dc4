package mappers

import android.net.Uri

/**
 * Coil's own test for an asset address (its Utils.isAssetUri, internal to coil), which UriToFileMapper
 * needs: a file: address whose first segment is android_asset names a file inside the APK, not on disk.
 */
object AssetUris {
    private const val ASSET_FILE_PATH_ROOT = "android_asset"

    @JvmStatic
    fun isAssetUri(uri: Uri): Boolean =
        uri.scheme == "file" && uri.pathSegments.firstOrNull() == ASSET_FILE_PATH_ROOT
}
