package com.belvivia.moss.sdk.nostr.model

/**
 * Extra data of a chat message, sent as JSON in the message-extra tag and stored as the message
 * row's extra. Which fields are set depends on the message type (files, media, calls, transfers,
 * official accounts, disappearing messages).
 */
open class MessageExtra(
    var fileName: String? = null,
    var fileSize: Long? = null,
    var fileUrl: String? = null,
    var localUri: String? = null,
    var cover: String? = null,
    var duration: Long? = null,
    var size: Long? = null,
    var dim: String? = null,
    var mentions: List<String>? = null,
    var caller: String? = null,
    var chatCallType: String? = null,
    var chatCallState: String? = null,
    var ttl: Long? = null,
    var status: String? = null,
    var orderId: String? = null,
    var articleInfo: String? = null,
    var accountInfo: String? = null,
    var version: Int? = null,
    var eventIntegrity: Boolean? = null,
)
