package com.belvivia.moss.call.model

import androidx.annotation.DrawableRes

/**
 * One button of the call screen's action row, on or off; the speaker button also holds the audio
 * route it shows.
 */
class ConversationCallAction(
    val action: ActionType,
    var isActive: Boolean,
    @DrawableRes var iconActive: Int,
    var audioEndpointDeviceId: String? = null,
)
