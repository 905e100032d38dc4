/*
 * Applies a block or unblock to one contact once that contact's current relationship record
 * arrives from a flow. If a record exists, its state, text and deletion fields are copied into a
 * new RelationShip. Otherwise a blank RelationShip is built. In both cases the block flag and
 * block time are set, and the relationship is published through NostrClient. The moments service
 * and the room extra info are then updated.
 */
package com.belvivia.moss.contact.settings.vm

import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.contact.group.vm.GroupSettingUpdater
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.xiaojinzi.component.impl.service.service
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import social.MomentsService

class BlockFlowCollector(
    val scope: CoroutineScope,
    val pubkey: String,
    val blocked: Boolean,
) : FlowCollector<ContactRelationship?> {

    override suspend fun emit(value: ContactRelationship?) {
        run handleBlock@{
            if (value != null) {
                // A null state or text becomes an empty string.
                val relationship = RelationShip(value.state ?: "", value.text ?: "")
                relationship.stateTime = value.stateTime
                relationship.deleted = value.deleted
                relationship.deletedTime = value.deletedTime
                relationship.blocked = blocked
                // blockedTime is the current time when blocking and 0 when unblocking, so an
                // unblock clears the stored timestamp.
                relationship.blockedTime = if (blocked) AppConfig.currentTime() else 0L
                NostrClient.updateFriendShip(pubkey, relationship)

                val updater = GroupSettingUpdater(blocked, 1)
                // The existing relationship was published, so the fresh-relationship write below
                // is skipped.
                ChatEventProcessor.updateRoomExtraInfo(pubkey, updater)
                return@handleBlock
            }
            // 没有关系记录时，写入一条新的关系
            val relationship = RelationShip("", "")
            // A new record gets the current time as its state time and is not marked deleted.
            relationship.stateTime = AppConfig.currentTime()
            relationship.deleted = false
            relationship.deletedTime = 0L
            relationship.blocked = blocked
            relationship.blockedTime = if (blocked) AppConfig.currentTime() else 0L
            NostrClient.updateFriendShip(pubkey, relationship)
        }
        // Runs on every emission regardless of which branch published, and is skipped if no
        // MomentsService is registered. An unblock removes the block there.
        val moments = service(MomentsService::class)
        if (blocked) moments?.reportBlockRelationship(pubkey, AppConfig.currentTime())
        else moments?.removeBlockRelationship(pubkey, AppConfig.currentTime())

        // When a record existed, updateRoomExtraInfo runs twice: first with the updater built with
        // 1 inside the block, then with this one built with 2. When no record existed, it runs
        // only this second time.
        val updater = GroupSettingUpdater(blocked, 2)
        ChatEventProcessor.updateRoomExtraInfo(pubkey, updater)
    }
}
