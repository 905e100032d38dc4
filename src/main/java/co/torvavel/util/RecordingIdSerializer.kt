/*
 * Encodes a RecordingId as the string form of its id and decodes it through UUIDSerializer before
 * wrapping it. It shares that serializer's descriptor.
 */
package co.torvavel.util

import co.torvavel.model.recording.RecordingId

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** @suppress */
internal object RecordingIdSerializer : KSerializer<RecordingId> {
    override val descriptor: SerialDescriptor = UUIDSerializer.descriptor

    override fun serialize(encoder: Encoder, value: RecordingId) {
        encoder.encodeString(value.id.toString())
    }

    override fun deserialize(decoder: Decoder): RecordingId {
        return RecordingId(decoder.decodeSerializableValue(UUIDSerializer))
    }
}
