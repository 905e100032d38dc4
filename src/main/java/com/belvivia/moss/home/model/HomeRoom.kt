/*
 * Holds a room's nullable id and a mutable unread flag.
 */
package com.belvivia.moss.home.model

data class HomeRoom(
    val id: String?,
    var hasUnread: Boolean
)
