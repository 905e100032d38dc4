/*
 * Carries one notification's fields as mutable properties with defaults, so a parser can set only
 * what a push holds and leave the rest empty or null. Both constructors end in the same primary
 * fields.
 */
package com.belvivia.moss.base.firebase.model

/**
 * One notification to show: either the data map of a push (parsed by Moshi under these property
 * names) or built locally from a relay event through the secondary constructor.
 */
class NotificationData(
    var msgType: Int = 0,
    var chatType: Int = 0,
    var chatId: String = "",
    var username: String = "",
    var content: String = "",
    var eventId: String = "",
    var extra: String? = null,
    var groupName: String? = null,
    var mentions: String? = null,
    /** The key the content is encrypted to; with [genPubkey] it decrypts group content. */
    var pubkey: String? = null,
    var genPubkey: String? = null,
    /** The sender of a group message. */
    var userPubkey: String? = null,
    var walletInfo: String? = null,
) {
    /**
     * Maps relay terms onto push names: pubkey becomes chatId and roomName becomes username, while
     * toPubkey, fromPubkey and encryptSender fill pubkey, genPubkey and userPubkey. walletInfo is
     * always left null on this path.
     */
    constructor(
        type: Int,
        roomType: Int,
        pubkey: String,
        roomName: String,
        content: String,
        eventId: String,
        messageExtra: String?,
        groupName: String?,
        mentions: String?,
        toPubkey: String?,
        fromPubkey: String?,
        encryptSender: String? = null,
    ) : this(
        msgType = type,
        chatType = roomType,
        chatId = pubkey,
        username = roomName,
        content = content,
        eventId = eventId,
        extra = messageExtra,
        groupName = groupName,
        mentions = mentions,
        pubkey = toPubkey,
        genPubkey = fromPubkey,
        userPubkey = encryptSender,
    )
}
