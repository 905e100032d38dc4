/*
 * Optional details for a group notification; number defaults to the pubkeys count minus one, so
 * three keys give 2 and null pubkeys give 0. fromName and toName are mutable.
 */
package com.belvivia.moss.sdk.nostr.model

data class GroupNotificationInfo(
    val username: String? = null,
    val pubkeys: List<String>? = null,
    val founder: String? = null,
    val number: Int? = (pubkeys?.size ?: 1) - 1,
    val groupName: String? = null,
    val pubkey: String? = null,
    val orderId: String? = null,
    val from: String? = null,
    var fromName: String? = null,
    val to: String? = null,
    var toName: String? = null,
    val isLast: Boolean? = null,
    val showName: String? = null,
    val renameTo: String? = null
) {
    /**
     * Null equals null here, so a missing from matches a null me.
     */
    fun isSelfFrom(me: String?) = (from == me)
    fun isSelfTo(me: String?) = (to == me)
}
