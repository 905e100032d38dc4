/*
 * Request bodies for the burn-after-read server calls, plus the kind of chat they concern. Opens
 * are sent in batches as a list of BurnOpen, status is asked for by gift wrap id, and
 * BurnConfigReq takes a chat id with a nullable TTL.
 */
package com.belvivia.moss.sdk.model.req

/** The kind of chat a burn-after-read setting belongs to; value goes into the burn tags. */
enum class BurnChatType(val value: String) {
    DIRECT("direct"),
    GROUP("group"),
}

/** One message read with burn-after-read: its id and when it burns (Unix seconds). */
data class BurnOpen(
    val id: String,
    val burnAt: Long,
)

/** Tells the server these burn-after-read messages were opened. */
data class BurnOpenReq(
    val messages: List<BurnOpen>,
)

/** Asks the server for the burn state of these messages (gift wrap ids). */
data class BurnStatusReq(
    val giftWrapIds: List<String>,
)

/** Sets a chat's burn-after-read TTL (seconds) on the server. */
data class BurnConfigReq(
    val chatType: String,
    val chatId: String,
    val ttl: Long?,
)
