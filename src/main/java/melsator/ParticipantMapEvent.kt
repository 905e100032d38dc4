/*
 * Delivers one map-valued event to a listener, picking the callback by eventType and casting the
 * untyped map to that callback's type. The generic casts are unchecked, so a map with the wrong
 * key or value types is not rejected here; any code other than 0 or 1 goes to
 * onSubscriptionsUpdated.
 */
package melsator

import co.torvavel.CallClientListener
import co.torvavel.model.AudioLevel
import co.torvavel.model.ParticipantId
import co.torvavel.settings.SubscriptionProfile
import co.torvavel.settings.SubscriptionProfileSettings
import co.torvavel.settings.Subscriptions

class ParticipantMapEvent(
    private val eventType: Int, // 0: RemoteParticipantsAudioLevel, 1: SubscriptionProfilesUpdated, 2: SubscriptionsUpdated
    private val map: Map<*, *>
) : (CallClientListener) -> Unit {
    override fun invoke(listener: CallClientListener) {
        when (eventType) {
            0 -> listener.onRemoteParticipantsAudioLevel(map as Map<ParticipantId, AudioLevel>)
            1 -> listener.onSubscriptionProfilesUpdated(map as Map<SubscriptionProfile, SubscriptionProfileSettings>)
            else -> listener.onSubscriptionsUpdated(map as Map<ParticipantId, Subscriptions>)
        }
    }
}
