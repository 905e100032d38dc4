/*
 * Implements KSerializer for MutableState<T>, but no member yields a result. deserialize and
 * serialize call D or e and then throw NullPointerException, and the descriptor getter throws too.
 */
package serial.snapshot

import androidx.compose.runtime.MutableState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SnapshotStateSerializer<T> : KSerializer<androidx.compose.runtime.MutableState<T>> {
    override fun deserialize(decoder: Decoder): MutableState<T> {
        decoder.D<T>(null);
        throw NullPointerException();
    }

    override val descriptor: SerialDescriptor
        get() {
            throw NullPointerException();
        }

    override fun serialize(encoder: Encoder, value: MutableState<T>) {
        // Unlike the other state serializers, this passes the held value rather than the state
        // object to e.
        encoder.e(null, value.value);
        throw NullPointerException();
    }
}
