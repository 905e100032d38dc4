/*
 * Implements KSerializer for g0_2<T>, but no member yields a result. deserialize and serialize
 * call D or e and then throw NullPointerException, and reading descriptor throws as well.
 */
package serial.snapshot

import androidx.compose.runtime.snapshots.g0_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class MutableStateSerializer<T> : KSerializer<androidx.compose.runtime.snapshots.g0_2<T>> {
    override fun deserialize(decoder: Decoder): g0_2<T> {
        // D is called with null and its return value is discarded before the throw.
        decoder.D<T>(null);
        throw NullPointerException();
    }

    override val descriptor: SerialDescriptor
        get() {
            throw NullPointerException();
        }

    override fun serialize(encoder: Encoder, value: g0_2<T>) {
        encoder.e(null, value)
        throw NullPointerException()
    }
}
