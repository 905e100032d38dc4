/*
 * Looks up a single contact by the keyword converted with npubToHex and adds it to results as a
 * selectable room item; nothing is added when conversion yields null or the contact lacks a
 * pubkey.
 */
package com.belvivia.moss.contact.select.vm

import app.repo.flow.ContactRepo
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils

class SearchShareGroupLookupLambda(
    val keyword: String,
    val results: ArrayList<SelectConversationRoomItem>,
    val viewModel: SelectContactVM2,
    val selectedItems: List<Any>
) {
    suspend fun invoke() {
        val pubKey = EncodingUtils.npubToHex(keyword)
        pubKey?.let {
            ContactRepo.instance.queryContactItem(it)?.takeIf {
                !it.pubkey.isNullOrEmpty()
            }?.let { it ->
                results.add(viewModel.toSelectRoomItem(it, selectedItems))
            }
        }
    }


}
