package mappers

import android.content.res.Resources
import android.net.Uri
import coil.request.Options as w_2

public class ResourceIdToUriMapper : Mapper<Int, Uri> {

    override fun map(data: Int, options: w_2): Uri? {
        val context = options.context
        // An id unknown to this app's resources gives null instead of throwing.
        try {
            if (context.resources.getResourceEntryName(data) == null) return null
        } catch (e: Resources.NotFoundException) {
            return null
        }

        return Uri.parse("android.resource://${context.packageName}/$data")
    }
}
