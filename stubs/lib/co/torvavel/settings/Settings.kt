// Stand-in for the call SDK's settings (co.torvavel.settings, the renamed Daily client SDK,
// which is not served). Current settings, and the updates that callers send to change them.
package co.torvavel.settings

enum class FacingMode { user, environment }

enum class FacingModeUpdate { user, environment }

data class VideoMediaTrackSettings(val deviceId: String? = null, val facingMode: FacingMode = FacingMode.user)

data class CameraInputSettings(val isEnabled: Boolean, val settings: VideoMediaTrackSettings = VideoMediaTrackSettings())

data class MicrophoneInputSettings(val isEnabled: Boolean, val deviceId: String? = null)

data class ScreenVideoInputSettings(val isEnabled: Boolean)

data class InputSettings(
    val camera: CameraInputSettings,
    val microphone: MicrophoneInputSettings,
    val screenVideo: ScreenVideoInputSettings,
)

data class CameraPublishingSettings(val isPublishing: Boolean)

data class MicrophonePublishingSettings(val isPublishing: Boolean)

data class PublishingSettings(
    val camera: CameraPublishingSettings,
    val microphone: MicrophonePublishingSettings,
)

data class VideoMediaTrackSettingsUpdate(
    val deviceId: String? = null,
    val facingMode: FacingModeUpdate? = null,
)

data class CameraInputSettingsUpdate(
    val isEnabled: Boolean? = null,
    val settings: VideoMediaTrackSettingsUpdate? = null,
)

data class MicrophoneInputSettingsUpdate(val isEnabled: Boolean? = null, val deviceId: String? = null)

data class ScreenVideoInputSettingsUpdate(val isEnabled: Boolean? = null)

data class InputSettingsUpdate(
    val camera: CameraInputSettingsUpdate? = null,
    val microphone: MicrophoneInputSettingsUpdate? = null,
    val screenVideo: ScreenVideoInputSettingsUpdate? = null,
)

data class BitRate(val value: Int)

data class FrameRate(val value: Int)

data class Scale(val value: Float)

/** Turns a boolean setting on. */
class Enable

/** Turns a boolean setting off. */
class Disable

enum class VideoMaxQualityUpdate { low, medium, high }

data class VideoEncodingSettingsUpdate(
    val maxBitrate: BitRate? = null,
    val maxFramerate: FrameRate? = null,
    val scaleResolutionDownBy: Scale? = null,
)

data class VideoEncodingsSettingsUpdate(val settings: Map<VideoMaxQualityUpdate, VideoEncodingSettingsUpdate>)

data class VideoSendSettingsUpdate(
    val maxQuality: VideoMaxQualityUpdate? = null,
    val encodings: VideoEncodingsSettingsUpdate? = null,
    val preferredCodec: String? = null,
    val allowAdaptiveLayers: Enable? = null,
)

data class CameraPublishingSettingsUpdate(
    val isPublishing: Boolean? = null,
    val sendSettings: VideoSendSettingsUpdate? = null,
)

data class MicrophonePublishingSettingsUpdate(val isPublishing: Boolean? = null)

data class PublishingSettingsUpdate(
    val camera: CameraPublishingSettingsUpdate? = null,
    val microphone: MicrophonePublishingSettingsUpdate? = null,
)

data class ClientSettingsUpdate(
    val inputs: InputSettingsUpdate? = null,
    val publishing: PublishingSettingsUpdate? = null,
)

/** The same classes as in co.torvavel.settings.subscription, under the names some callers use. */
typealias SubscriptionProfile = co.torvavel.settings.subscription.SubscriptionProfile
typealias SubscriptionProfileSettings = co.torvavel.settings.subscription.MediaSubscriptionSettings
typealias SubscriptionSettings = co.torvavel.settings.subscription.SubscriptionSettings
typealias Subscriptions = co.torvavel.settings.subscription.SubscriptionSettings
