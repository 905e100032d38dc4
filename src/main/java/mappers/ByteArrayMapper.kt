/*
 * Wraps a byte array in a ByteBuffer sharing the same array.
 */
package mappers

import coil.request.Options as w_2
import java.nio.ByteBuffer

class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {

    override fun map(data: ByteArray, options: w_2): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
