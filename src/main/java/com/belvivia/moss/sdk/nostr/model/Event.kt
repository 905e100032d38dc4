/*
 * Builds, reads and checks Nostr-style events for direct chat, groups, moments, relay lists and
 * burn (self-destructing) messages. Every factory funnels into create, which stamps the current
 * time, hashes the fields with generateId and adds a Schnorr signature, or into createByEmptySign,
 * which produces the same id with no signature. Group factories build an unsigned inner event,
 * serialize it to JSON and hand it to crateBridge, which encrypts it to one recipient inside a
 * signed BRIDGE event. They return the inner kind next to the outer event, and that pair can be
 * passed to createGiftWarp. The many tag getters read back the tag layouts these factories write,
 * mostly taking the first matching tag.
 */
package com.belvivia.moss.sdk.nostr.model

import android.os.Parcel
import android.os.Parcelable
import annotations.ClassMarker
import com.belvivia.moss.sdk.model.req.BurnChatType
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.relay.Nip65Relay
import com.belvivia.moss.sdk.nostr.model.relay.RelayInfo
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.TypeToken
import com.belvivia.moss.sdk.util.getCurrentTimeInSeconds
import com.belvivia.moss.sdk.util.toJson
import com.squareup.moshi.Json
import fr.acinq.secp256k1.Hex
import kotlinx.parcelize.Parcelize
import java.security.SecureRandom

/**
 * A Nostr event: id is the hex SHA-256 from generateId, sig is a hex Schnorr signature or null for
 * unsigned inner events, and tags are lists whose first element names the tag. createdAt, kind and
 * content are var, so changing them after creation leaves id and sig describing the old values.
 */
