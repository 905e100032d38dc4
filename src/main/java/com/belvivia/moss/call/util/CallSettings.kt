package com.belvivia.moss.call.util

import co.torvavel.settings.ClientSettingsUpdate
import co.torvavel.settings.InputSettingsUpdate
import co.torvavel.settings.MicrophoneInputSettingsUpdate
import co.torvavel.settings.CameraInputSettingsUpdate
import co.torvavel.settings.CameraPublishingSettingsUpdate
import co.torvavel.settings.MicrophonePublishingSettingsUpdate
import co.torvavel.settings.PublishingSettingsUpdate

/**
 * Client settings for joining a group call: the microphone is on and sent, the camera starts off
 * but is published once the user turns it on.
 */
object CallSettings {
    fun create(): ClientSettingsUpdate = ClientSettingsUpdate(
        inputs = InputSettingsUpdate(
            camera = CameraInputSettingsUpdate(isEnabled = false),
            microphone = MicrophoneInputSettingsUpdate(isEnabled = true),
        ),
        publishing = PublishingSettingsUpdate(
            camera = CameraPublishingSettingsUpdate(isPublishing = true),
            microphone = MicrophonePublishingSettingsUpdate(isPublishing = true),
        ),
    )
}
