/*
 * Serializes CustomTrackName as a bare string holding its name rather than as an object, and
 * rebuilds it by wrapping whatever string is decoded.
 */
package co.torvavel.util

import co.torvavel.model.customtrack.CustomTrackName

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** @suppress */
internal object CustomTrackNameSerializer : KSerializer<CustomTrackName> {
    /**
     * A primitive STRING descriptor tells formats to expect a single string value at this
     * position.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CustomTrackId", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CustomTrackName) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): CustomTrackName {
        // Any string is accepted as-is, including an empty one.
        return CustomTrackName(decoder.decodeString())
    }
}