@ClassMarker
@Parcelize
data class Event(
    val id: String,
    val pubkey: String,
    @Json(name = "created_at") var createdAt: Long,
    var kind: Int,
    val tags: List<List<String>>,
    var content: String,
    val sig: String? = null,
) : Parcelable {

    /**
     * Event kind numbers that the factories below write into kind and that the is* checks compare
     * against.
     */
    object Kind {
        const val METADATA = 0
        const val CONTACT_LIST = 3
        const val DIRECT_MESSAGE = 4
        const val DELETE_EVENT = 5

        const val MOSS_GROUP_METADATA = 3040  // 群基本信息
        const val MOSS_GROUP_MEMBER_CHANGE = 3045     // 群成员变更
        const val MOSS_GROUP_BOT_SYNC = 3046
        const val MOSS_GROUP_BOT_MEMBER_SYNC = 3047

        const val MOSS_GROUP_KEY = 3044
        const val MOSS_GROUP_MEMBER_ADD_MEMBER = 3043 // 通知群有新成员
        const val MOSS_GROUP_MESSAGE = 3042 // 群内消息
        const val MOSS_GROUP_BURN_MESSAGE = 3048 // 群阅后即焚消息
        const val MOSS_FRIENDSHIP = 39301
        const val MOSS_REALTIME_RELAYS = 39303
        const val MOSS_USER_METADATA_EXTRA_INFO = 39302
        const val MOSS_GROUP_SEND_MEMBER_ALIAS = 39304
        const val MOSS_GROUP_RECEIVE_MEMBER_ALIAS = 39305
        const val MOSS_BACKEND_GROUP_BURN_MESSAGE = 1405
        const val MOSS_SERVER_MESSAGE = 90001

        const val MOSS_MOMENTS_POST = 3001
        const val MOSS_MOMENTS_REPLY = 3002
        const val MOSS_MOMENTS_LIKE = 3003

        // 入群群审核
        const val MOSS_GROUP_REVIEW = 20042

        // 群转账
        const val MOSS_GROUP_TRANSFER_MESSAGE = 3049
        const val TRANSFER_MESSAGE = 106
        const val TRANSFER_STATE_MESSAGE = 32042
        // 群红包领取
        const val MOSS_GROUP_RED_PACKET_CLAIM_MESSAGE = 3050

        const val DIRECT_BURN_MESSAGE = 1404
        const val DIRECT_CALL_MESSAGE = 104
        const val GROUP_CALL_MESSAGE = 1004
        const val GIFT_WARP = 1059
        const val NIP65 = 10002
        const val BURN_CONFIG = 39306
        const val BRIDGE = 13
        const val AUTH = 22242 // NIP-42 auth
    }

    /**
     * Uses getOrNull(0), so an empty inner tag list is skipped here, unlike the getters below that
     * index it[0] directly.
     */
    private val firstETag: List<String>?
        get() = tags.firstOrNull { it.getOrNull(0) == "e" }

    /**
     * Compares all seven fields, so two events with the same id but different sig are not equal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Event -> false
        else -> id == other.id && pubkey == other.pubkey && createdAt == other.createdAt && kind == other.kind && tags == other.tags && content == other.content && sig == other.sig
    }

    /**
     * Combines the same seven fields as equals with the usual 31 multiplier, so equal events hash
     * alike. Changing createdAt, kind or content on an event stored in a hash-based collection
     * changes its hash, and the collection can then no longer find it.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pubkey.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + kind
        result = 31 * result + tags.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + (sig?.hashCode() ?: 0)
        return result
    }

    /**
     * Value of the first SIG tag, as written by createGroupMetadata and
     * createGroupGenerateMemberKey. Like most getters here, this reads it[0] of every tag, so each
     * tag must have at least one element or the getter throws.
     */
    val adminSig: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.SIG.value) it
            else null
        }.getOrNull(0)?.getOrNull(1)

    /**
     * Collects "t" tags, trims and lowercases the values, drops blanks and removes duplicates. For
     * example, [["t"," Kotlin "],["t","kotlin"],["t",""]] gives ["kotlin"].
     */
    val hashtags: List<String>
        get() = this.tags.mapNotNull {
            if (it[0] == "t") it
            else null
        }.mapNotNull {
            it.getOrNull(1)?.trim()?.lowercase()
        }.filter {
            it.isNotEmpty()
        }.distinct()

    /**
     * JSON of the MessageExtra that createDirectMessage writes under MESSAGE_EXTRA_INFO, or null
     * when no such tag is present.
     */
    val messageExtra: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.MESSAGE_EXTRA_INFO.value) it
            else null
        }.getOrNull(0)?.getOrNull(1)

    val messageType: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.MESSAGE_TYPE.value) it
            else null
        }.getOrNull(0)?.getOrNull(1)

    /**
     * Only "e" tags with 2 to 5 elements whose NIP-10 marker equals MESSAGE_QUOTE count, which is
     * the shape createDirectMessage writes. With one match its id is returned. With two or more,
     * the second match wins. For example, quote tags for ids A then B give B.
     */
    val quoteId: String?
        get() = this.tags.mapNotNull {
            if (it.size in 2..5 && it[0] == "e" && it.getNip10Marker() == TagType.MESSAGE_QUOTE.value) {
                it
            } else null
        }.run {
            // Returns from the getter itself, because this lambda is inlined.
            if (isEmpty()) return null
            if (size == 1) {
                get(0)[1]
            } else get(1)[1]
        }

    /**
     * Same value as repostedId: both take the id in the first "e" tag.
     */
    val reactedToId: String? get() = firstETag?.getOrNull(1)

    /**
     * Only a CONTACT_LIST event has relay data. Its content is the JSON map of relay URL to
     * RelayInfo that createContactListEvent writes, and the map keys are returned.
     */
    val relays: List<String>
        get() {
            if (kind == Kind.CONTACT_LIST) {
                try {
                    return MoshiUtil.moshiBuild.adapter<Map<String, RelayInfo>>(
                        object : TypeToken<Map<String, RelayInfo>>() {}.type,
                    ).fromJson(content)?.keys?.toList() ?: emptyList()
                } catch (e: Exception) {
                    // A parse failure is logged and the getter falls through to an empty list
                    // instead of throwing.
                    L.e(e)
                }
            }
            return emptyList()
        }

    val repostedId: String? get() = firstETag?.getOrNull(1)

    /**
     * Relay hint of the first "e" tag, read by getNip10RelayHint, or null when there is no "e"
     * tag.
     */
    val repostedRelayUrlHint: String? get() = firstETag?.getNip10RelayHint()

    /**
     * Reads index 2 of the first BURN tag, so a BURN tag with fewer than three elements yields
     * null.
     */
    val tagBurnType: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.BURN.value) it
            else null
        }.getOrNull(0)?.getOrNull(2)

    /**
     * Value of the first CHAT_TYPE tag, or null when the tag is absent or has no value.
     */
    val tagChatType: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.CHAT_TYPE.value) it
            else null
        }.getOrNull(0)?.getOrNull(1)

    val tagD: String?
        get() = this.tags.mapNotNull {
            if (it[0] == "d") {
                it
            } else null
        }.getOrNull(0)?.getOrNull(1)

    /**
     * For the [DISAPPEARING, burnState, ttl] tag written by the burn factories, this returns
     * burnState. tagDisappearingTtl returns ttl from index 2 of the same tag.
     */
    val tagDisappearing: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.DISAPPEARING.value) {
                it
            } else null
        }.getOrNull(0)?.getOrNull(1)

    val tagDisappearingTtl: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.DISAPPEARING.value) {
                it
            } else null
        }.getOrNull(0)?.getOrNull(2)

    /**
     * Every distinct "e" value that passes KeyUtils.isValidHexKey after trimming, in tag order.
     * Entries that fail the check are dropped silently.
     */
    val tagEs: List<String>
        get() = this.tags.mapNotNull {
            if (it[0] == "e") it
            else null
        }.mapNotNull {
            it.getOrNull(1)?.trim()
        }.filter {
            KeyUtils.isValidHexKey(it)
        }.distinct()

    /**
     * First valid "e" id. Indexing [0] throws when no "e" tag holds a valid hex key, so callers
     * must know one exists.
     */
    val tagEventId: String
        get() = this.tags.mapNotNull {
            if (it[0] == "e") it
            else null
        }.mapNotNull {
            it.getOrNull(1)?.trim()
        }.filter {
            KeyUtils.isValidHexKey(it)
        }.distinct()[0]

    val tagI: String?
        get() = this.tags.mapNotNull {
            if (it[0] == "i") it
            else null
        }.getOrNull(0)?.getOrNull(1)

    val tagId: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.ID.value) {
                it
            } else null
        }.getOrNull(0)?.getOrNull(1)

    val tagKind: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.KIND.value) {
                it
            } else null
        }.getOrNull(0)?.getOrNull(1)

    val tagOwner: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.OWNER.value) {
                it
            } else null
        }.getOrNull(0)?.getOrNull(1)

    /**
     * First valid hex pubkey from the "p" tags. Like tagEventId, this throws when none is present.
     */
    val tagP: String
        get() = this.tags.mapNotNull {
            if (it[0] == "p") it
            else null
        }.mapNotNull {
            it.getOrNull(1)?.trim()
        }.filter {
            KeyUtils.isValidHexKey(it)
        }.distinct()[0]

    val tagPs: List<String>
        get() = this.tags.mapNotNull {
            if (it[0] == "p") it
            else null
        }.mapNotNull {
            it.getOrNull(1)?.trim()
        }.filter {
            KeyUtils.isValidHexKey(it)
        }.distinct()

    /**
     * Searches "p" and "d" tags together in tag order and returns the first valid hex value. This
     * covers events such as createFriendshipEvent that carry the peer only in "d". It throws when
     * neither kind of tag holds a valid key.
     */
    val tagPubkey: String
        get() = this.tags.mapNotNull {
            if (it[0] == "p" || it[0] == "d") {
                it
            } else null
        }.mapNotNull {
            it.getOrNull(1)?.trim()
        }.filter {
            KeyUtils.isValidHexKey(it)
        }.distinct()[0]

    val tagReplace: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.REPLACE.value) {
                it
            } else null
        }.getOrNull(0)?.getOrNull(1)

    val tagSeed: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.SEED.value) {
                it
            } else null
        }.getOrNull(0)?.getOrNull(1)

    val tagTtl: String?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.TTL.value) {
                it
            } else null
        }.getOrNull(0)?.getOrNull(1)

    /**
     * Null when there is no BURN tag. Otherwise true, since a tag that matched on it[0] cannot be
     * empty.
     */
    val isTagBurn: Boolean?
        get() = this.tags.mapNotNull {
            if (it[0] == TagType.BURN.value) {
                it
            } else null
        }.getOrNull(0)?.isNotEmpty()

    /**
     * Set by the bare FRIEND_GREETINGS tag that createApplyDirectMessage adds.
     */
    val isTagFriendGreeting: Boolean
        get() = tags.isNotEmpty() && tags.any {
            it[0] == TagType.FRIEND_GREETINGS.value
        }

    val isContactList: Boolean get() = kind == Kind.CONTACT_LIST

    val isDeleteEvent: Boolean get() = kind == Kind.DELETE_EVENT

    /**
     * Plain and burn direct messages both count, matching the two kinds createDirectMessage can
     * produce.
     */
    val isDirectMessage: Boolean get() = kind == Kind.DIRECT_MESSAGE || kind == Kind.DIRECT_BURN_MESSAGE

    val isNip65: Boolean get() = kind == Kind.NIP65

    val isProfileMetadata: Boolean get() = kind == Kind.METADATA

    val isRelationship: Boolean get() = kind == Kind.MOSS_FRIENDSHIP

    val isUserMetadataExtraInfo: Boolean get() = kind == Kind.MOSS_USER_METADATA_EXTRA_INFO

    /**
     * Empty id or sig short-circuits to false before any hex decoding. The id must match the one
     * computed from the fields. A non-hex sig or pubkey will still reach Hex.decode.
     */
    fun hasVerifiedSignature(): Boolean = id.isNotEmpty() && !sig.isNullOrEmpty() &&
        Hex.encode(generateId(pubkey, createdAt, kind, tags, content)).equals(id, ignoreCase = true) &&
        SchnorrUtils.verifySignature(
            Hex.decode(sig),
            Hex.decode(id),
            Hex.decode(pubkey),
        )

    /**
     * Prints every field, including the raw content and sig.
     */
    override fun toString() = "Event(id=$id, pubkey=$pubkey, createdAt=$createdAt, kind=$kind, tags=$tags, content=$content, sig=$sig)"

    companion object {

        /**
         * Wraps content's JSON with NIP-44 v2 encryption from keys.privkey to genPubKey and signs
         * the wrapper with the same keys. Tags are "p" and "k" (the inner kind), then any burn
         * tags. The burn tags follow createDirectMessage's rule, except that the wrapper's own
         * kind always stays GIFT_WARP.
         */
        fun createGiftWarp(
            genPubKey: String,
            kind: Int,
            content: Event,
            keys: Keys,
            burn: BurnData? = null
        ): Event {
            val tags = mutableListOf<List<String>>()
            tags.add(listOf("p", genPubKey))
            tags.add(listOf("k", kind.toString()))
            burn?.let {
                if (it.burnState != null) {
                    tags.add(
                        listOf(
                            TagType.DISAPPEARING.value,
                            it.burnState,
                            it.ttl.toString()
                        )
                    )
                } else {
                    tags.add(listOf("l", it.l))
                    tags.add(listOf(TagType.TTL.value, it.ttl.toString()))
                    tags.add(listOf("expiration", it.expiration.toString()))
                }
            }

            // The wrapper's createdAt is the current time, whatever content.createdAt is.
            return create(
                Kind.GIFT_WARP,
                tags,
                Nip44v2.encrypt(content.toJson(), keys.privkey, genPubKey).encodePayload(),
                keys,
            )
        }

        // Builds an event with a computed id but no signature
        private fun createByEmptySign(
            kind: Int,
            tags: List<List<String>>,
            content: String,
            pubkey: String,
            createdAt: Long
        ): Event {
            // Same id computation as create. sig stays null, so hasVerifiedSignature returns false
            // on the result.
            val id = generateId(pubkey, createdAt, kind, tags, content)
            return Event(
                id = Hex.encode(id),
                pubkey = pubkey,
                createdAt = createdAt,
                kind = kind,
                tags = tags,
                content = content,
            )
        }

        // Builds an event with a computed id but no signature
        private fun createByEmptySign(
            kind: Int,
            tags: List<List<String>>,
            content: String,
            pubkey: String
        ): Event {
            val createdAt = getCurrentTimeInSeconds()
            val id = generateId(pubkey, createdAt, kind, tags, content)
            return Event(
                id = Hex.encode(id),
                pubkey = pubkey,
                createdAt = createdAt,
                kind = kind,
                tags = tags,
                content = content,
            )
        }

        /**
         * Signs with a freshly generated key pair on each call, so the wrapper's pubkey and
         * signature belong to a one-off key rather than the caller. eventPair has the (kind,
         * event) shape that the group factories return. Tag order here is "k" then "p", the
         * reverse of the other overload.
         */
        fun createGiftWarp(pubkey: String, eventPair: Pair<Int, Event>): Event {
            val tempKeys = KeyUtils.generateKeys()
            return create(
                Kind.GIFT_WARP,
                listOf(listOf("k", eventPair.first.toString()), listOf("p", pubkey)),
                Nip44v2.encrypt(eventPair.second.toJson(), tempKeys.privkey, pubkey)
                    .encodePayload(),
                tempKeys,
            )
        }

        /**
         * Single signing path: takes the time in seconds now, hashes the fields with generateId
         * and signs those 32 id bytes with the hex-decoded private key. The id and sig are stored
         * as hex.
         */
        private fun create(kind: Int, tags: List<List<String>>, content: String, keys: Keys): Event {
            val pubkey = keys.pubkey
            val createdAt = getCurrentTimeInSeconds()
            val id = generateId(pubkey, createdAt, kind, tags, content)
            val sig = SchnorrUtils.sign(id, Hex.decode(keys.privkey))
            return Event(
                id = Hex.encode(id),
                pubkey = pubkey,
                createdAt = createdAt,
                kind = kind,
                tags = tags,
                content = content,
                sig = Hex.encode(sig),
            )
        }

        /**
         * Encrypts content with NIP-44 v2 from keys.privkey to memberPubKey and wraps it in a
         * BRIDGE event with no tags. Only the ciphertext shows who the real recipient is. The
         * group factories pass the JSON of an unsigned inner event here.
         */
        fun crateBridge(memberPubKey: String, content: String, keys: Keys): Event {
            return create(
                kind = Kind.BRIDGE,
                tags = emptyList(),
                content = Nip44v2.encrypt(content, keys.privkey, memberPubKey).encodePayload(),
                keys = keys
            )
        }

        /**
         * Direct message carrying the bare FRIEND_GREETINGS marker that isTagFriendGreeting
         * detects. The content uses NIP-04 encryption, not NIP-44.
         */
        fun createApplyDirectMessage(friendPubkey: String, content: String, keys: Keys): Event {
            return create(
                kind = Kind.DIRECT_MESSAGE,
                tags = listOf(
                    listOf("p", friendPubkey),
                    listOf(TagType.FRIEND_GREETINGS.value),
                ),
                content = Nip04.encrypt(content, keys.privkey, friendPubkey),
                keys = keys,
            )
        }

        /**
         * The content is keys.pubkey in plain text, but the event is signed by authKeys, so the
         * two key pairs can differ. The challenge string goes in the CHALLENGE tag.
         */
        fun createAuthEvent(challengeString: String, keys: Keys, authKeys: Keys): Event {
            val tags = listOf(
                listOf(TagType.CHALLENGE.value, challengeString),
            )
            return create(Kind.AUTH, tags, keys.pubkey, authKeys)
        }

        /**
         * The "d" value is Sha256Utils.digestPubkeys of the peer and own pubkeys, so the config is
         * keyed to this pair. The "l" tag labels it a direct-chat disappearing setting. The
         * content is NIP-44 v2 encrypted to the peer.
         */
        fun createBurnConfig(pubkey: String, content: String, keys: Keys): Event {
            return create(
                kind = Kind.BURN_CONFIG, // 39306
                tags = listOf(
                    listOf(
                        "d",
                        Sha256Utils.digestPubkeys(pubkey, keys.pubkey)
                    ),
                    listOf(
                        "l",
                        TagType.DISAPPEARING.value,
                        BurnChatType.DIRECT.value,
                    ),
                    listOf("p", pubkey),
                ),
                content = Nip44v2.encrypt(content, keys.privkey, pubkey).encodePayload(),
                keys = keys,
            )
        }

        /**
         * One "p" tag per contact, in input order. The content is the relay map as JSON, which the
         * relays getter reads back.
         */
        fun createContactListEvent(contacts: List<String>, relays: Map<String, RelayInfo>, keys: Keys): Event {
            return create(
                kind = Kind.CONTACT_LIST,
                tags = contacts.map { listOf("p", it) },
                content = relays.toJson(),
                keys = keys,
            )
        }

        /**
         * Tag order is burn tags, "p", MESSAGE_TYPE, an optional quote "e" tag, then
         * MESSAGE_EXTRA_INFO. The content is NIP-04 encrypted to the recipient.
         */
        fun createDirectMessage(
            recipientPubkey: String,
            content: String,
            type: Int,
            extra: MessageExtra? = null,
            quoteEventId: String? = null,
            burn: BurnData? = null,
            keys: Keys,
        ): Event {
            var eventKind = Kind.DIRECT_MESSAGE

            val tags = mutableListOf<List<String>>()
            burn?.let {
                // A non-null burnState adds the single DISAPPEARING tag and keeps kind
                // DIRECT_MESSAGE. Otherwise the "l", TTL and expiration tags are added and the
                // kind becomes DIRECT_BURN_MESSAGE (1404).
                if (it.burnState != null) {
                    tags.add(listOf(TagType.DISAPPEARING.value, it.burnState, it.ttl.toString()))
                } else {
                    tags.add(listOf("l", it.l))
                    tags.add(listOf(TagType.TTL.value, it.ttl.toString()))
                    tags.add(listOf("expiration", it.expiration.toString()))
                    eventKind = Kind.DIRECT_BURN_MESSAGE
                }
            }
            tags.add(listOf("p", recipientPubkey))
            tags.add(listOf(TagType.MESSAGE_TYPE.value, type.toString()))
            // The quote tag is ["e", id, "", MESSAGE_QUOTE, own pubkey]: five elements with an
            // empty relay hint, which is exactly the form quoteId accepts.
            if (!quoteEventId.isNullOrEmpty()) {
                tags.add(
                    listOf(
                        "e",
                        quoteEventId,
                        "",
                        TagType.MESSAGE_QUOTE.value,
                        keys.pubkey
                    )
                )
            }
            extra?.let { tags.add(listOf(TagType.MESSAGE_EXTRA_INFO.value, it.toJson())) }
            return create(
                eventKind,
                tags,
                Nip04.encrypt(content, keys.privkey, recipientPubkey),
                keys,
            )
        }

        /**
         * Addressed by a "d" tag holding the friend's pubkey, which tagPubkey also searches. The
         * content is NIP-44 v2 encrypted to that friend.
         */
        fun createFriendshipEvent(friendPubkey: String, content: String, keys: Keys): Event {
            return create(
                kind = Kind.MOSS_FRIENDSHIP,
                tags = listOf(listOf("d", friendPubkey)),
                content = Nip44v2.encrypt(content, keys.privkey, friendPubkey).encodePayload(),
                keys = keys,
            )
        }

        /**
         * Signed and NIP-04 encrypted to the bot directly, with no bridge wrapping.
         */
        fun createGroupBotMemberSync(botPubKey: String, content: String, keys: Keys): Event {
            return create(
                kind = Kind.MOSS_GROUP_BOT_MEMBER_SYNC, // group bot member sync
                tags = listOf(listOf("p", botPubKey)),
                content = Nip04.encrypt(content, keys.privkey, botPubKey),
                keys = keys,
            )
        }

        fun createGroupBotSync(botPubKey: String, content: String, keys: Keys): Event {
            return create(
                kind = Kind.MOSS_GROUP_BOT_SYNC, // group bot sync
                tags = listOf(listOf("p", botPubKey)),
                content = Nip04.encrypt(content, keys.privkey, botPubKey),
                keys = keys,
            )
        }

        /**
         * Group counterpart of createBurnConfig: "d" holds the group id instead of a pubkey
         * digest, "l" labels it a group setting, and the content is encrypted to genKey using the
         * admin's key.
         */
        fun createGroupBurnConfig(
            groupId: String,
            genKey: String,
            content: String,
            adminKeys: Keys
        ): Event {
            return create(
                kind = Kind.BURN_CONFIG,
                tags = listOf(
                    listOf(
                        "d",
                        groupId,
                    ),
                    listOf(
                        "l",
                        TagType.DISAPPEARING.value,
                        BurnChatType.GROUP.value
                    ),
                    listOf("p", genKey)
                ),
                content = Nip44v2.encrypt(content, adminKeys.privkey, genKey).encodePayload(),
                keys = adminKeys,
            )
        }

        /**
         * Builds an unsigned MOSS_GROUP_KEY event with the SEED tag first, then OWNER, SIG and
         * PRE_GEN_KEY, each only when supplied. Because createdAt comes from the caller, the inner
         * id is reproducible for that time, while the bridge is stamped with the current time.
         */
        fun createGroupGenerateMemberKey(
            memberKey: String,
            content: String,
            seed: String,
            adminKeys: Keys,
            createdAt: Long,
            ownerKey: String? = null,
            adminSig: String? = null,
            preGenKey: String? = null
        ): Pair<Int, Event> {
            val tags = mutableListOf<List<String>>()
            tags.add(listOf(TagType.SEED.value, seed))
            ownerKey?.let {
                tags.add(listOf(TagType.OWNER.value, it))
            }
            adminSig?.let {
                tags.add(listOf(TagType.SIG.value, it))
            }
            preGenKey?.let {
                tags.add(listOf(TagType.PRE_GEN_KEY.value, it))
            }
            val originalEvent = createByEmptySign(
                Kind.MOSS_GROUP_KEY,
                tags,
                content,
                adminKeys.pubkey,
                createdAt
            )
            // The first element of the pair is the inner kind (MOSS_GROUP_KEY), not BRIDGE, so the
            // receiver of the pair knows what the bridge carries.
            return Pair(originalEvent.kind, crateBridge(memberKey, originalEvent.toJson(), adminKeys))
        }

        /**
         * Unsigned inner event tagged with seed and owner, authored by memberKeys and bridged to
         * the new member.
         */
        fun createGroupMemberAddMember(
            content: String,
            seed: String,
            newMemberPubkey: String,
            ownerKey: String,
            memberKeys: Keys,
            createdAt: Long
        ): Pair<Int, Event> {
            val tags = mutableListOf<List<String>>()
            tags.add(listOf(TagType.SEED.value, seed))
            tags.add(listOf(TagType.OWNER.value, ownerKey))
            val originalEvent = createByEmptySign(
                Kind.MOSS_GROUP_MEMBER_ADD_MEMBER,
                tags,
                content,
                memberKeys.pubkey,
                createdAt,
            )
            return Pair(originalEvent.kind, crateBridge(newMemberPubkey, originalEvent.toJson(), memberKeys))
        }

        fun createGroupMemberAlias(botPubKey: String, groupId: String, content: String, keys: Keys): Event {
            return create(
                kind = Kind.MOSS_GROUP_SEND_MEMBER_ALIAS,
                tags = listOf(
                    listOf("p", botPubKey),
                    listOf("d", groupId),
                 ),
                content = Nip04.encrypt(content, keys.privkey, botPubKey),
                keys = keys,
            )
        }

        /**
         * The inner event has no tags and uses the current time. It is bridged to adminKey.
         */
        fun createGroupMemberChange(adminKey: String, content: String, keys: Keys): Pair<Int, Event> {
            val originalEvent = createByEmptySign(
                Kind.MOSS_GROUP_MEMBER_CHANGE,
                emptyList(),
                content,
                keys.pubkey,
            )
            return Pair(originalEvent.kind, crateBridge(adminKey, originalEvent.toJson(), keys))
        }

        /**
         * Shortcut with no burn data: keeps the inner kind and the bridge event and drops the
         * unsigned inner event.
         */
        fun createGroupMessage(
            groupId: String,
            genPubKey: String,
            messageType: MessageType,
            content: String,
            me: Keys,
            extraTags: List<List<String>>? = null
        ): Pair<Int, Event> {
            val quadruple =
                createGroupMessageByOriginEvent(groupId, genPubKey, messageType, content, me, extraTags, null)
            return Pair(quadruple.first, quadruple.third)
        }

        /**
         * Returns (inner kind, unsigned inner event, bridge event encrypted to groupPubKey). The
         * inner event lets the caller keep a local copy of what was sent.
         */
        fun createGroupMessageByOriginEvent(
            groupId: String,
            groupPubKey: String,
            messageType: MessageType,
            content: String,
            me: Keys,
            extraTags: List<List<String>>? = null,
            burn: BurnData? = null,
        ): Triple<Int, Event, Event> {

            // Ten random decimal digits, each 0 to 9, joined into the "nonce" tag, for example
            // "3071946258". Identical messages sent in the same second still get different ids.
            val random: SecureRandom = SecureRandom()
            val nonce: MutableList<Int> = mutableListOf()
            for (i in 1..10) {
                val temp = random.nextInt(10)
                nonce.add(temp)
            }

            val tags = mutableListOf<List<String>>()

            tags.add(listOf(TagType.ID.value, groupId))
            tags.add(listOf("p", groupPubKey))
            tags.add(listOf(TagType.MESSAGE_TYPE.value, messageType.value.toString()))
            tags.add(listOf("nonce", nonce.joinToString("")))

            var com_kind: Int = Kind.MOSS_GROUP_MESSAGE

            // Same burn rule as createDirectMessage: only the non-burnState branch switches the
            // kind, here to MOSS_GROUP_BURN_MESSAGE (3048).
            burn?.let {
                if (it.burnState != null) {
                    tags.add(listOf(TagType.DISAPPEARING.value, it.burnState, it.ttl.toString()))
                } else {
                    tags.add(listOf("l", it.l))
                    tags.add(listOf(TagType.TTL.value, it.ttl.toString()))
                    tags.add(listOf("expiration", it.expiration.toString()))
                    com_kind = Kind.MOSS_GROUP_BURN_MESSAGE
                }
            }
            // Extra tags go after all standard tags, so getters that take the first match still
            // see the standard ones.
            extraTags?.let {
                tags.addAll(it)
            }
            val originalEvent: Event = createByEmptySign(
                com_kind,
                tags,
                content,
                me.pubkey
            )
            return Triple(
                originalEvent.kind,
                originalEvent,
                crateBridge(groupPubKey, originalEvent.toJson(), me)
            )
        }

        /**
         * Unsigned inner metadata event carrying seed, group id, admin signature and owner tags,
         * bridged to the group's pubkey.
         */
        fun createGroupMetadata(ownerKey: String, groupPubKey: String, groupId: String, content: String, seed: String, adminKeys: Keys, adminSig: String): Pair<Int, Event> {
            val originalEvent = createByEmptySign(
                Kind.MOSS_GROUP_METADATA,
                listOf(
                    listOf(TagType.SEED.value, seed),
                    listOf(TagType.ID.value, groupId),
                    listOf(TagType.SIG.value, adminSig),
                    listOf(TagType.OWNER.value, ownerKey),
                ),
                content,
                adminKeys.pubkey
            )
            return Pair(originalEvent.kind, crateBridge(groupPubKey, originalEvent.toJson(), adminKeys))
        }

        /**
         * Unlike most group factories, this sends content in plain text inside a directly signed
         * event.
         */
        fun createGroupReview(
            groupId: String,
            botPubKey: String,
            content: String,
            keys: Keys
        ): Event {
            return create(
                kind = Kind.MOSS_GROUP_REVIEW,
                tags = listOf(
                    listOf("d", groupId),
                    listOf("p", botPubKey),
                ),
                content = content,
                keys = keys,
            )
        }

        fun createMetadataEvent(metadata: AccountMetadata, keys: Keys): Event = create(
            kind = Kind.METADATA,
            tags = emptyList(),
            content = metadata.toJson(),
            keys = keys,
        )

        fun createMomentsEvent(content: MomentsPost, keys: Keys): Event = create(
            kind = Kind.MOSS_MOMENTS_POST,
            tags = emptyList(),
            content = content.toJson(),
            keys = keys,
        )

        /**
         * Always adds a "root" tag for the post. The reply "e" and "p" tags are added only when
         * both replyId and replyPubkey are non-empty, and a null content becomes an empty string.
         */
        fun createMomentsInteractionsEvent(
            postId: String,
            kind: Int,
            content: MomentsInteractions?,
            replyId: String? = null,
            replyPubkey: String? = null,
            keys: Keys
        ): Event {
            val tags = arrayListOf(listOf("e", postId, "root"))
            if (!replyId.isNullOrEmpty() && !replyPubkey.isNullOrEmpty()) {
                tags.add(listOf("e", replyId, "reply"))
                tags.add(listOf("p", replyPubkey, "reply"))
            }
            return create(
                kind = kind,
                tags = tags,
                content = content?.toJson() ?: "",
                keys = keys,
            )
        }

        /**
         * Adds a marker only when exactly one flag is set. isRead=true, isWrite=false gives ["r",
         * url, "read"], while both true or both false give ["r", url].
         */
        fun createNip65Event(nip65Relays: List<Nip65Relay>, keys: Keys): Event {
            val tags = nip65Relays.map { relay ->
                val tag = arrayListOf("r", relay.url)
                if (relay.isRead xor relay.isWrite) tag.add(if (relay.isRead) "read" else "write")
                tag
            }
            return create(
                kind = Kind.NIP65,
                tags = tags,
                content = "",
                keys = keys,
            )
        }

        /**
         * Encrypted to the author's own pubkey, so only the same key pair can read it. The "d" tag
         * holds the friend it describes.
         */
        fun createUserMetadataExtraInfoEvent(friendPubkey: String, content: String, keys: Keys): Event {
            return create(
                kind = Kind.MOSS_USER_METADATA_EXTRA_INFO,
                tags = listOf(listOf("d", friendPubkey)),
                content = Nip44v2.encrypt(content, keys.privkey, keys.pubkey).encodePayload(),
                keys = keys,
            )
        }

        fun deleteEvent(recipientPubkey: String, eventId: String, keys: Keys): Event {
            return create(
                kind = Kind.DELETE_EVENT,
                tags = listOf(
                    listOf("e", eventId),
                    listOf("p", recipientPubkey),
                ),
                content = "",
                keys = keys,
            )
        }

        /**
         * References both the wrapper and the rumor ids, and is signed with wrapperKeys instead of
         * the user's main keys.
         */
        fun deleteGiftWrapperEvent(wrapperEventId: String, rumorEventId: String, genPubKey: String, wrapperKeys: Keys): Event {
            return create(
                kind = Kind.DELETE_EVENT,
                tags = listOf(
                    listOf("e", wrapperEventId),
                    listOf("e", rumorEventId),
                    listOf("p", genPubKey),
                ),
                content = "",
                keys = wrapperKeys,
            )
        }

        /**
         * Hashes the JSON array [0, pubkey, createdAt, kind, tags, content], as in NIP-01. The id
         * therefore depends on the exact JSON that toJson produces, and hasVerifiedSignature only
         * matches if that serialization stays the same.
         */
        fun generateId(pubkey: String, createdAt: Long, kind: Int, tags: List<List<String>>, content: String): ByteArray {
            val raw = listOf(0, pubkey, createdAt, kind, tags, content).toJson()
            return Sha256Utils.digest(raw.toByteArray(Charsets.UTF_8))
        }

        /**
         * Content is the relay URL list as a JSON array, with no tags.
         */
        fun realTimeRelays(realTimeRelays: List<String>, keys: Keys): Event {
            return create(
                kind = Kind.MOSS_REALTIME_RELAYS,
                tags = emptyList(),
                content = realTimeRelays.toJson(),
                keys = keys,
            )
        }

        /**
         * Takes content that is already serialized and signs it again with the current time, so
         * the result has a new id and sig.
         */
        fun recreateMomentsEvent(content: String, keys: Keys): Event = create(
            kind = Kind.MOSS_MOMENTS_POST,
            tags = emptyList(),
            content = content,
            keys = keys,
        )
    }
}
