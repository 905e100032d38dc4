/*
 * Writes a SubscriptionProfile as the string form of its id and reads it back by passing the
 * decoded string straight to the SubscriptionProfile constructor. Its descriptor is borrowed from
 * UUIDSerializer.
 */
package co.torvavel.util

import co.torvavel.settings.subscription.SubscriptionProfile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** @suppress */
internal object ProfileSerializer : KSerializer<SubscriptionProfile> {
    override val descriptor: SerialDescriptor = UUIDSerializer.descriptor

    override fun serialize(encoder: Encoder, value: SubscriptionProfile) {
        encoder.encodeString(value.id.toString())
    }

    override fun deserialize(decoder: Decoder): SubscriptionProfile {
        return SubscriptionProfile(decoder.decodeString())
    }
}
