/*
 * Publishes a deletion of the friendship with one contact, built from the current relationship
 * record. It stores the resulting event id on DeleteContactVM so the relay acknowledgement can be
 * matched later.
 */
package com.belvivia.moss.contact.settings.vm

import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.xiaojinzi.component.impl.service.service
import activitytracker.AppConfig
import kotlinx.coroutines.flow.FlowCollector
import social.MomentsService

class DeleteFlowCollector(val vm: DeleteContactVM, val pubkey: String) :
    FlowCollector<ContactRelationship?> {
    override suspend fun emit(value: ContactRelationship?) {
        // A null record publishes nothing, reports nothing and leaves pendingDeleteId unchanged.
        value?.let {
            val r = RelationShip(value.state ?: "", value.text ?: "")
            r.stateTime = value.stateTime
            // Only the deleted flag and its time change. State, text, state time and the block
            // fields are carried over.
            r.deleted = true
            r.deletedTime = AppConfig.currentTime()
            r.blocked = value.blocked
            r.blockedTime = value.blockedTime
            val id = NostrClient.updateFriendShip(pubkey, r).id
            vm.pendingDeleteId = id
            service(MomentsService::class)?.reportDeleteRelationship(pubkey, AppConfig.currentTime())
        }
    }
}
