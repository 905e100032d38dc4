/*
 * Server answers and local models for burn-after-read: the state of each message, the countdowns a
 * chat keeps and the times its settings offer. BurnDataRes.status holds the server's number, which
 * is compared with BurnResStatus.value. BurnRes defaults results to an empty list, so a missing
 * field yields no entries. BurnCustomTime.title is an Android string resource id and has to be
 * resolved through a Context.
 */
package com.belvivia.moss.sdk.model.res

import androidx.annotation.StringRes

/** The read state of a burn-after-read message on the server; value is what the server sends. */
enum class BurnResStatus(val value: Int) {
    /**
     * The numbers are the server's own; reordering these constants leaves each value unchanged,
     * while the ordinal would change.
     */
    UNREAD(0),
    READ(1),
    EXPIRED(2),
}

/** The server's state of one burn-after-read message (id is the gift wrap id or the rumor id). */
data class BurnDataRes(
    var id: String,
    val status: Int,
    val burnAt: Long? = null,
) {
    /** The status, as BurnResStatus.value. */
    val state: Int get() = status
}

/** The answer of the burn open and burn status calls. */
data class BurnRes(
    val results: List<BurnDataRes> = emptyList(),
)

/**
 * A burn-after-read message counting down in a chat: when it was read (time), when it burns
 * (burnAt, Unix seconds) and its TTL in seconds.
 */
data class BurnCountdownMessage(
    val chatId: String,
    val msgId: String,
    val time: Long,
    val burnAt: Long,
    val ttl: Long,
)

/** The burn-after-read times offered in a chat's settings: fixed TTLs and custom ranges. */
data class BurnConfig(
    val defaultTimes: List<BurnDefaultTime>,
    val customTimes: List<BurnCustomTime>,
)

/** A fixed burn-after-read TTL in seconds. */
data class BurnDefaultTime(
    val ttl: Long,
)

/** A custom burn-after-read time: a count within range ([min, max]) of unit, shown as title. */
data class BurnCustomTime(
    val range: List<Long>,
    val unit: String,
    @StringRes val title: Int,
)
