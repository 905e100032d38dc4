package com.belvivia.moss.call.model

/**
 * An audio route that the call can use, with its label.
 */
class AudioDevice(
    val deviceId: String,
    val name: String,
)
