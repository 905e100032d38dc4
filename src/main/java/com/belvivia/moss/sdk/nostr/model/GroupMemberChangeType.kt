/*
 * Three membership change kinds, each tied to a lowercase string code.
 */
package com.belvivia.moss.sdk.nostr.model

enum class GroupMemberChangeType(val value: String) {
    APPLICATION("application"),
    LEAVE("leave"),
    INVITE("invite"),
    ;

    companion object {
        /**
         * A null or unknown code falls back to APPLICATION, so it looks like a real application.
         */
        fun valueOfType(value: String?): GroupMemberChangeType {
            return GroupMemberChangeType.entries.firstOrNull { it.value == value } ?: APPLICATION
        }
    }
}
