/*
 * Encodes a ParticipantId as the string form of its uuid and decodes it through UUIDSerializer. It
 * reuses that serializer's descriptor, so schemas see the same shape as for a plain UUID.
 */
package co.torvavel.util

import co.torvavel.model.ParticipantId

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PeerIdSerializer : KSerializer<ParticipantId> {
    override val descriptor: SerialDescriptor = UUIDSerializer.descriptor

    override fun serialize(encoder: Encoder, value: ParticipantId) {
        encoder.encodeString(value.uuid.toString())
    }

    override fun deserialize(decoder: Decoder): ParticipantId {
        return ParticipantId(decoder.decodeSerializableValue(UUIDSerializer))
    }
}
