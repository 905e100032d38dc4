/*
 * Decodes the query text to a hex pubkey, looks up that contact, and appends at most one select
 * item to result.
 */
package com.belvivia.moss.contact.select.vm

import app.repo.flow.ContactRepo
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils

/** Adds the contact whose npub matches the query text, if it has a pubkey. */
fun searchShareContactLookupCoroutine(
    queryText: String,
    result: ArrayList<Any>,
    vm: SelectContactVM2,
    selected: List<*>
) {
    // A query that is not a decodable npub yields null, so nothing is added.
    val pubKey = EncodingUtils.npubToHex(queryText)
    if (pubKey != null) {
        val contact = ContactRepo.instance.queryContactItem(pubKey)
        if (contact != null) {
            val pubKey2 = contact.pubkey
            // flag is true for a null or empty pubkey. For example, "" gives true and skips the
            // add.
            val flag = if (pubKey2 != null) pubKey2.length == 0 else true
            if (!flag) {
                val contactItem = vm.toSelectRoomItem(contact, selected)
                result.add(contactItem)
            }
        }
    }
}
