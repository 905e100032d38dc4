// Stand-in for the call SDK's subscription settings (co.torvavel.settings.subscription, the
// renamed Daily client SDK, which is not served). A profile names a set of media subscription
// settings; each participant is put on a profile, with optional media overrides.
package co.torvavel.settings.subscription

import co.torvavel.model.customtrack.CustomTrackName
import co.torvavel.settings.VideoMaxQualityUpdate

data class SubscriptionProfile(val id: String) {
    companion object
}

/** The profile every participant starts on. */
val SubscriptionProfile.Companion.base: SubscriptionProfile get() = SubscriptionProfile("base")

sealed class SubscriptionState

class Subscribed : SubscriptionState() {
    override fun equals(other: Any?) = other is Subscribed
    override fun hashCode() = 1
    override fun toString() = "Subscribed"
}

class Unsubscribed : SubscriptionState() {
    override fun equals(other: Any?) = other is Unsubscribed
    override fun hashCode() = 2
    override fun toString() = "Unsubscribed"
}

data class VideoReceiveSettingsUpdate(val maxQuality: VideoMaxQualityUpdate? = null)

data class VideoSubscriptionSettingsUpdate(
    val subscriptionState: SubscriptionState? = null,
    val receiveSettings: VideoReceiveSettingsUpdate? = null,
)

data class MediaSubscriptionSettingsUpdate(
    val microphone: VideoSubscriptionSettingsUpdate? = null,
    val camera: VideoSubscriptionSettingsUpdate? = null,
    val screenAudio: VideoSubscriptionSettingsUpdate? = null,
    val screenVideo: VideoSubscriptionSettingsUpdate? = null,
    val customAudio: Map<CustomTrackName?, VideoSubscriptionSettingsUpdate>? = null,
    val customVideo: Map<CustomTrackName?, VideoSubscriptionSettingsUpdate>? = null,
)

data class MediaSubscriptionSettings(
    val camera: SubscriptionState = Subscribed(),
    val microphone: SubscriptionState = Subscribed(),
    val screenVideo: SubscriptionState = Unsubscribed(),
)

data class SubscriptionSettingsUpdate(
    val profile: SubscriptionProfile? = null,
    val media: MediaSubscriptionSettingsUpdate? = null,
)

data class SubscriptionSettings(
    val profile: SubscriptionProfile,
    val media: MediaSubscriptionSettings = MediaSubscriptionSettings(),
)

typealias ParticipantSubscriptions = SubscriptionSettings
