/*
 * Resolves a key to the room the view model shows, trying it first as a contact and then as a
 * group. Both lookups always run, so when the key matches both, the group result overwrites the
 * contact one. When neither matches, roomItem keeps its previous value.
 */
package com.belvivia.moss.search

import app.repo.flow.ContactRepo
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.search.model.RoomItem
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType

internal class RoomLoader(
    private val key: String,
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke() {
        val contact = ContactRepo.getInstance().queryContactItem(key)
        if (contact != null) {
            val pubkey = contact.pubkey
            // A contact without a pubkey sets nothing, leaving the group lookup as the only
            // source.
            if (!pubkey.isNullOrEmpty()) {
                viewModel.roomItem = RoomItem(
                    contact.pubkey,
                    contact.name,
                    contact.picture,
                    ConversationRoomType.PRIVATE.value
                )
            }
        }
        val group = GroupMetadataRepo.getInstance().queryGroup(key)
        if (group != null) {
            val remark = group.remark
            viewModel.roomItem = RoomItem(
                group.id,
                if (!remark.isNullOrEmpty()) group.remark else group.name,
                group.picture,
                ConversationRoomType.PRIVATE_GROUP.value
            )
        }
    }
}
