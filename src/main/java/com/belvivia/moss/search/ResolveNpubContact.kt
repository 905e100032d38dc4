package com.belvivia.moss.search

import app.repo.flow.ContactRepo
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.search.model.SearchItem

class ResolveNpubContact(
    private val npub:String,
    private val searchItems:ArrayList<SearchItem>,
    private val contacts:ArrayList<ContactItemDto> ,
) {

    /**
     * Adds nothing when the npub fails to decode or no local contact matches it.
     */
    fun resolve() {
        EncodingUtils.npubToHex(npub)?.let { hex ->
            ContactRepo.instance.queryContactItem(hex)?.let { c ->
                // If contact already has valid pubkey, add to list
                if (!c.pubkey.isNullOrEmpty()) {
                    contacts.add(c)
                } else {
                    // contact without pubkey -> add SearchItem with derived npub
                    searchItems.add(SearchItem(EncodingUtils.hexToNpub(hex)))
                }
            }
        }
    }

}
