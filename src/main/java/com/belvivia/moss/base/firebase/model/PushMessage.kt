package com.belvivia.moss.base.firebase.model

/**
 * Body of the backend's pushMessage route: the push that the backend forwards to the other side
 * of a chat.
 */
class PushMessage(
    var type: Int,
    var chatType: Int,
    var chatId: String,
    var username: String,
    var content: String?,
    var messageId: String,
    var extra: String? = null,
    var groupName: String? = null,
    var pubkey: String? = null,
    var genPubkey: String? = null,
    var event: String? = null,
    var kind: Int? = null,
    var requestId: String? = null,
    var memberPubkeys: List<String>? = null,
    var fromClient: Boolean? = null,
    var iosVoipData: String? = null,
    var mentions: List<String>? = null,
)
