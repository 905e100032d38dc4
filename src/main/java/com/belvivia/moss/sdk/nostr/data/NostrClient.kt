/*
 * Holds one shared Client for the whole process and turns calls into Nostr events that it hands to
 * relays. Most publish methods build an Event from an Event factory using the stored keys. They
 * then pass it to returnEvent, which publishes it to the caller's relays and returns the same
 * event. Since keys is lateinit, setKeys must run before any method that reads it. Subscriptions,
 * listeners, relay add and remove, keep-alive and close calls go straight to the shared client.
 */
package com.belvivia.moss.sdk.nostr.data

import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.belvivia.moss.sdk.nostr.model.BurnData
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.belvivia.moss.sdk.nostr.model.relay.Nip65Relay
import com.belvivia.moss.sdk.nostr.model.relay.RelayInfo
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import okhttp3.WebSocket
import java.util.concurrent.ConcurrentLinkedDeque

object NostrClient : INostrService {

    /**
     * Single connection manager shared by every method here, so listeners, relays and
     * subscriptions added through any path live in the same place.
     */
    private val client = Client()

    /**
     * Reading this before setKeys throws UninitializedPropertyAccessException. Gift-wrap and
     * gift-wrapper delete take their own keys instead.
     */
    private lateinit var keys: Keys

    fun setKeys(keys: Keys) {
        this.keys = keys
    }

    override fun subscribe(filters: List<Filter>, relay: String, subId: String) {
        client.subscribe(filters, relay, subId)
    }

    /**
     * Uses the same subId on every default relay, so one id covers one subscription per relay.
     */
    fun subscribe(subId: String, filters: List<Filter>) {
        AppConfig.defaultRelays.forEach {
            client.subscribe(filters, it, subId)
        }
    }

    /**
     * Publishes first and then returns the event unchanged, so callers get back exactly what was
     * sent, for example to keep its id.
     */
    private fun returnEvent(event: Event,relays: Collection<String>): Event {
        client.publishToRelays(event,relays)
        return event
    }

    fun addListener(listener: NostrListener) {
        client.addListener(listener)
    }

    fun addRelays(initRelays: Collection<String>) {
        L.i("Add " + initRelays.size + " relays: " + initRelays)
        client.addRelays(initRelays)
    }

    /**
     * A null relationship text becomes an empty string rather than failing.
     */
    override fun applyDirectMessage(recipientPubkey: String, shipState: RelationShip,relays: Collection<String>): Event {
        val text = shipState.text
        return returnEvent(Event.createApplyDirectMessage(recipientPubkey,text ?: "", keys),relays)
    }

    override fun close() {
        L.i("Close connections")
        client.close()
    }

    /**
     * Builds with the keys argument, not the stored keys, so it works without setKeys.
     */
    override fun createGiftWarp(
        genPubKey: String,
        kind: Int,
        content: Event,
        keys: Keys,
        burn: BurnData?,
        relays: Collection<String>
    ): Event {
        L.i("publish gift warp key: $genPubKey payload: ${toJson(content)} ")
        return returnEvent(Event.createGiftWarp(genPubKey, kind, content, keys, burn),relays)
    }

    override fun deleteEvent(recipientPubkey: String, eventId: String,relays: Collection<String>): Event {
        L.i("publish delete event id : $eventId to $recipientPubkey")
        return returnEvent(Event.deleteEvent(recipientPubkey, eventId, keys),relays)
    }

    /**
     * Built with wrapperKeys, which lets the delete come from the same keys that made the wrapper.
     */
    override fun deleteGiftWrapperEvent(
        wrapperEventId: String,
        rumorEventId: String,
        genPubKey: String,
        wrapperKeys: Keys,
        relays: Collection<String>
    ): Event {
        L.i("publish delete gift wrapper event id : $wrapperEventId to $genPubKey")
        return returnEvent( Event.deleteGiftWrapperEvent(wrapperEventId, rumorEventId, genPubKey, wrapperKeys),relays)
    }

    override fun getActiveRelays(): List<String> {
        return client.getAllConnectedUrls()
    }

    /**
     * Reads through to the client on each access instead of keeping a copy here.
     */
    val allSubscriptions: ConcurrentLinkedDeque<SubInfo>
        get() = client.getAllSubscriptions()

    fun getSockets(): Map<String, WebSocket> {
        return client.getSockets()
    }


