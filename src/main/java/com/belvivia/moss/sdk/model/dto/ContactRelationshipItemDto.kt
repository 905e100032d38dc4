/*
 * Adds the other party's profile to a relationship row, and DBContactRelationshipItemDto fills it.
 * Both getShowName variants treat an empty string like null, so alias "" with displayName "Ann"
 * gives "Ann". When myPubkey equals sourceKey, the fallback shortens targetKey, so the user is not
 * labelled with their own key.
 */
package com.belvivia.moss.sdk.model.dto

import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils

/**
 * A relationship (a friend request or a friendship) with the other party's profile, as the new
 * friends list shows it.
 */
class ContactRelationshipItemDto : ContactRelationship() {
    var name: String? = null
    var displayName: String? = null
    var picture: String? = null
    var about: String? = null
    var alias: String? = null
    /**
     * Neither about nor remark is used by either getShowName.
     */
    var remark: String? = null

    /** alias, then display name, then name, then a short form of the source pubkey. */
    fun getShowName(): String = alias?.takeIf { it.isNotEmpty() }
        ?: displayName?.takeIf { it.isNotEmpty() }
        ?: name?.takeIf { it.isNotEmpty() }
        ?: EncodingUtils.pubkeyShortKey(sourceKey)

    /** The same, falling back to the short pubkey of the party that is not [myPubkey]. */
    fun getShowName(myPubkey: String?): String = alias?.takeIf { it.isNotEmpty() }
        ?: displayName?.takeIf { it.isNotEmpty() }
        ?: name?.takeIf { it.isNotEmpty() }
        ?: EncodingUtils.pubkeyShortKey(if (sourceKey == myPubkey) targetKey else sourceKey)
}
