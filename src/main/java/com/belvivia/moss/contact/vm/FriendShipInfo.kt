package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.nostr.model.RelationShipState

/**
 * Where a friendship stands for the profile screen: the state, whether the current user sent the
 * request (fromSelf), the other user's name, the request's greeting, and the two block flags (the
 * current user blocked them; they blocked the current user).
 */
data class FriendShipInfo(
    val fromSelf: Boolean,
    val state: RelationShipState,
    val displayName: String,
    val greeting: String,
    val addBlocked: Boolean,
    val sendBlocked: Boolean,
)
