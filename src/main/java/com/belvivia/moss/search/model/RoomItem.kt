/*
 * Plain class holding nullable pubkey, name, avatar and an integer type.
 */
package com.belvivia.moss.search.model

class RoomItem(
  val pubkey: String?,
  val name: String?,
  val avatar: String?,
  val type: Int
)
