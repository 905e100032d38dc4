package mappers

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options as w_2

public class AndroidResourceUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: w_2): Uri? {
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null
        val authority = data.authority
        if (authority.isNullOrBlank()) return null

        if (data.pathSegments.size != 2) return null
        val packageName = data.authority ?: ""
        val packageManager = options.context.packageManager
        // This throws if no application with that package name is installed.
        val resources = packageManager.getResourcesForApplication(packageName)
        val resId = resources.getIdentifier(data.pathSegments[1], data.pathSegments[0], packageName)
        // A type/name missing from the package throws instead of returning null.
        check(resId != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("android.resource://$packageName/$resId")
    }

}
