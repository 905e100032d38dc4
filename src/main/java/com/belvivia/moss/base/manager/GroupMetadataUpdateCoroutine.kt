/*
 * Builds and publishes group setup events after a one-second pause. When the metadata has a seed,
 * a group metadata event signed with groupKeys is wrapped as a gift wrap to the admin pubkey and
 * added, followed by a burn config event if one is produced. otherEvents are appended last, and
 * the whole events list, including anything the caller already put in it, goes out in a single
 * publishEvents call.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun runGroupMetadataUpdate(
    metadata: GroupMetadata,
    otherEvents: List<Event>,
    events: ArrayList<Event>,
    keys: Keys,
    adminKeysRef: Ref.ObjectRef<Keys>,
    groupName: String,
    group: CreateGroup,
    groupKeys: Keys
) {
    delay(1000L)
    
    metadata.seed?.let { seed ->
        val metadataEvent = Event.createGroupMetadata(
            keys.pubkey,
            adminKeysRef.element.pubkey,
            groupName,
            group.toJson(),
            seed,
            groupKeys,
            metadata.adminSig ?: ""
        )
        
        val giftWrapEvent = Event.createGiftWarp(adminKeysRef.element.pubkey, metadataEvent)
        events.add(giftWrapEvent)
        
        val burnConfigEvent = ChatEventProcessor.createBurnConfigEvent(
            groupName,
            adminKeysRef.element.pubkey,
            groupKeys
        )
        
        burnConfigEvent?.also { events.add(it) }
    }
    
    if (otherEvents.isNotEmpty()) {
        events.addAll(otherEvents)
    }
    
    NostrClient.publishEvents(events)
}
