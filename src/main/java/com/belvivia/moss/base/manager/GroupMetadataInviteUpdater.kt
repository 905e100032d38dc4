/*
 * Sends a group's invitation events after a one-second delay. When the metadata has a seed, it
 * builds a group metadata event from the serialized CreateGroup and wraps it in a gift wrap for
 * the recipient. It appends that wrap to the caller's list, plus a burn config event if one is
 * produced. The full list is then published and handed to MigrationTaskRunner, and the group
 * gift-wrap subscription starts for a logged-in user.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.delay

class GroupMetadataInviteUpdater(
    private val groupMetadata: GroupMetadata,
    private val events: ArrayList<Event>,
    private val groupId: String,
    private val user: User,
    private val timestamp: Long?,
    private val senderKeys: Keys,
    private val recipientKeys: Keys,
    private val createGroup: CreateGroup,
    private val groupKeys: Keys
) {

    suspend fun run() {
        delay(1000L)
        // Without a seed, only the events already in the list are published.
        groupMetadata.seed?.let {
            val metadataEvent = Event.createGroupMetadata(
                senderKeys.pubkey,
                recipientKeys.pubkey,
                groupId, createGroup.toJson(), it, groupKeys, groupMetadata.adminSig ?: ""
            )
            events.add(Event.createGiftWarp(recipientKeys.pubkey, metadataEvent))
            val burnEvent =
                ChatEventProcessor.createBurnConfigEvent(
                    groupId = groupId,
                    genPubKey = recipientKeys.pubkey,
                    adminKeys = groupKeys
                )
            burnEvent?.let { events.add(it) }
        }
        NostrClient.publishEvents(events)
        MigrationTaskRunner.createGroupGenkeyUpgradeTask(groupId, events)

        if (user.isLoginSuccess) {
            // The subscription starts only when both a login and a timestamp are present.
            timestamp?.let { SubscriptionManager.subscribeGroupGiftWrap(it, user) }
        }
    }

}
