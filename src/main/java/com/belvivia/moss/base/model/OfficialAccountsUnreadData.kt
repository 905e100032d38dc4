/*
 * Carries the unread count, the newest title and the pubkey of the official accounts entry; a null
 * title reads as empty.
 */
package com.belvivia.moss.base.model

/**
 * Unread state of the official accounts entry: the unread count and the title of the newest
 * article, also parsed from the plaintext of an official account room.
 */
class OfficialAccountsUnreadData(
    var unread: Int,
    var title: String?,
    var pubkey: String?,
) {
    fun getOfficialAccountTitle(): String = title ?: ""
}
