/*
 * Parses any string into a Uri with Uri.parse, never returning null.
 */
package mappers

import android.net.Uri
import coil.request.Options as w_2

class StringToUriMapper : Mapper<String, Uri> {

    override fun map(data: String, options: w_2): Uri {
        return Uri.parse(data)
    }
}
