/*
 * Holds a notice's author, text and creation time, all required.
 */
package com.belvivia.moss.sdk.nostr.model

class GroupNotice(
    val author: String,
    val content: String,
    val createdAt: Long
)
