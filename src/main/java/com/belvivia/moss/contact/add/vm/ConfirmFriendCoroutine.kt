/*
 * Accepts a friend request. It saves the typed alias and remark, then builds an ACCEPT
 * relationship with the configured expiry, carrying over any existing block state, and publishes
 * it. Finally it submits the alias and remark through the shared submit step. Slots 1 and 2 of the
 * view model's results are set false before their steps run.
 */
package com.belvivia.moss.contact.add.vm

import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.contact.vm.BaseContactApplyAndExternalInfoVM
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import activitytracker.AppConfig
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.RepoHolder
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.base.manager.updateExtraInfo
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo

internal class ConfirmFriendCoroutine(
    private val viewModel: ConfirmFriendVM,
    private val pubkey: String,
    private val alias: String,
    private val remark: String,
) {
    fun run() {
        viewModel.results[1] = false
        // The typed alias and remark are stored first: the room that the acceptance makes publishes
        // the stored ones again (RoomInfoUpdateTask) before this confirmation's own event is back.
        UserMetadataRepo.INSTANCE.updateExtraInfo(pubkey, MetaDataExternalInfo(alias = alias, remark = remark))
        val ship = RelationShip(RelationShipState.ACCEPT.value, expires = AppConfig.expires())
        val relationshipRepo = ContactRelationshipRepo
        val currentPubkey = UserManager.getCurrentUser()?.pubkey
        val update = relationshipRepo.findRelationship(currentPubkey, pubkey)
        // The block flag and block time are copied from the stored relationship, so accepting
        // keeps an existing block. Without a stored record they keep RelationShip's defaults.
        update?.let {
            ship.blocked = it.blocked
            ship.blockedTime = it.blockedTime
        }
        NostrClient.updateFriendShip(this.pubkey, ship).id
        viewModel.results[2] = false
        BaseContactApplyAndExternalInfoVM.submitAndGetId(pubkey, alias, remark, null, true)
    }
}
