/*
 * Lists the friend categories, each carrying a lowercase string identifier.
 */
package com.belvivia.moss.sdk.nostr.model

enum class FriendType(val value: String) {
    MOSS("moss"), NOSTR("nostr"), GROUP("group");

    companion object {
        /**
         * Matches on the value string, case-sensitively. Unknown input such as "MOSS" falls back
         * to NOSTR instead of throwing.
         */
        fun valueOf(value: String): FriendType {
            return entries.firstOrNull { it.value == value } ?: NOSTR
        }
    }
}
