/*
 * Implements KSerializer for SnapshotStateMap<K, V>, but no member yields a result. deserialize
 * and serialize call D or e and then throw NullPointerException, and the descriptor getter throws
 * as well.
 */
package serial.snapshot

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SnapshotStateMapSerializer<K, V> : KSerializer<androidx.compose.runtime.snapshots.SnapshotStateMap<K, V>> {
    override fun deserialize(decoder: Decoder): SnapshotStateMap<K, V> {
        decoder.D(null);
        throw NullPointerException();
    }

    override val descriptor: SerialDescriptor
        get() {
            throw NullPointerException();
        }

    override fun serialize(encoder: Encoder, value: SnapshotStateMap<K, V>) {
        // The whole map is passed to e, not its entries.
        encoder.e(null, value);
        throw NullPointerException();
    }
}
