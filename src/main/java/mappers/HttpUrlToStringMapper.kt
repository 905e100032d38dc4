/*
 * Maps an okhttp HttpUrl to its string form through toString.
 */
package mappers

import coil.request.Options as w_2
import okhttp3.HttpUrl as c0_2

internal class HttpUrlToStringMapper : Mapper<c0_2, String> {
    override fun map(data: c0_2, options: w_2): String {
        return data.toString()
    }
}
