/*
 * Builds Coil cache keys from a Uri's string form; android.resource Uris also get a night-mode
 * suffix, for example -32 in dark mode, so light and dark resources cache separately.
 */
package cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

internal class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}" // Includes the night mode bits of the configuration.
        } else {
            data.toString()
        }
    }
}
