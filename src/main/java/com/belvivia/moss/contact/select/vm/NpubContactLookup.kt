/*
 * Decodes an npub key to hex, looks up the stored contact and appends at most one selectable item
 * to the results.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import app.repo.flow.ContactRepo

class NpubContactLookup(
    private val npub: String,
    private val results: ArrayList<Any>,
    private val viewModel: SelectContactVM2,
    private val selected: List<Any>
) {

    suspend fun lookup() {
        // A failed decode, an unknown contact or a blank pubkey leaves the list unchanged.
        EncodingUtils.npubToHex(npub)?.let { pubkeyHex ->
            ContactRepo.instance.queryContactItem(pubkeyHex)?.takeIf { !it.pubkey.isNullOrEmpty() }
                ?.let { contactItem ->
                    results.add(viewModel.toSelectRoomItem(contactItem, selected))
                }
        }
    }
}
