/*
 * Member ranks with integer codes from 0 to 2.
 */
package com.belvivia.moss.sdk.nostr.model

enum class GroupMemberRole(val value: Int) {
    NORMAL(0),
    ADMIN(1),
    OWNER(2)
    ;

    companion object {
        /**
         * A null or unmatched code, such as 5, yields NORMAL.
         */
        fun valueOf(value: Int?): GroupMemberRole {
            return entries.firstOrNull { value != null && it.value == value } ?: NORMAL
        }
    }
}
