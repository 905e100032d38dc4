/*
 * Declares the contract for a Nostr client service, covering relay connections and subscriptions,
 * and operations that build an Event for messages, contacts, friendships, profile data, relay
 * lists, group aliases and deletions. Each building operation returns the resulting Event, and all
 * but one take a relay collection whose default comes from AppConfig's default or fallback list.
 * Kotlin evaluates these defaults on every call that omits them, so AppConfig's current lists
 * apply at call time.
 */
package com.belvivia.moss.sdk.nostr.data

import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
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
import activitytracker.AppConfig

interface INostrService {
    fun close()
    fun subscribe(filters: List<Filter>, relay: String, subId: String)
    fun updateContactList(
        contactPubkeys: List<String>,
        relaysInfo: Map<String, RelayInfo>,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event

    /**
     * When keys is omitted, KeyUtils.generateKeys() runs again on each such call. The relays
     * default is the fallback list rather than the default list.
     */
    fun createGiftWarp(
        genPubKey: String,
        kind: Int,
        content: Event,
        keys: Keys = KeyUtils.generateKeys(),
        burn: BurnData? = null,
        relays: Collection<String> = AppConfig.fallbackRelays()
    ): Event

    fun publishDirectMessage(
        recipientPubkey: String,
        content: String,
        type: MessageType,
        extra: MessageExtra? = null,
        quoteEventId: String? = null,
        burn: BurnData? = null,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event

    fun updateFriendShip(
        recipientPubkey: String,
        shipState: RelationShip,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event


    fun applyDirectMessage(
        recipientPubkey: String,
        shipState: RelationShip,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event

    fun updateUserMetaDataExtraInfo(
        recipientPubkey: String,
        extra: MetaDataExternalInfo,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event

    fun deleteEvent(
        recipientPubkey: String,
        eventId: String,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event

    /**
     * This is the only Event-returning method with no relays parameter, so the implementation
     * chooses where the event goes.
     */
    fun publishNip65(nip65Relays: List<Nip65Relay>): Event


    fun publishProfile(
        metadata: AccountMetadata,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event

    /**
     * Takes exactly the same parameters and defaults as publishDirectMessage.
     */
    fun mockDirectMessage(
        recipientPubkey: String,
        content: String,
        type: MessageType,
        extra: MessageExtra? = null,
        quoteEventId: String? = null,
        burn: BurnData? = null,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event

    fun removeRelay(relay: String)

    fun unsubscribe(subscriptionIds: Collection<String>)

    fun getActiveRelays(): List<String>

    /**
     * realTimeRelays is the relay list carried as data, separate from relays, the targets, which
     * default to the fallback list.
     */
    fun realTimeRelays(realTimeRelays: List<String>, relays: Collection<String> = AppConfig.fallbackRelays()): Event
    /**
     * Unlike deleteEvent, this method takes both the wrapper and rumor ids, and wrapperKeys has no
     * default.
     */
    fun deleteGiftWrapperEvent(
        wrapperEventId: String,
        rumorEventId: String,
        genPubKey: String,
        wrapperKeys: Keys,
        relays: Collection<String> = AppConfig.defaultRelays()
    ): Event

    /**
     * Defaults to the fallback relays, as createGiftWarp and realTimeRelays do.
     */
    fun updateGroupMemberAlias(
        botPubKey: String,
        groupId: String,
        content: String,
        relays: Collection<String> = AppConfig.fallbackRelays()
    ): Event

}