    fun isAlive(): Boolean {
        return client.isAlive()
    }

    /**
     * Builds the same direct message as publishDirectMessage but never publishes it. The relays
     * argument is not used.
     */
    override fun mockDirectMessage(
        recipientPubkey: String,
        content: String,
        type: MessageType,
        extra: MessageExtra?,
        quoteEventId: String?,
        burn: BurnData?,
        relays: Collection<String>
    ): Event {
        L.i("mock dm : $recipientPubkey , $content , $quoteEventId")
        return Event.createDirectMessage(recipientPubkey, content, type.value, extra, quoteEventId, burn, keys)
    }

    override fun publishDirectMessage(
        recipientPubkey: String,
        content: String,
        type: MessageType,
        extra: MessageExtra?,
        quoteEventId: String?,
        burn: BurnData?,
        relays: Collection<String>
    ): Event {
        L.i("publish dm : $recipientPubkey , $quoteEventId")
        return returnEvent(
            Event.createDirectMessage(recipientPubkey, content, type.value, extra, quoteEventId, burn, keys),
            relays
        )
    }

    fun publishEvents(events: List<Event>) {
        L.i("publish events size: " + events.size)
        // Ignores per-call relays and always targets AppConfig.publishRelays.
        client.publishEvents(events, AppConfig.publishRelays)
    }

    /**
     * Adds the NIP-65 relay urls and the default relays to the client before publishing. The
     * publish call passes no relay list, unlike returnEvent.
     */
    override fun publishNip65(nip65Relays: List<Nip65Relay>): Event {
        val event: Event = Event.createNip65Event(nip65Relays, keys)
        //connect to all nip65 relays
        client.addRelays(nip65Relays.map { it.url })
        // connect to default relays
        client.addRelays(AppConfig.defaultRelays)
        client.publishToRelays(event)
        return event
    }

    override fun publishProfile(metadata: AccountMetadata,relays: Collection<String>): Event {
        L.i("Publish profile " + toJson(metadata))
        return returnEvent( Event.createMetadataEvent(metadata, keys),relays)
    }

    override fun realTimeRelays(realTimeRelays: List<String>,relays: Collection<String>): Event {
        L.i("publish realtime relays " + toJson(realTimeRelays) + " ")
        return returnEvent( Event.realTimeRelays(realTimeRelays, keys),relays)
    }

    fun removeListener(listener: NostrListener) {
        client.removeListener(listener)
    }

    override fun removeRelay(relay: String) {
        client.removeRelay(relay)
    }

    fun sendKeep() {
        client.sendKeep()
    }

    /**
     * Each id is unsubscribed on its own. An empty collection does nothing.
     */
    override fun unsubscribe(subscriptionIds: Collection<String>) {
        if (subscriptionIds.isNotEmpty()) {
            subscriptionIds.forEach { client.unsubscribe(it) }
        }
    }


    override fun updateContactList(contactPubkeys: List<String>, relaysInfo: Map<String, RelayInfo>,relays: Collection<String>): Event {
        L.i("Update contact list with " + contactPubkeys.size + " contacts")
        return returnEvent( Event.createContactListEvent(contactPubkeys, relaysInfo, keys),relays)
    }

    override fun updateFriendShip(recipientPubkey: String, shipState: RelationShip,relays: Collection<String>): Event {
        L.i("Update friendship " + recipientPubkey + " " + toJson(shipState))
        // Same JSON as the log line above, used as the event content.
        val friendshipJson: String = toJson(shipState)
        return returnEvent( Event.createFriendshipEvent(recipientPubkey, friendshipJson, keys),relays)
    }

    override fun updateGroupMemberAlias(
        botPubKey: String,
        groupId: String,
        content: String,
        relays: Collection<String>
    ): Event {
        L.i("publish group member alias " + groupId + " payload: " + content + " ")
        return returnEvent(Event.createGroupMemberAlias(botPubKey, groupId, content, keys),relays)
    }
    override fun updateUserMetaDataExtraInfo(recipientPubkey: String, extra: MetaDataExternalInfo,relays: Collection<String>): Event {
        L.i("Update user metadata extra info " + recipientPubkey + " " + toJson(extra))
        // The extra info goes into the event as a JSON string.
        val extraJson: String = toJson(extra)
        return returnEvent( Event.createUserMetadataExtraInfoEvent(recipientPubkey, extraJson, keys),relays)
    }

}
