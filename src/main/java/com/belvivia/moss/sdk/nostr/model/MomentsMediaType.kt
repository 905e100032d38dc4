package com.belvivia.moss.sdk.nostr.model

/**
 * The kind of an item in a moment's media grid; ADD is the trailing "add media" cell.
 */
enum class MomentsMediaType(val type: Int) {
    IMAGE(1),
    VIDEO(2),
    ADD(3);
}
