/*
 * Describes a room that messages are forwarded to: nullable id, name and avatar, an integer type,
 * and an optional ttl that defaults to null.
 */
package com.belvivia.moss.home.model

data class ForwardRoomInfo(
    val id: String?,
    val name: String?,
    val avatar: String?,
    val type: Int,
    val ttl: Long? = null,
)
