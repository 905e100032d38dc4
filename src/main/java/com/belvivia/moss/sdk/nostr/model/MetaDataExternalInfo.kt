package com.belvivia.moss.sdk.nostr.model

/**
 * A user's own settings for one chat (mute, sticky, hidden, read and cleared times, alias,
 * remark, tags), kept on the relays encrypted to themself so other devices get them too.
 */
data class MetaDataExternalInfo(
    var mute: Boolean = false,
    var sticky: Boolean = false,
    var hide: Boolean = false,
    var deletedMsgAt: Long = 0L,
    var lastReadedAt: Long = 0L,
    var chatting: Boolean? = null,
    var type: Int? = null,
    var alias: String? = null,
    var remark: String? = null,
    var onScreenNames: Boolean? = null,
    var tags: List<String>? = null,
    var members: List<String>? = null,
    var saveToContacts: Boolean? = null,
)
