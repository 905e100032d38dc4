package com.belvivia.moss.sdk.model.dto

import com.belvivia.moss.sdk.nostr.model.Event

/**
 * The params of a GROUP_GENKEY_UPGRADE task: the group and the key events to process again.
 */
data class GroupGenkeyUpgrade(
    val groupId: String,
    val events: List<Event>,
)
