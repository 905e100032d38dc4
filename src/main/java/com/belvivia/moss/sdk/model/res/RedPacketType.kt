/*
 * Maps a type string to a red packet kind; typeOf returns RANDOM for null or any unmatched string,
 * such as "foo".
 */
package com.belvivia.moss.sdk.model.res

enum class RedPacketType(val type: String) {
    RANDOM("group_red_envelope_random"),
    IDENTICAL("group_red_envelope_identical");

    companion object {
        fun typeOf(type: String?): RedPacketType {
            val kind = entries.find { it.type == type } ?: RedPacketType.RANDOM
            return kind
        }
    }
}
