/*
 * Two group key kinds, each carrying a fixed integer code.
 */
package com.belvivia.moss.sdk.nostr.model

enum class GroupKeyType(val value: Int) {
    NORMAL(0),
    ADMIN(1)
}
