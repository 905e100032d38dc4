/*
 * Maps red packet status strings to enum entries.
 */
package com.belvivia.moss.sdk.model.res

enum class RedPacketMessageStatus(val status: String) {

    PENDING("pending"),
    CLAIMED("accepted"),
    EXPIRED("expired"),
    FINISHED("completed"),

    ;

    companion object {
        /**
         * Null or unmatched input yields PENDING instead of failing; "accepted" yields CLAIMED.
         */
        fun statusOf(status: String?): RedPacketMessageStatus =
            entries.firstOrNull { it.status == status } ?: PENDING
    }
}
