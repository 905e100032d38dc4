/*
 * Maps integer decrypt type codes to USER (0) or CLIENT (1).
 */
package com.belvivia.moss.sdk.model.res

enum class GroupGenerateKeyDecryptType(val value: Int) {
    USER(0),
    CLIENT(1),;
    companion object {
        /**
         * 根据 value->enum type
         */
        fun valueOf(value: Int): GroupGenerateKeyDecryptType {
            // Returns the first entry whose value matches, so an unknown code such as 7 falls back
            // to USER.
            return entries.firstOrNull { it.value == value } ?: USER
        }
    }
}
