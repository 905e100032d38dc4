package co.torvavel.util

import java.util.Date

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// The incoming value is in seconds, so we have to convert it
// to milliseconds for this platform
/** @suppress */
internal object DateAsLongSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeLong(value.time)
    }

    override fun deserialize(decoder: Decoder): Date {
        // Seconds to milliseconds: 1700000000 becomes 1700000000000. Serialization writes
        // milliseconds, so a round trip does not return the same number.
        return Date(decoder.decodeLong() * 1000)
    }
}
