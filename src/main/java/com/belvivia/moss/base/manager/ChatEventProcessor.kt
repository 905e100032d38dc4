/*
 * Turns the signed events of the chat network into local records: direct and group messages,
 * friendships, group keys and metadata, member changes, transfer states, burn settings and room
 * settings. handleEvent and onEvent route an event by kind, and each handler decrypts the content
 * with the user's secret, a stored group key or the system pubkey, parses the JSON and writes rows
 * through the repos. Most writes go to RepoHolder.dispatcher or a new IO coroutine, so callers
 * return before the database is touched. Direct messages meet in saveMessage and group messages in
 * handleGroupMessage; both build the row with buildConversation and store it through
 * saveAndNotify. Going the other way, updateRoomExtraInfo, updateGroupMetadata and
 * sendPushNotification rebuild stored state into new events to publish. The only state shared
 * between calls is the job and scope fields and the two concurrent collections, which are read
 * from whatever thread handles an event.
 */
package com.belvivia.moss.base.manager

import com.client.android.R
import com.belvivia.moss.base.firebase.FirebaseNotifier
import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.base.firebase.model.PushMessageExtra
import com.belvivia.moss.base.firebase.model.PushVersion
import com.belvivia.moss.base.firebase.model.WalletInfo
import com.belvivia.moss.sdk.cache.FileCacheManager
import com.belvivia.moss.home.util.ConversationMessageUtils
import java.io.File
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.req.BurnChatType
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DeletedEvent
import com.belvivia.moss.sdk.model.schema.GroupApply
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.BotSyncType
import com.belvivia.moss.sdk.nostr.model.BurnState
import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.nostr.model.GroupBotSync
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import com.belvivia.moss.sdk.nostr.model.GroupMemberAlias
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.nostr.model.GroupMemberChangeType
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.GroupReview
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.sdk.nostr.model.RedPacketMessage
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.sdk.nostr.model.ShareGroup
import com.belvivia.moss.sdk.nostr.model.TagType
import com.belvivia.moss.sdk.nostr.model.TransferExpiredMessage
import com.belvivia.moss.sdk.nostr.model.TransferMessage
import com.belvivia.moss.sdk.nostr.model.TransferStatus
import com.belvivia.moss.sdk.nostr.model.TransferStatusMessage
import com.belvivia.moss.sdk.nostr.model.VoiceExtra
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.sdk.util.fromJson
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.base.util.catchDBException
import app.repo.flow.BaseRepo
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRelationQuery
import app.repo.flow.ContactRepo
import app.repo.flow.ContactTagRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.ConversationUpsertTask
import app.repo.flow.DeletedEventRepo
import app.repo.flow.GroupApplyRepo
import app.repo.flow.GroupKeyQuery
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMessageExtensionRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.RepoHolder
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.base.util.removeGroupMembers
import fr.acinq.secp256k1.Hex
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import org.json.JSONObject

/**
 * A singleton whose handlers take the signed-in User as an argument. Only onEvent,
 * updateGroupSetting and sendPushNotification look up the current user themselves. Apart from the
 * fields below, nothing is kept between calls.
 */
object ChatEventProcessor {
    /** The processor itself, for callers that reach it as an instance. */
    @JvmField
    val instance: ChatEventProcessor = this

    /**
     * At most one relationship sync is tracked here. handleRelationship cancels the job held in
     * this field before it launches a new RelationshipSyncTask, so a burst of friendship events
     * keeps asking earlier syncs to stop.
     */
    @JvmField
    var syncJob: Job? = null

    /**
     * The scope that RoomEventTask launches run on. processEventAsync creates a new IO scope when
     * this field is null, so setting it to null does not stop later events from being processed.
     */
    @JvmField
    var processingScope: CoroutineScope? = CoroutineScope(Dispatchers.IO)

    /**
     * A random UUID, chosen once when the object is first used. It differs after every process
     * start.
     */
    @JvmField
    val defaultLabel: String = java.util.UUID.randomUUID().toString()

    /**
     * Queue of pending group member changes. requestGroupMembers returns without launching
     * anything while it is empty.
     */
    @JvmField
    val eventQueue = ConcurrentLinkedDeque<Any>()

    /**
     * Maps a group id to the list of member pubkeys still pending for that group. cancelPending
     * marks every listed member as left and then clears the whole map. A value that is not a list
     * is skipped, but it is still cleared.
     */
    @JvmField
    val pendingEvents = ConcurrentHashMap<Any, Any>()

    /**
     * Applies a room-settings event that the user published about one of their own rooms; the room
     * id is the event's p tag. Only events signed by the user are read, because their content is
     * Nip44 encrypted by the user to their own pubkey, and all other events are ignored. Any
     * exception from decryption, parsing or the repos is logged and swallowed, so a bad event does
     * not break the caller's loop.
     */
    fun applyRoomExtraInfo(user: User, event: Event) {
        try {
            if (event.kind == Event.Kind.MOSS_USER_METADATA_EXTRA_INFO) {
                val isSelf = user.pubkey == event.pubkey
                val tagPubkey = event.tagPubkey
                if (isSelf) {
                    val decrypted = Nip44v2.decrypt(event.content, user.secretKey, user.pubkey)
                    val info = decrypted?.fromJson<MetaDataExternalInfo>()
                    if (info != null) {
                        L.i(event.toJson() + " " + info.toJson())
                        // For a private chat, the peer's extra metadata and contact tags are
                        // replaced, each in its own dispatcher task. The event time is passed
                        // along with the tags.
                        if (info.type == ConversationRoomType.PRIVATE.value) {
                            val executor = RepoHolder.dispatcher
                            executor.execute { UserMetadataRepo.INSTANCE.updateExtraInfo(tagPubkey, info) }
                            executor.execute { ContactTagRepo.instance.replaceTags(tagPubkey, info.tags, event.createdAt) }
                        }
                        // The room row is rebuilt entirely from the event and is not merged with
                        // the stored one. hideAt becomes the event time only while the room is
                        // hidden and is 0 otherwise. A missing chatting flag counts as false.
                        val room = ConversationRoom()
                        room.id = tagPubkey
                        room.type = info.type
                        room.isMute = info.mute
                        room.isSticky = info.sticky
                        room.isHide = info.hide
                        room.hideAt = if (info.hide) event.createdAt else 0L
                        room.deletedMsgAt = info.deletedMsgAt
                        room.lastReadedAt = info.lastReadedAt
                        room.createdAt = event.createdAt
                        room.chatting = info.chatting == true
                        ConversationRoomRepo.instance.saveRoomAsync(room)
                        // Private-group rooms also carry the user's own group settings (contact
                        // saving, on-screen names, remark), which are stored on the group metadata
                        // row rather than on the room.
                        if (info.type == ConversationRoomType.PRIVATE_GROUP.value) {
                            val remark = info.remark
                            val saveToContacts = info.saveToContacts == true
                            val onScreenNames = info.onScreenNames == true
                            RepoHolder.dispatcher.execute {
                                GroupMetadataRepo.instance.updateSettings(tagPubkey, saveToContacts, onScreenNames, remark)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }

    // Bits in flags switch the boolean arguments back to their defaults
    fun handleDirectMessage(event: Event, user: User, isLatestSeq: Boolean = false, notifyChatList: Boolean = false, flags: Int = 28) {
        // Worked example: the default flags 28 is 4+8+16, so all three bits are set. latestSeq and
        // notify fall back to false, and forceExists is false. handlePrivateMessage passes 16,
        // which keeps the caller's isLatestSeq and notifyChatList and still clears forceExists.
        val latestSeq = if ((flags and 4) != 0) false else isLatestSeq
        var notify = notifyChatList
        if ((flags and 8) != 0) {
            notify = false
        }
        // When forceExists is false, saveAndNotify upserts through ConversationUpsertTask instead
        // of doing a plain background save.
        val forceExists = (flags and 0x10) == 0
        // Events signed by the system account, and events that are not direct messages, are
        // ignored. The peer is the p tag when the user sent the event and the author otherwise.
        // The peer is both the Nip04 key partner and the chat id.
        if (event.isDirectMessage && event.pubkey != AppConfig.systemPubkey) {
            L.d(event.toJson())
            val pubkey = if (user.pubkey == event.pubkey) event.tagPubkey else event.pubkey
            try {
                val content = Nip04.decrypt(event.content, user.secretKey, pubkey)
                // A friend-greeting message is stored directly with type GREETING and skips
                // saveMessage, so it neither creates nor reopens a room.
                if (event.isTagFriendGreeting) {
                    val message = buildConversation(event, content, pubkey, MessageSendState.SUCCESS, user, null).second
                    message.type = MessageType.GREETING.value
                    L.i(message.toJson())
                    ConversationRepo.instance.saveInBackground(message)
                    return
                }
                saveMessage(event, MessageSendState.SUCCESS, user, pubkey, content, null, latestSeq, notify, forceExists)
                return
            } catch (e: Exception) {
                L.e(e)
                return
            }
        }
    }

    /**
     * Starts the room task for the private room in the background, then stores the message.
     * isLatestSeq is true only when bit 4 of flags is clear; the default 12 has that bit set, so
     * the message is stored as not latest. The chat list is never notified from here.
     */
    fun handlePrivateMessage(flags: Int = 12, user: User, event: Event) {
        val isLatestSeq = (flags and 4) == 0
        processEventAsync(ConversationRoomType.PRIVATE.value, user, event)
        handleDirectMessage(event, user, isLatestSeq, false, 16)
    }

    /**
     * Applies a friendship event between the user and a peer. The content is Nip44 encrypted
     * between the two sides, so it is decrypted with the user's secret and whichever side is not
     * the user. The relationship row is always stored in the direction the event states, with the
     * author as source and the p tag as target, whoever sent it.
     */
    fun handleRelationship(user: User, event: Event, isLatestSeq: Boolean) {
        if (event.kind == Event.Kind.MOSS_FRIENDSHIP) {
            L.i(event.toJson())
            val isSelf = user.pubkey == event.pubkey
            val peerPubkey = if (isSelf) event.tagPubkey else event.pubkey
            val decryptedMsg = Nip44v2.decrypt(event.content, user.secretKey, peerPubkey)
            if (decryptedMsg != null) {
                val relationship = decryptedMsg.fromJson<RelationShip>()
                if (relationship != null) {
                    val relationshipDao = ContactRelationshipRepo.instance
                    relationshipDao.find(event.pubkey, event.tagPubkey)
                    val relationDto = ContactRelationship()
                    relationDto.sourceKey = event.pubkey
                    relationDto.targetKey = event.tagPubkey
                    relationDto.type = FriendType.MOSS.value
                    relationDto.state = relationship.state
                    relationDto.text = relationship.text
                    relationDto.deleted = relationship.deleted
                    relationDto.stateTime = relationship.stateTime
                    relationDto.deletedTime = relationship.deletedTime
                    relationDto.blocked = relationship.blocked
                    relationDto.blockedTime = relationship.blockedTime
                    val mePubkey = user.pubkey
                    // The save is queued with the user's pubkey passed alongside the row.
                    RepoHolder.dispatcher.execute { relationshipDao.save(relationDto, mePubkey) }
                    val stateTime = relationship.stateTime
                    // An acceptance makes the peer a contact, writes the two local hint messages
                    // and, when the peer sent it, opens the private room.
                    if (relationship.state == RelationShipState.ACCEPT.value) {
                        val contactDao = ContactRepo.instance
                        // A database error while looking up the contact is logged and reported.
                        // Debug builds rethrow it as a RuntimeException; release builds treat the
                        // contact as missing and add it.
                        val contact: Contact? = try {
                            contactDao.findByPubkey(peerPubkey)
                        } catch (e: Throwable) {
                            L.e(e)
                            CountlyUtils.recordHandledException(e)
                            if (AppConfig.isDebug) {
                                throw RuntimeException("DBException: ${e.message}")
                            }
                            null
                        }
                        if (contact == null) {
                            addContactFromRelation(relationDto, user)
                        }

                        // Greeting hint, dated just before the relationship change
                        val conversationDao = ConversationRepo.instance
                        val greetingType = MessageType.GREETING_HINT
                        // The hint is written only when no message of this type exists yet for the
                        // peer, so a repeated acceptance does not add a second hint.
                        if (BaseRepo.runSafely { conversationDao.findByType(greetingType.value, peerPubkey) } == null) {
                            val greetingHint = getStr(R.string.chat_single_content_new_added_greetings_sector)
                            val tags = listOf(
                                listOf("p", peerPubkey),
                                listOf(TagType.MESSAGE_TYPE.value, greetingType.value.toString())
                            )
                            // One second before stateTime. With a stateTime of 1000, the greeting
                            // sits at 999 and the start-chat hint below sits at 1000, so the
                            // greeting sorts before it.
                            val createdAt = stateTime - 1L
                            // The hint is a locally built event authored by the peer. It carries
                            // its message type in a tag, as a received message would, and has an
                            // empty signature.
                            val id = Event.generateId(peerPubkey, createdAt, 4, tags, "")
                            // Flags 384 include bit 0x80, so notifyChatList is forced to false.
                            // tempId is null, so the row goes through the upsert path.
                            saveMessageWithFlags(
                                Event(Hex.encode(id), peerPubkey, createdAt, 4, tags, greetingHint, ""),
                                MessageSendState.SUCCESS, user, peerPubkey, greetingHint, null, isLatestSeq, false, 384
                            )
                        }

                        val startChatType = MessageType.START_CHAT_HINT
                        if (BaseRepo.runSafely { conversationDao.findByType(startChatType.value, peerPubkey) } == null) {
                            // The start-chat hint is authored by the user, with the self text,
                            // when the user sent the acceptance. Otherwise it is authored by the
                            // peer, with the other-party text.
                            var senderPubkey = user.pubkey
                            val startChatContent: String
                            if (isSelf) {
                                startChatContent = getStr(R.string.chat_single_content_new_added_self_android)
                            } else {
                                senderPubkey = event.pubkey
                                startChatContent = getStr(R.string.chat_single_content_new_added_opposite)
                            }
                            val tags = listOf(
                                listOf("p", peerPubkey),
                                listOf(TagType.MESSAGE_TYPE.value, startChatType.value.toString())
                            )
                            // Unlike the greeting, this id is computed from the event author
                            // rather than the peer, and at stateTime itself.
                            val id = Event.generateId(event.pubkey, stateTime, 4, tags, "")
                            saveMessageWithFlags(
                                Event(Hex.encode(id), senderPubkey, stateTime, 4, tags, startChatContent, ""),
                                MessageSendState.SUCCESS, user, peerPubkey, startChatContent, null, isLatestSeq, false, 384
                            )
                        }

                        // Only an acceptance sent by the peer touches the room. A missing room is
                        // created open and visible. An existing private room is made visible,
                        // unmuted and unpinned and takes the event time. A stored room of another
                        // type with this id is saved back unchanged.
                        if (!isSelf) {
                            val roomDao = ConversationRoomRepo.instance
                            var room = roomDao.queryRoomSafely(peerPubkey)
                            if (room == null) {
                                room = ConversationRoom()
                                room.id = peerPubkey
                                room.type = ConversationRoomType.PRIVATE.value
                                room.isMute = false
                                room.isSticky = false
                                room.isHide = false
                                room.hideAt = 0L
                                room.deletedMsgAt = 0L
                                room.lastReadedAt = 0L
                                room.chatting = true
                                room.createdAt = event.createdAt
                            } else {
                                val roomType = room.type
                                if (roomType != null && roomType == ConversationRoomType.PRIVATE.value) {
                                    room.chatting = true
                                    room.isHide = false
                                    room.hideAt = 0L
                                    room.createdAt = event.createdAt
                                    room.isMute = false
                                    room.isSticky = false
                                }
                            }
                            roomDao.saveRoomAsync(room)
                        }
                    } else if (relationship.state == RelationShipState.APPLY.value && user.pubkey == event.pubkey) {
                        val relation = relationshipDao.find(event.tagPubkey, user.pubkey)
                        if (relation != null &&
                            relation.sourceKey != null &&
                            !relationDto.deleted && (
                                    relation.state == RelationShipState.APPLY.value ||
                                            relation.state == RelationShipState.ACCEPT.value
                                    )
                        ) {
                            val contact = Contact()
                            contact.pubkey = event.tagPubkey
                            contact.type = FriendType.MOSS.value
                            ContactRepo.instance.saveContactAsync(contact)
                        }
                    }
                    // Every decoded relationship event restarts the relationship sync after the
                    // writes above have been queued.
                    syncJob?.cancel(null)
                    syncJob = CoroutineScope(Dispatchers.IO).launch { RelationshipSyncTask(user).run() }
                }
            }
        }
    }

    /**
     * Stores a pending row for a message that is still being sent. Its id and tempId are both the
     * temporary id, so a later save that carries the same tempId finds it. createdAt is one second
     * before the current time.
     */
    fun saveTempMessage(
        myPubkey: String,
        tempId: String?,
        plaintext: String?,
        tempMsgType: MessageType,
        roomId: String,
        state: Int,
        extra: MessageExtra?
    ) {
        val conversation = Conversation()
        conversation.pubkey = myPubkey
        conversation.tempId = tempId
        conversation.id = tempId
        conversation.plaintext = plaintext
        conversation.type = tempMsgType.value
        conversation.chatId = roomId
        conversation.state = state
        conversation.createdAt = AppConfig.now() - 1L
        conversation.extra = extra.toJson()
        ConversationRepo.instance.saveInBackground(conversation)
    }

    /**
     * Returns the parsed transfer only for a private transfer message. Group transfer and claim
     * kinds go to handleGroupMessage, with the event id as wrapper id, not latest and without a
     * chat-list notice, and return null.
     */
    fun handleTransfer(user: User, event: Event?, isLatestSeq: Boolean): TransferMessage? {
        if (event != null) {
            if (event.kind == Event.Kind.MOSS_GROUP_TRANSFER_MESSAGE || event.kind == Event.Kind.MOSS_GROUP_RED_PACKET_CLAIM_MESSAGE) {
                handleGroupMessage(event.id, event, user, false, false)
                return null
            }
            if (event.kind == Event.Kind.TRANSFER_MESSAGE) {
                // The content holds one ciphertext per participant, comma-separated, in the sorted
                // order of the p tags. Example: tags [b, a] sort to [a, b], so user b takes index
                // 1, the second part. A user who is not in the tags gets index -1, getOrNull
                // returns null and nothing happens.
                val pubkeys = event.tagPs.toMutableList()
                pubkeys.sort()
                val idx = pubkeys.indexOf(user.pubkey)
                val walletMessage = event.content.split(",").getOrNull(idx)
                if (walletMessage != null) {
                    // Each part is Nip04 encrypted by the system account to that participant.
                    val res = Nip04.decrypt(walletMessage, user.secretKey, AppConfig.systemPubkey)
                    val messageType = event.messageType
                    // A group-notification part is a transfer-expired notice. It is stored only
                    // for the sender of the transfer, authored by that sender, in the chat with
                    // the first other participant. The receiver stores nothing and gets null.
                    if (messageType != null && messageType.toInt() == MessageType.GROUP_NOTIFICATION.value) {
                        val data = res.fromJson<TransferExpiredMessage>()
                        if (data != null) {
                            val expiredEvent = Event(
                                event.id, data.info.from ?: "", event.createdAt, 4, event.tags, event.content
                            )
                            if (data.info.from == user.pubkey) {
                                val receiver = pubkeys.firstOrNull { it != data.info.from }
                                if (receiver != null) {
                                    saveMessageWithFlags(
                                        expiredEvent, MessageSendState.SUCCESS, user, receiver, data.toJson(), null,
                                        false, isLatestSeq, 256
                                    )
                                }
                                return null
                            }
                        }
                    } else {
                        val data = res.fromJson<TransferMessage>()
                        if (data != null) {
                            // While the transfer is pending, the row is authored by the sender; in
                            // any other status it is authored by the receiver. The chat id is the
                            // other party of the transfer, seen from the user.
                            val sender = if (data.status == TransferStatus.PENDING.value) data.from else data.to
                            val transferEvent = Event(event.id, sender, event.createdAt, 4, event.tags, res)
                            processEventAsync(ConversationRoomType.PRIVATE.value, user, transferEvent)
                            val chatId = if (data.from == user.pubkey) data.to else data.from
                            // false is passed as isLatest and isLatestSeq as notifyChatList. Flags
                            // 256 leave bit 0x80 clear, so notifyChatList keeps that value.
                            saveMessageWithFlags(
                                transferEvent, MessageSendState.SUCCESS, user, chatId, data.toJson(), null,
                                false, isLatestSeq, 256
                            )
                            return data
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Applies a transfer status change to the stored message named by the d tag. In a group, the
     * content is Nip44 encrypted by the system account to the group key found through the p tag.
     * In a private chat, it is split per participant exactly as in handleTransfer. A missing key,
     * part or parse ends the call without writing anything.
     */
    fun handleBurnStatus(user: User, event: Event?) {
        if (event != null && event.kind == Event.Kind.TRANSFER_STATE_MESSAGE) {
            if (event.tagChatType == BurnChatType.GROUP.value) {
                val roomBurnKey = GroupKeyRepo.instance.findKeyByPubkey(event.tagP)
                if (roomBurnKey != null) {
                    val privkey = roomBurnKey.privkey
                    if (privkey != null) {
                        val res = Nip44v2.decrypt(event.content, privkey, AppConfig.systemPubkey)
                        if (res != null) {
                            val message = res.fromJson<TransferStatusMessage>()
                            if (message != null) {
                                RepoHolder.dispatcher.execute { ConversationRepo.instance.updateTransferStatus(event.tagD, message) }
                            }
                        }
                    }
                }
            } else {
                val pubkeys = event.tagPs.toMutableList()
                pubkeys.sort()
                val idx = pubkeys.indexOf(user.pubkey)
                val stateContent = event.content.split(",").getOrNull(idx)
                if (stateContent != null) {
                    val res = Nip44v2.decrypt(stateContent, user.secretKey, AppConfig.systemPubkey)
                    if (res != null) {
                        val message = res.fromJson<TransferStatusMessage>()
                        if (message != null) {
                            RepoHolder.dispatcher.execute { ConversationRepo.instance.updateTransferStatus(event.tagD, message) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a profile event into a metadata row, saves it in the background and returns it. Only
     * kind 0 is accepted. When the JSON does not parse, a bare row with only the pubkey and
     * createdAt 1 is saved and returned. lastFetchAt is stamped only for parsed content.
     */
    fun parseUserMetadata(event: Event): UserMetadata? {
        if (event.kind != 0) {
            return null
        }
        val content = event.content.fromJson<UserMetadata>()
        val metadata: UserMetadata
        if (content != null) {
            metadata = UserMetadata()
            metadata.pubkey = event.pubkey
            metadata.name = content.name
            metadata.displayName = content.displayName
            metadata.picture = content.picture
            metadata.about = content.about
            metadata.gender = content.gender
            metadata.location = content.location
            metadata.website = content.website
            metadata.banner = content.banner
            metadata.deleted = content.deleted
            metadata.createdAt = event.createdAt
            metadata.lastFetchAt = AppConfig.now()
        } else {
            metadata = UserMetadata()
            metadata.pubkey = event.pubkey
            metadata.createdAt = 1L
        }
        UserMetadataRepo.INSTANCE.saveAsync(metadata)
        return metadata
    }

    /**
     * Launches RoomEventTask for the event on processingScope and does not wait for it. The scope
     * is recreated first if it was cleared.
     */
    fun processEventAsync(type: Int, user: User, event: Event) {
        if (processingScope == null) {
            processingScope = CoroutineScope(Dispatchers.IO)
        }
        val scope = processingScope
        scope?.launch { RoomEventTask(type, event, user).run() }
    }

    /**
     * Expects an entry whose key is the sent event's id and whose value is the event; entries for
     * other ids are ignored. The message row always takes the new send state first. A push is
     * built only for a successful send that is not a friend greeting, and only while a user is
     * signed in.
     */
    fun sendPushNotification(pair: Map.Entry<String, Event>, eventId: String, state: MessageSendState) {
        if (pair.key == eventId) {
            updateMessageState(eventId, state)
            if (!pair.value.isTagFriendGreeting && state == MessageSendState.SUCCESS) {
                val user = UserManager.currentUser()
                if (user != null) {
                    val sender = user.showName
                    val extra = pair.value.messageExtra?.fromJson<MessageExtra>()
                    val messageType = pair.value.messageType?.toInt() ?: MessageType.TEXT.value
                    // The content is decrypted back to plaintext so it can be encrypted again for
                    // the push. An empty content skips decryption and stays empty.
                    val content = if (pair.value.content.length > 0) {
                        Nip04.decrypt(pair.value.content, user.secretKey, pair.value.tagPubkey)
                    } else {
                        ""
                    }
                    // For official-account shares, the share title or account name replaces the
                    // text. Text messages are then cut to pushEventLimit, and the Boolean in
                    // second tells whether the text stayed whole.
                    val pushText = truncatePushText(messageType, resolveShareText(messageType, content, extra))
                    // The push body is Nip44 encrypted to the peer. A group card becomes an
                    // invitation sentence naming the user and the group. Other types use the text
                    // cut again by truncatePushContent. An empty text, or a card that does not
                    // parse, gives an empty body.
                    val encryptedMessage: String? = if (messageType == MessageType.GROUP_CARD.value) {
                        val group = content.fromJson<ShareGroup>()
                        if (group != null) {
                            val invitation = "\"" + user.showName + "\" " +
                                    getStr(R.string.group_invitation_sender) + " \"" +
                                    group.name + "\", " +
                                    getStr(R.string.group_invitation_prompt_action)
                            Nip44v2.encrypt(invitation, user.secretKey, pair.value.tagPubkey).encodePayload() ?: ""
                        } else {
                            ""
                        }
                    } else if (pushText.first.length != 0) {
                        Nip44v2.encrypt(
                            truncatePushContent(messageType, pushText.first),
                            user.secretKey,
                            pair.value.tagPubkey
                        ).encodePayload()
                    } else {
                        ""
                    }
                    val pushMessage = PushMessage(
                        messageType,
                        ConversationRoomType.PRIVATE.value,
                        pair.value.tagPubkey,
                        sender,
                        encryptedMessage,
                        eventId
                    )
                    val extraInfo = PushMessageExtra(PushVersion.V2.value, pushText.second)
                    // Voice pushes reuse the event's own extra JSON, with the version and
                    // integrity flag overwritten. When that extra does not parse, the push extra
                    // stays null. A call message returns before anything is sent, but after the
                    // state update above.
                    if (messageType == MessageType.VOICE.value) {
                        val voiceExtra = pair.value.messageExtra?.fromJson<PushMessageExtra>()
                        if (voiceExtra != null) {
                            voiceExtra.version = extraInfo.version
                        }
                        if (voiceExtra != null) {
                            voiceExtra.eventIntegrity = extraInfo.eventIntegrity
                        }
                        pushMessage.extra = if (voiceExtra != null) voiceExtra.toJson() else null
                    } else {
                        if (messageType == MessageType.CALL.value) {
                            return
                        }
                        pushMessage.extra = extraInfo.toJson()
                    }
                    pushMessage.pubkey = user.pubkey
                    // The event carried in the push is changed in place. Its content becomes the
                    // possibly truncated text, Nip04 encrypted to the peer, or empty. This is the
                    // same Event object held as the entry's value.
                    pair.value.content = if (pushText.first.length != 0) {
                        Nip04.encrypt(pushText.first, user.secretKey, pair.value.tagPubkey)
                    } else {
                        ""
                    }
                    pushMessage.event = pair.value.toJson()
                    // Disappearing messages are pushed under a fixed kind instead of their own
                    // kind.
                    if (pair.value.tagDisappearing != null) {
                        pushMessage.kind = 39306
                    } else {
                        pushMessage.kind = pair.value.kind
                    }
                    FirebaseNotifier.sendMessage(pushMessage)
                }
            }
        }
    }

    /**
     * Queues the state change on the repo dispatcher and returns before the row is written.
     */
    fun updateMessageState(eventId: String, state: MessageSendState) {
        RepoHolder.dispatcher.execute { ConversationRepo.instance.updateState(eventId, state) }
    }

    /**
     * Rebuilds the group's signed metadata from the stored members, roles and metadata row, lets
     * update change it, and hands everything to GroupUpdateTask. Nothing happens when there is no
     * user, no stored group, or no admin key or member key.
     */
    fun updateGroupMetadata(user: User?, groupId: String, update: (CreateGroup) -> List<*>) {
        if (user != null) {
            val members = ArrayList<String>()
            val roles = ArrayList<List<String>>()
            val memberDtos = GroupMemberRepo.instance.listMembers(groupId)
            if (memberDtos != null) {
                for (dto in memberDtos) {
                    val pubkey = dto.pubkey
                    if (pubkey != null) {
                        members.add(pubkey)
                        // Only non-normal roles are listed, as [pubkey, role] pairs. A member with
                        // a null pubkey is left out of both lists.
                        if (dto.role != GroupMemberRole.NORMAL.value) {
                            roles.add(listOf(pubkey, dto.role.toString()))
                        }
                    }
                }
            }
            val metadata = GroupMetadataRepo.instance.queryGroup(groupId)
            if (metadata != null) {
                val groupKeyDao = GroupKeyRepo.instance
                val adminKey = groupKeyDao.findAdminKey(groupId)
                val memberKey = groupKeyDao.findMemberKey(groupId)
                if (adminKey != null && memberKey != null) {
                    val adminKeys = Keys(adminKey.pubkey ?: "", adminKey.privkey ?: "")
                    val userKeys = Keys(user.pubkey, user.secretKey)
                    // rolesSig signs sha256 of the roles JSON followed by the admin pubkey, using
                    // the user's key. handleGroupEvent checks this same digest against the group's
                    // owner tag, so the signature passes there only when the user is the owner.
                    val bytes = (roles.toJson() + adminKeys.pubkey).toByteArray(Charsets.UTF_8)
                    val rolesSig = Hex.encode(SchnorrUtils.sign(Sha256Utils.digest(bytes), Hex.decode(userKeys.privkey)))
                    val group = CreateGroup(
                        metadata.name ?: "",
                        metadata.requiresReview,
                        metadata.picture ?: "",
                        metadata.notice ?: "",
                        members,
                        roles,
                        rolesSig,
                        metadata.adminSig ?: "",
                        metadata.disbanded
                    )
                    val events = ArrayList<Event>()
                    // update runs before the comparison below and may change fields of group,
                    // including requiresReview. The list it returns goes to GroupUpdateTask
                    // unchanged.
                    val updateEvents = update(group)
                    val genKeysRef = Ref.ObjectRef<Keys>()
                    genKeysRef.element = Keys(memberKey.pubkey ?: "", memberKey.privkey ?: "")
                    // Changing the review mode rotates the member key
                    if (group.requiresReview != metadata.requiresReview) {
                        // A fresh member key pair replaces the current one in genKeysRef.
                        // GroupUpdateTask receives this reference, so it gets the new key only
                        // when the review mode changed.
                        genKeysRef.element = KeyUtils.generateKeys()
                        val now = AppConfig.now()
                        val encryptedKeys = ArrayList<List<String>>()
                        // Each member gets the new private key twice. One copy is in a
                        // gift-wrapped key event built with the admin keys. The other is in the
                        // bot list, encrypted with the user's key when reviews are on, or with the
                        // shared key when they are off.
                        for (member in members) {
                            val memberKeyJson = GenerateMemberKey(genKeysRef.element.privkey).toJson()
                            val seed = metadata.seed ?: ""
                            val adminPubkey = userKeys.pubkey
                            events.add(
                                Event.createGiftWarp(
                                    member,
                                    Event.createGroupGenerateMemberKey(
                                        member, memberKeyJson, seed, adminKeys, now, adminPubkey,
                                        metadata.adminSig ?: ""
                                    )
                                )
                            )
                            encryptedKeys.add(
                                listOf(
                                    member,
                                    Nip44v2.encrypt(
                                        genKeysRef.element.privkey,
                                        if (group.requiresReview) userKeys.privkey else AppConfig.sharedPrivkey,
                                        member
                                    ).encodePayload()
                                )
                            )
                        }
                        // The review key published to the bot follows the same choice: the user's
                        // keys with reviews on, the shared key pair with reviews off.
                        val reviewKeys = if (group.requiresReview) userKeys else Keys(AppConfig.sharedPubkey, AppConfig.sharedPrivkey)
                        val botKey = user.botKey
                        val genPubkey = genKeysRef.element.pubkey
                        val reviewPubkey = reviewKeys.pubkey
                        val oldGenPubkey = memberKey.pubkey
                        val syncType = BotSyncType.MEMBERS.type
                        // The bot sync carries the new member pubkey, the review pubkey and the
                        // per-member encrypted keys, and names the previous member pubkey as
                        // preGenPubkey. It is signed with the user's keys.
                        events.add(
                            Event.createGroupBotSync(
                                botKey,
                                GroupBotSync(
                                    groupId, genPubkey, reviewPubkey, encryptedKeys,
                                    preGenPubkey = oldGenPubkey, createdAt = now, type = syncType
                                ).toJson(),
                                userKeys
                            )
                        )
                        // The new review setting is also sent to the bot, Nip44 encrypted from the
                        // admin key to the bot key and built with the admin keys.
                        events.add(
                            Event.createGroupReview(
                                groupId,
                                user.botKey,
                                Nip44v2.encrypt(
                                    GroupReview(groupId, group.requiresReview).toJson(),
                                    adminKeys.privkey,
                                    user.botKey
                                ).encodePayload(),
                                adminKeys
                            )
                        )
                    }
                    // All publishing happens in GroupUpdateTask on a new IO scope, so this call
                    // returns before any event is sent.
                    CoroutineScope(Dispatchers.IO).launch {
                        GroupUpdateTask(
                            metadata, updateEvents, events, userKeys, genKeysRef, groupId, group, adminKeys
                        ).run()
                    }
                }
            }
        }
    }

    /**
     * A setting of the group changed by [update] (review, for example), published by the signed-in
     * account [userId] as new group metadata.
     */
    fun updateGroupSetting(userId: String?, groupId: String, update: (CreateGroup) -> Any?) {
        // The change is made only for the signed-in account named by userId; otherwise the call
        // returns silently. Whatever update returns is dropped, and no extra events are added.
        val user = UserProfileManager.getCurrentUser()?.takeIf { it.pubkey == userId } ?: return
        updateGroupMetadata(user, groupId) { group ->
            update(group)
            emptyList<Any>()
        }
    }

    /** The signed-in account's own settings of the group (remark, for example), published. */
    fun updateGroup(groupId: String, update: (MetaDataExternalInfo) -> Unit): Event? =
        updateRoomExtraInfo(groupId, update)

    /** The group metadata published again as stored; [onResult] is told whether that was possible. */
    fun syncGroupInfo(user: User?, groupId: String, onResult: (Boolean) -> Unit) {
        // false is reported at once when there is no user or the group is not stored.
        if (user == null || GroupMetadataRepo.instance.queryGroup(groupId) == null) {
            onResult(false)
            return
        }
        // The caller stores its change (the notice) first, so the metadata sent carries it.
        onResult(true)
        updateGroupMetadata(user, groupId) { emptyList<Any>() }
    }

    /**
     * A null or empty list launches nothing. Otherwise GroupInviteTask runs on a new IO scope with
     * the given createdAt passed through.
     */
    fun sendGroupInvites(user: User, groupId: String, invites: List<String>?, createdAt: Long?) {
        if (invites != null && !invites.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch { GroupInviteTask(groupId, invites, user, createdAt).run() }
        }
    }

    /**
     * Builds the full settings record of a room from local state, lets update change it, then
     * publishes it through NostrClient and returns the resulting event. Every field is rebuilt
     * each time because applyRoomExtraInfo, on the receiving side, rebuilds the whole room from
     * this record.
     */
    fun updateRoomExtraInfo(pubkey: String, update: (MetaDataExternalInfo) -> Unit): Event? {
        val info = MetaDataExternalInfo()
        val room = ConversationRoomRepo.instance.queryRoomSafely(pubkey)
        if (room != null) {
            info.mute = room.isMute == true
            info.sticky = room.isSticky == true
            info.hide = room.isHide == true
            info.deletedMsgAt = room.deletedMsgAt ?: 0L
            info.lastReadedAt = room.lastReadedAt ?: 0L
            info.type = room.type ?: ConversationRoomType.PRIVATE.value
            info.chatting = room.chatting
            var handled = false
            val type = info.type
            if (type == ConversationRoomType.PRIVATE.value) {
                val contactTagDao = ContactTagRepo.instance
                // An error while reading the tags is reported and rethrown in debug builds. In
                // release builds the tags are left unset and the publish goes ahead.
                val tags = try {
                    contactTagDao.getTags(pubkey)
                } catch (e: Throwable) {
                    L.e(e)
                    CountlyUtils.recordHandledException(e)
                    if (AppConfig.isDebug) {
                        throw RuntimeException("DBException: ${e.message}")
                    }
                    null
                }
                if (tags != null) {
                    info.tags = tags
                }
                val metadata = UserMetadataRepo.INSTANCE.findByPubkey(pubkey)
                if (metadata != null) {
                    info.alias = metadata.alias ?: ""
                    info.remark = metadata.remark ?: ""
                    handled = true
                }
            } else if (type == ConversationRoomType.PRIVATE_GROUP.value) {
                val metadata = GroupMetadataRepo.instance.queryGroup(pubkey)
                if (metadata != null) {
                    info.saveToContacts = metadata.saveToContacts
                    info.onScreenNames = metadata.onScreenNames
                    info.remark = metadata.remark ?: ""
                    info.alias = ""
                    handled = true
                }
            } else {
                // An unknown room type is published with only the common fields and counts as
                // handled.
                L.i("unknown type: " + info.type)
                handled = true
            }
            // Without a cached metadata row, alias and remark stay unset and only a log line notes
            // it; the record is still published.
            if (!handled) {
                L.i("metadata not cached: $pubkey")
            }
            update(info)
            return NostrClient.updateUserMetaDataExtraInfo(pubkey, info)
        }
        // A room that is not stored yet is published as an open, visible private chat. Alias and
        // remark come from the peer's metadata when it is cached.
        info.mute = false
        info.sticky = false
        info.hide = false
        info.deletedMsgAt = 0L
        info.lastReadedAt = 0L
        info.chatting = true
        info.type = ConversationRoomType.PRIVATE.value
        val metadata = UserMetadataRepo.INSTANCE.findByPubkey(pubkey)
        if (metadata != null) {
            info.alias = metadata.alias ?: ""
            info.remark = metadata.remark ?: ""
        }
        update(info)
        return NostrClient.updateUserMetaDataExtraInfo(pubkey, info)
    }

    /**
     * Copies the room's flags into an extra-info record, with null flags as false, and leaves the
     * rest to RoomInfoUpdateTask on a new IO scope. Unlike updateRoomExtraInfo, it does not fill
     * tags, alias or remark.
     */
    fun updateRoomInfo(room: ConversationRoom, pub: String) {
        val extraInfo = MetaDataExternalInfo()
        extraInfo.chatting = room.chatting
        extraInfo.type = room.type ?: ConversationRoomType.PRIVATE.value
        extraInfo.mute = room.isMute ?: false
        extraInfo.sticky = room.isSticky ?: false
        extraInfo.hide = room.isHide ?: false
        extraInfo.deletedMsgAt = room.deletedMsgAt ?: 0L
        extraInfo.lastReadedAt = room.lastReadedAt ?: 0L
        CoroutineScope(Dispatchers.IO).launch { RoomInfoUpdateTask(pub, room, extraInfo).run() }
    }

    /**
     * Fire-and-forget: UserFetchTask receives the pubkeys and the relay flag, and the caller never
     * learns the result.
     */
    fun fetchUsers(keys: List<String>, fetchRelays: Boolean) {
        CoroutineScope(Dispatchers.IO).launch { UserFetchTask(keys, fetchRelays).run() }
    }

    /**
     * Maps a stored transfer or red-packet message to a wallet record. For a transfer, the status
     * picks the title: pending gives transfer, accepted gives transfer_claim, rejected gives
     * transfer_refund, expired gives transfer_timeout, and any other status gives an empty title.
     * Red packets always get an empty title. Other types, or content that does not parse, give
     * null.
     */
    fun parseWalletInfo(type: Int, content: String): WalletInfo? {
        var res: WalletInfo? = null
        if (type == MessageType.TRANSFER.value) {
            val transfer = content.fromJson<TransferMessage>()
            if (transfer != null) {
                val status = transfer.status
                val title = when (status) {
                    TransferStatus.PENDING.value -> "transfer"
                    TransferStatus.ACCEPTED.value -> "transfer_claim"
                    TransferStatus.REJECTED.value -> "transfer_refund"
                    TransferStatus.EXPIRED.value -> "transfer_timeout"
                    else -> ""
                }
                res = WalletInfo(transfer.orderId, title, transfer.from, transfer.to, transfer.note)
            }
        } else if (type == MessageType.RED_PACKET_RANDOM.value || type == MessageType.RED_PACKET.value) {
            val redPacket = content.fromJson<RedPacketMessage>()
            if (redPacket != null) {
                res = WalletInfo(redPacket.orderId, "", redPacket.from, redPacket.to, redPacket.note)
            }
        }
        return res
    }

    /**
     * Copies the ttl tag into both the row's burnAt and the extra. This happens only for a row
     * already marked disappearing and only when the tag is present. A ttl tag that is not a number
     * throws NumberFormatException from toLong.
     */
    fun applyDisappearingTtl(extra: MessageExtra, conversation: Conversation, event: Event) {
        if (conversation.isDisappearing) {
            val ttl = event.tagTtl
            if (ttl != null) {
                conversation.burnAt = ttl.toLong()
                extra.ttl = ttl.toLong()
            }
        }
    }

    /**
     * Handles a batch of member-change gift wraps in one pass. Events are sorted by creation time,
     * opened with the group key of their p tag, and split by change type. Applications are
     * replayed one by one, invitations that name new members are stored, and leaves can end in
     * member removal by the group owner. A final MemberChangeSyncTask receives the stored
     * invitations.
     */
    fun processGroupMemberChanges(user: User, events: MutableList<Event>) {
        if (events.isEmpty()) {
            return
        }
        if (events.size > 1) {
            events.sortWith(EventCreatedAtComparator())
        }
        val invitations = LinkedHashMap<Event, Pair<GroupMemberChange, Event>>()
        val leaves = LinkedHashMap<Event, Pair<GroupMemberChange, Event>>()
        val createdAtList = ArrayList<Long>()
        val applications = ArrayList<Event>()
        for (event in events) {
            // The unwrapping matches the member-change branch of handleGroupEvent. The wrap is
            // decrypted with the group private key and the wrap author, then the inner event is
            // decrypted with the same key and its own author. An event that fails at any step, or
            // carries another tag kind, is skipped.
            var parsed: Triple<String, GroupMemberChange, Event>? = null
            if (event.tagKind == "3045") {
                val groupToken = event.tagPubkey
                val groupKey = GroupKeyRepo.instance.findKeyByPubkey(groupToken)
                if (groupKey != null) {
                    val privkey = groupKey.privkey
                    if (privkey != null) {
                        val decrypted = Nip44v2.decrypt(event.content, privkey, event.pubkey)
                        if (decrypted != null) {
                            val groupEvent = decrypted.fromJson<Event>()
                            if (groupEvent != null) {
                                val sealed = Nip44v2.decrypt(groupEvent.content, privkey, groupEvent.pubkey)
                                    ?.fromJson<Event>()
                                if (sealed != null) {
                                    val change = sealed.content.fromJson<GroupMemberChange>()
                                    if (change != null) {
                                        parsed = Triple(sealed.id, change, sealed)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                L.e("is not group member change event kind " + event.kind)
            }
            if (parsed != null) {
                val change = parsed.second
                val sealEvent = parsed.third
                createdAtList.add(sealEvent.createdAt)
                when (GroupMemberChangeType.valueOfType(change.type)) {
                    // The maps are keyed by the outer wrap event. Each pair keeps the inner event,
                    // whose creation time is the one later stored with the members.
                    GroupMemberChangeType.APPLICATION -> applications.add(event)
                    GroupMemberChangeType.LEAVE -> leaves[event] = Pair(change, sealEvent)
                    GroupMemberChangeType.INVITE -> invitations[event] = Pair(change, sealEvent)
                }
            }
        }
        invitations.forEach(BiConsumerAdapter(9, EventHandlerLambda(leaves, invitations, 2)))
        val invitationsByGroup = invitations.values.groupBy { it.first.groupId }
        val handledLeaves = ArrayList<Event>()
        // Leaves that this pass adds to handledLeaves are removed from leaves, so they never reach
        // the owner removal further down.
        leaves.forEach(BiConsumerAdapter(1, EventHandlerLambda(LinkedHashMap(invitationsByGroup), handledLeaves, 3)))
        for (event in handledLeaves) {
            leaves.remove(event)
        }
        // Applications are replayed as whole wrap events, so handleGroupEvent unwraps them again.
        // Flags 252 set every bit from 4 to 0x80, so all of its boolean arguments are false.
        for (event in applications) {
            handleGroupEventDefault(event, user, false, 252)
        }
        val latestInvitations = LinkedHashMap<Any?, Pair<GroupMemberChange, Event>>()
        val invitationsByKey = LinkedHashMap<Any?, Any?>()
        invitations.forEach(BiConsumerAdapter(6, MemberChangeMapMerger(invitationsByKey as LinkedHashMap<String, Triple<Event, GroupMemberChange, Event>>)))
        invitationsByKey.forEach(BiConsumerAdapter(7, GroupMemberChangeMapMerger(latestInvitations as LinkedHashMap<Event, Pair<GroupMemberChange, Event>>)))
        val validInvitations = LinkedHashMap<Any?, Pair<GroupMemberChange, Event>>()
        // Only invitations that still name at least one new member are applied. Their members are
        // saved with the inner event's time and with false as the profile-fetch relay flag.
        for (entry in latestInvitations.entries) {
            val newMembers = entry.value.first.newMembers
            if (newMembers != null && !newMembers.isEmpty()) {
                validInvitations[entry.key] = entry.value
            }
        }
        validInvitations.forEach { (_, value) -> handleGroupMemberChange(value.first, value.second.createdAt, false) }
        val leavesByGroup = LinkedHashMap<Any?, Any?>()
        leaves.forEach(BiConsumerAdapter(3, EventHandlerLambda(user, leavesByGroup, 1)))
        val now = AppConfig.now()
        // The owner of a group that still exists takes the members who left out of the group.
        leavesByGroup.forEach { (groupId, value) ->
            val metadata = GroupMetadataRepo.instance.queryGroup(groupId as String)
            if (metadata != null && !metadata.disbanded && user.pubkey == metadata.owner) {
                // The second part of each value lists the pubkeys of the members who left that
                // group. They are removed in a single call per group.
                val memberKeys = ((value as Pair<*, *>).second as Iterable<*>).map { it as String }.toTypedArray()
                removeGroupMembers(groupId, memberKeys) { DispatchableAction(groupId, memberKeys, 1)() }
            }
        }
        // hasLeaves is true when any leave reached this point, whether or not a removal was made.
        val hasLeaves = !leavesByGroup.isEmpty()
        CoroutineScope(Dispatchers.IO).launch { MemberChangeSyncTask(validInvitations, user, hasLeaves, now).run() }
    }

    /**
     * Synchronized on the object, so two calls cannot walk and clear the map at the same time.
     */
    @Synchronized
    fun cancelPending() {
        val pending = pendingEvents
        // Members still pending for a group are taken as having left it.
        pending.forEach { (groupId, members) ->
            (members as? List<*>)?.forEach { pubkey -> GroupMemberRepo.instance.markLeft(groupId as String, pubkey as String) }
        }
        pending.clear()
    }

    /**
     * An image whose author is not the chat id goes through ImageConversationSaveTask on a new IO
     * scope. This covers images sent by the user, because in a private chat the chat id is the
     * peer's pubkey. All other rows, including images received from that peer, are inserted
     * immediately on the calling thread.
     */
    fun saveConversation(msg: Conversation) {
        if (msg.pubkey != msg.chatId) {
            val type = msg.type
            if (type != null && type == MessageType.IMAGE.value) {
                CoroutineScope(Dispatchers.IO).launch { ImageConversationSaveTask(msg).run() }
                return
            }
        }
        ConversationRepo.instance.insert(msg, false)
    }

    /**
     * Only accepted relations add a contact. The contact is whichever side of the relation is not
     * the user and takes the relation's friend type. The profile subscription starts before the
     * contact is saved.
     */
    fun addContactFromRelation(relationship: ContactRelationship, user: User) {
        if (relationship.state == RelationShipState.ACCEPT.value) {
            val contact = Contact()
            contact.pubkey = if (relationship.sourceKey == user.pubkey) {
                relationship.targetKey
            } else {
                relationship.sourceKey
            }
            contact.type = relationship.type
            contact.pubkey?.let { SubscriptionManager.subscribeProfile(it) }
            ContactRepo.instance.saveContactAsync(contact)
        }
    }

    /**
     * Follows the room until the collecting scope ends: onRoom, and the listener when there is
     * one, get every state of it; a database error goes to onError as a generic DBError.
     */
    suspend fun collectRoomFlow(
        roomId: String,
        onError: suspend (UiError) -> Unit,
        onRoom: (ConversationRoom?) -> Any?,
        listener: ((ConversationRoom?) -> Any?)?
    ) {
        // flowOn moves the room query to IO, while onRoom and the listener run in the collector's
        // context. Collection lasts until the calling coroutine is cancelled or the flow
        // completes.
        ConversationRoomRepo.observeRoom(null, roomId)
            .flowOn(Dispatchers.IO)
            .catchDBException { onError(DBError.DBError()) }
            .collect { room ->
                onRoom(room)
                listener?.invoke(room)
            }
    }

    /**
     * Turns an event and its decrypted text into a conversation row and returns it together with
     * its message type. Nothing is saved here, so callers can change the row first, as
     * handleDirectMessage does for greetings. The type comes from the event's message-type tag
     * (TEXT when absent) and decides which extra JSON is built.
     */
    fun buildConversation(
        event: Event,
        msg: String,
        chatId: String?,
        sendState: MessageSendState,
        user: User,
        tempId: String?
    ): Pair<Int, Conversation> {
        var plaintext = msg
        var type = event.messageType?.toInt() ?: MessageType.TEXT.value

        // A switch of disappearing mode becomes a BURN_STATE row whose text is a local tip. The
        // sender is looked up among the members of chatId. The tip depends on whether the mode was
        // opened or closed and whether the user is that sender. When the sender is not found, the
        // user never counts as sender, and the other-party tip is used with an empty name.
        if (event.tagDisappearing != null) {
            type = MessageType.BURN_STATE.value
            val disappearingSender = BaseRepo.runSafely {
                GroupMemberRepo.instance.listMembers(chatId ?: "")?.firstOrNull { it.pubkey == event.pubkey }
            }
            // The comparison with the open state is case-sensitive, so any other value, including
            // a different case, counts as closing.
            val opened = event.tagDisappearing.equals(BurnState.OPEN.value, false)
            var senderName = ""
            if (opened) {
                if (user.pubkey == disappearingSender?.pubkey) {
                    // The ttl tag is formatted through TimeUtils.parseTTL, and only the third
                    // element of its result goes into the tip. A missing tag counts as 0.
                    val ttl = event.tagDisappearingTtl
                    plaintext = getStr(
                        R.string.chat_disappear_msg_chat_page_self_enabled_tip,
                        TimeUtils.parseTTL(ttl?.toLong() ?: 0L).third
                    )
                } else {
                    if (disappearingSender != null) {
                        val showName = disappearingSender.getShowName()
                        if (showName != null) {
                            senderName = showName
                        }
                    }
                    val ttl = event.tagDisappearingTtl
                    plaintext = getStr(
                        R.string.chat_disappear_msg_chat_page_other_enabled_tip,
                        senderName,
                        TimeUtils.parseTTL(ttl?.toLong() ?: 0L).third
                    )
                }
            } else if (user.pubkey == disappearingSender?.pubkey) {
                plaintext = getStr(R.string.chat_disappear_msg_chat_page_self_disabled_tip)
            } else {
                if (disappearingSender != null) {
                    val showName = disappearingSender.getShowName()
                    if (showName != null) {
                        senderName = showName
                    }
                }
                plaintext = getStr(R.string.chat_disappear_msg_chat_page_other_disabled_tip, senderName)
            }
        }

        // Use replacement pubkey when available
        val tagReplace = event.tagReplace
        val senderPubkey = if (tagReplace == null || tagReplace.isBlank()) event.pubkey else tagReplace

        val conversation = Conversation().apply {
            id = event.id
            pubkey = senderPubkey
            kind = event.kind
            tags = event.tags.toJson()
            this.content = event.content
            this.plaintext = plaintext
            this.chatId = chatId
            this.type = type
            this.state = sendState.value
            createdAt = event.createdAt
            parentId = event.quoteId
            this.tempId = tempId
            isDisappearing = event.isTagBurn == true
        }

        // Apply type-specific processing and extra data
        when (type) {
            MessageType.VOICE.value -> {
                // Voice rows always get a new VoiceExtra. Only the duration is copied from the
                // event's extra, so any other fields of that extra are dropped.
                var duration: Long? = null
                val messageExtra = event.messageExtra
                if (messageExtra != null) {
                    val parsed = messageExtra.fromJson<MessageExtra>()
                    if (parsed != null) {
                        duration = parsed.duration
                    }
                }
                val extra = VoiceExtra(false, duration)
                applyDisappearingTtl(extra, conversation, event)
                conversation.extra = extra.toJson()
            }

            MessageType.FILE.value -> {
                val messageExtra = event.messageExtra
                if (messageExtra != null) {
                    val extra = messageExtra.fromJson<MessageExtra>()
                    if (extra != null) {
                        val encryptedFileName = extra.fileName
                        // Only in direct messages is the file name Nip04 encrypted, with the peer
                        // as partner: the p tag when the user sent the message, the author
                        // otherwise. In group messages the name is kept as received.
                        if (encryptedFileName != null && event.isDirectMessage) {
                            val decryptPubkey = if (user.pubkey == event.pubkey) event.tagPubkey else event.pubkey
                            extra.fileName = Nip04.decrypt(encryptedFileName, user.secretKey, decryptPubkey)
                        }
                        // A sent file saved over its pending row keeps that row's local copy.
                        extra.localUri = FileCacheManager.getLocalPath(plaintext)
                            ?: tempId?.let { ConversationRepo.instance.findByIdSafe(it)?.extra?.fromJson<MessageExtra>()?.localUri }
                        applyDisappearingTtl(extra, conversation, event)
                        conversation.extra = extra.toJson()
                    }
                }
            }

            MessageType.VIDEO.value -> {
                val messageExtra = event.messageExtra
                if (messageExtra != null) {
                    val extra = messageExtra.fromJson<MessageExtra>()
                    if (extra != null) {
                        val encryptedCover = extra.cover
                        // The video cover follows the same rule as the file name: decrypted only
                        // in direct messages, with the same peer.
                        if (encryptedCover != null && event.isDirectMessage) {
                            val decryptPubkey = if (user.pubkey == event.pubkey) event.tagPubkey else event.pubkey
                            extra.cover = Nip04.decrypt(encryptedCover, user.secretKey, decryptPubkey)
                        }
                        applyDisappearingTtl(extra, conversation, event)
                        conversation.extra = extra.toJson()
                    }
                }
            }

            MessageType.TRANSFER.value -> {
                // The row keeps the transfer's status and the i tag as order id. Plaintext that
                // does not parse as a transfer leaves extra null.
                val transfer = plaintext.fromJson<TransferMessage>()
                if (transfer != null) {
                    val extra = MessageExtra(status = transfer.status, orderId = event.tagI)
                    applyDisappearingTtl(extra, conversation, event)
                    conversation.extra = extra.toJson()
                }
            }

            MessageType.GROUP_NOTIFICATION.value -> {
                // A transfer-expired notice about someone else's transfer, or a
                // red-packet-accepted notice where the user is neither the giver nor the taker, is
                // stored already marked deleted at its own creation time.
                val notification = plaintext.fromJson<TransferExpiredMessage>()
                if (notification != null) {
                    if (notification.type == GroupNotificationType.WALLET_TRANSFER_EXPIRED.value &&
                        notification.info.from != user.pubkey
                    ) {
                        conversation.deletedAt = conversation.createdAt
                    } else if (notification.type == GroupNotificationType.WALLET_RED_PACKET_ACCEPTED.value &&
                        notification.info.from != user.pubkey &&
                        notification.info.to != user.pubkey
                    ) {
                        conversation.deletedAt = conversation.createdAt
                    }
                }

                // For notices, the event's extra is kept whole (or an empty one is used when it is
                // missing) and only the ttl is added.
                val extra = event.messageExtra?.fromJson<MessageExtra>() ?: MessageExtra()
                applyDisappearingTtl(extra, conversation, event)
                conversation.extra = extra.toJson()
            }

            MessageType.RED_PACKET_RANDOM.value,
            MessageType.RED_PACKET.value -> {
                val redPacket = plaintext.fromJson<RedPacketMessage>()
                if (redPacket != null) {
                    val extra = MessageExtra(status = redPacket.status)
                    applyDisappearingTtl(extra, conversation, event)
                    conversation.extra = extra.toJson()
                }
            }

            else -> {
                // Other types keep the event's extra JSON and only add a ttl key. The ttl tag of a
                // disappearing row also sets burnAt. A mode-switch event then overrides ttl with
                // its own ttl tag, or 1 when that tag is missing.
                var ttl: Long? = null
                if (conversation.isDisappearing) {
                    val ttlStr = event.tagTtl
                    if (ttlStr != null) {
                        conversation.burnAt = ttlStr.toLong()
                        ttl = ttlStr.toLong()
                    }
                }

                if (event.tagDisappearing != null) {
                    ttl = (event.tagDisappearingTtl ?: "1").toLong()
                }

                val messageExtra = event.messageExtra
                if (messageExtra != null) {
                    // Example: an extra of {"a":1} with a ttl of 60 is stored as {"a":1,"ttl":60}.
                    // An extra that is not a JSON object makes JSONObject throw JSONException.
                    val json = JSONObject(messageExtra)
                    if (ttl != null) {
                        json.put("ttl", ttl)
                    }
                    conversation.extra = json.toString()
                } else if (ttl != null) {
                    conversation.extra = MessageExtra(ttl = ttl).toJson()
                }
            }
        }

        return Pair(type, conversation)
    }

    /**
     * Only TEXT messages are cut. With a limit of 100, a 150-character text returns its first 100
     * characters and false; a shorter text, or any other type, is returned unchanged with true.
     * The limit is read from remote config on every call.
     */
    fun truncatePushText(messageType: Int, content: String): Pair<String, Boolean> {
        val limit = RemoteConfigUtils.chatMessageConfig.pushEventLimit
        if (messageType == MessageType.TEXT.value && content.length > limit) {
            return content.substring(0, limit) to false
        }
        return content to true
    }

    /**
     * Builds the group's burn-setting event, without publishing it, from the stored room metadata
     * (bar type and ttl). It is built with the admin keys and the given genPubKey. Returns null
     * when the room has no metadata row.
     */
    fun createBurnConfigEvent(groupId: String, genPubKey: String, adminKeys: Keys): Event? {
        val roomMetadata = ConversationRoomRepo2.instance.queryMetadata(groupId) ?: return null
        val config = BurnTTLConfig(roomMetadata.barType, roomMetadata.barTTL)
        return Event.createGroupBurnConfig(groupId, genPubKey, config.toJson(), adminKeys)
    }

    /**
     * The second cut, used for the encrypted push body. A TEXT longer than pushContentLimit keeps
     * that many characters and adds "...", so with a limit of 50 the body is 53 characters long.
     */
    fun truncatePushContent(messageType: Int, content: String): String {
        val limit = RemoteConfigUtils.chatMessageConfig.pushContentLimit
        if (messageType == MessageType.TEXT.value && content.length > limit) {
            return content.substring(0, limit) + "..."
        }
        return content
    }

    /**
     * Official-account shares show a title instead of their raw content: an article shows its
     * title and an account shows its name, each parsed from the extra. Any missing or unparseable
     * piece keeps the content as it is.
     */
    fun resolveShareText(messageType: Int, content: String, extra: MessageExtra?): String {
        var text = content
        if (messageType == MessageType.OFFICIAL_ACCOUNT_ARTICLE.value) {
            if (extra != null) {
                val articleInfo = extra.articleInfo
                if (articleInfo != null) {
                    val info = articleInfo.fromJson<RaldeNixArticleShareInfo>()
                    if (info != null) {
                        text = info.title
                    }
                }
            }
        } else if (messageType == MessageType.OFFICIAL_ACCOUNT.value && extra != null) {
            val accountInfo = extra.accountInfo
            if (accountInfo != null) {
                val info = accountInfo.fromJson<RaldeNixShareInfo>()
                if (info != null) {
                    text = info.name
                }
            }
        }
        return text
    }

    /**
     * Stores the burn setting of a room. For a group, the content is Nip44 encrypted from the
     * sender to the member key of the group named by the d tag. The sender is adminPubkey when
     * given, otherwise it is looked up through GroupKeyQuery. For a private chat the content is
     * encrypted between the two parties, and the room is the peer: the p tag when the user sent
     * the event, the author otherwise.
     */
    fun handleBurnConfig(user: User, event: Event, adminPubkey: String?) {
        var senderPubkey = adminPubkey
        if (event.kind == Event.Kind.BURN_CONFIG) {
            if (event.tagBurnType == BurnChatType.GROUP.value) {
                val groupKeyDao = GroupKeyRepo.instance
                val genKey = groupKeyDao.findMemberKey(event.tagD ?: "")
                val genPrivkey = genKey?.privkey
                if (genPrivkey != null) {
                    if (senderPubkey == null) {
                        senderPubkey = BaseRepo.runSafely(GroupKeyQuery(groupKeyDao, event.tagD ?: "", 6)) as String?
                    }
                    if (senderPubkey != null) {
                        val decryptMsg = Nip44v2.decrypt(event.content, genPrivkey, senderPubkey)
                        if (decryptMsg != null) {
                            val config = decryptMsg.fromJson<BurnTTLConfig>()
                            if (config != null) {
                                val roomMetadataDao = ConversationRoomRepo2.instance
                                val metadata = ConversationRoomMetadata()
                                metadata.id = event.tagD
                                // A missing type or ttl is stored as 0. The event's time and id
                                // are stored with the setting.
                                metadata.barType = config.type ?: 0
                                metadata.barTTL = config.ttl ?: 0L
                                metadata.barCreatedAt = event.createdAt
                                metadata.barEventId = event.id
                                RepoHolder.dispatcher.execute { roomMetadataDao.saveBurnConfig(metadata) }
                            }
                        }
                    }
                }
            } else {
                val key = if (event.pubkey == user.pubkey) event.tagP else event.pubkey
                val decryptMsg = Nip44v2.decrypt(event.content, user.secretKey, key)
                if (decryptMsg != null) {
                    val config = decryptMsg.fromJson<BurnTTLConfig>()
                    if (config != null) {
                        val roomMetadataDao = ConversationRoomRepo2.instance
                        val metadata = ConversationRoomMetadata()
                        metadata.id = key
                        metadata.barType = config.type ?: 0
                        metadata.barTTL = config.ttl ?: 0L
                        metadata.barCreatedAt = event.createdAt
                        metadata.barEventId = event.id
                        RepoHolder.dispatcher.execute { roomMetadataDao.saveBurnConfig(metadata) }
                    }
                }
            }
        }
    }

    /**
     * Call events count only when they are signed by the system account. The two kinds in the
     * first check are handled as private calls, and the other two as group calls that need an id
     * tag. In both cases the stored row is authored by the caller named in the event's extra, and
     * events without a parseable caller are dropped.
     */
    fun handleCallEvent(user: User, event: Event, isLatestSeq: Boolean) {
        if (event.pubkey == AppConfig.systemPubkey) {
            if (event.kind != 104 && event.kind != 1404) {
                if ((event.kind == 1004 || event.kind == 1405) && event.tagId != null) {
                    val messageExtra = event.messageExtra
                    if (messageExtra != null) {
                        val extra = messageExtra.fromJson<MessageExtra>()
                        if (extra != null) {
                            val caller = extra.caller
                            if (caller != null) {
                                // The event is rewritten as a group message authored by the
                                // caller, with the same id, tags and content. It is then stored
                                // like any group message, with its own id as wrapper id.
                                val callEvent = Event(event.id, caller, event.createdAt, Event.Kind.MOSS_GROUP_MESSAGE, event.tags, event.content)
                                handleGroupMessage(event.id, callEvent, user, false, isLatestSeq)
                            }
                        }
                    }
                }
            } else {
                val pubkeys = event.tagPs
                if (pubkeys.contains(user.pubkey)) {
                    var peerPubkey = ""
                    // The peer is the last p tag that is not the user, so tags [me, a, b] give b.
                    // A call whose tags do not include the user, or name only the user, is
                    // ignored.
                    for (pubkey in pubkeys) {
                        if (pubkey != user.pubkey) {
                            peerPubkey = pubkey
                        }
                    }
                    if (peerPubkey.length > 0) {
                        val messageExtra = event.messageExtra
                        if (messageExtra != null) {
                            val extra = messageExtra.fromJson<MessageExtra>()
                            if (extra != null) {
                                val caller = extra.caller
                                if (caller != null) {
                                    // The row is saved with empty plaintext. isLatest is false,
                                    // and isLatestSeq only sets the chat-list notice.
                                    saveMessageWithFlags(
                                        Event(event.id, caller, event.createdAt, 4, event.tags, event.content),
                                        MessageSendState.SUCCESS, user, peerPubkey, "", null, false, isLatestSeq, 256
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * forceExists chooses between a plain background save and a ConversationUpsertTask on the repo
     * dispatcher; saveMessageWithFlags sets it whenever a tempId is present. For a contact card
     * sent by someone else, content that is not an npub URI skips both the profile fetch and
     * ContactCardTask. isLatest becomes the relay flag of that fetch.
     */
    fun saveAndNotify(
        user: User,
        msgInfo: Pair<Int, Conversation>,
        content: String,
        isLatest: Boolean,
        notifyChatList: Boolean,
        forceExists: Boolean
    ) {
        val type = msgInfo.first
        val message = msgInfo.second

        if (forceExists) {
            ConversationRepo.instance.saveInBackground(message)
        } else {
            RepoHolder.dispatcher.execute(ConversationUpsertTask(ConversationRepo.instance, message, 0))
        }

        // Shared contact cards fetch the shared user's profile
        if (type == MessageType.CONTACT_CARD.value && user.pubkey != message.pubkey) {
            val contactPubkey = EncodingUtils.npubNostrUriToNpubHex(content)
            if (contactPubkey != null) {
                fetchUsers(listOf(contactPubkey), isLatest)
                CoroutineScope(Dispatchers.IO).launch { ContactCardTask(message).run() }
            }
        }
    }

    /**
     * Records the deletions named by the e tags of a deletion event. A single tag is recorded
     * without any check, even for a message that is not stored. With several tags, only ids of
     * stored conversations are recorded. An event with no e tags records nothing.
     */
    fun handleDeleteEvent(event: Event) {
        if (event.kind == 5) {
            val tagEs = event.tagEs
            if (tagEs.size == 1) {
                val deletedEvent = DeletedEvent()
                deletedEvent.id = tagEs[0]
                deletedEvent.createdAt = event.createdAt
                val deletedEventDao = DeletedEventRepo.instance
                RepoHolder.dispatcher.execute { deletedEventDao.saveDeleted(deletedEvent) }
                return
            }
            for (id in tagEs) {
                if (ConversationRepo.instance.findByIdSafe(id) != null) {
                    val deletedEvent = DeletedEvent()
                    deletedEvent.id = id
                    deletedEvent.createdAt = event.createdAt
                    val deletedEventDao = DeletedEventRepo.instance
                    RepoHolder.dispatcher.execute { deletedEventDao.saveDeleted(deletedEvent) }
                }
            }
        }
    }

    // Handle sent message
    fun handleSentEvent(user: User, event: Event, sendState: MessageSendState, tempId: String?) {
        // The event is put into SubscriptionManager.profileJobs under its id before it is saved.
        // Its content is decrypted back for the row. Flags 384 turn off the chat-list notice, and
        // tempId is passed on.
        SubscriptionManager.profileJobs[event.id] = event
        val pubkey = if (user.pubkey == event.pubkey) event.tagPubkey else event.pubkey
        saveMessageWithFlags(
            event, sendState, user, pubkey, Nip04.decrypt(event.content, user.secretKey, pubkey), tempId,
            false, false, 384
        )
    }

    /**
     * Stores a direct message and keeps the peer's private room in step with it; events that are
     * not direct messages are ignored. Rooms are touched only when the peer is a stored contact. A
     * missing room is created open and published through updateRoomInfo, and a hidden or closed
     * room is reopened.
     */
    fun saveMessage(
        event: Event,
        state: MessageSendState,
        user: User,
        pubkey: String,
        content: String,
        tempId: String?,
        isLatest: Boolean,
        notifyChatList: Boolean,
        forceExists: Boolean
    ) {
        if (event.isDirectMessage) {
            val msgInfo = buildConversation(event, content, pubkey, state, user, tempId)
            saveAndNotify(user, msgInfo, content, isLatest, notifyChatList, forceExists)

            val contact: Contact? = try {
                ContactRepo.instance.findByPubkey(pubkey)
            } catch (e: Throwable) {
                L.e(e)
                CountlyUtils.recordHandledException(e)
                if (AppConfig.isDebug) {
                    throw RuntimeException("DBException: ${e.message}")
                }
                null
            }

            if (contact != null) {
                val roomDao = ConversationRoomRepo.instance
                val room = roomDao.queryRoomSafely(pubkey)
                // A new room is saved and published, and then the call returns. The reopening
                // rules below apply only to rooms that already existed.
                if (room == null) {
                    val newRoom = ConversationRoom()
                    newRoom.id = pubkey
                    newRoom.type = ConversationRoomType.PRIVATE.value
                    newRoom.isMute = false
                    newRoom.isSticky = false
                    newRoom.isHide = false
                    newRoom.hideAt = 0L
                    newRoom.deletedMsgAt = 0L
                    newRoom.lastReadedAt = 0L
                    newRoom.chatting = true
                    newRoom.createdAt = event.createdAt
                    roomDao.saveRoomAsync(newRoom)
                    updateRoomInfo(newRoom, pubkey)
                    return
                }
                // A hidden or closed room is reopened unless the peer is blocked
                if (room.isHide == true || !room.chatting) {
                    val relationship = ContactRelationshipRepo.instance.find(user.pubkey, pubkey)
                    if (relationship == null || !relationship.blocked) {
                        room.isHide = false
                        room.chatting = true
                        // The reopened state is published only when the message is newer than the
                        // room's deletedMsgAt. For an older message the room object is changed in
                        // memory, but updateRoomInfo is not called.
                        val createdAt = msgInfo.second.createdAt ?: 0L
                        if (createdAt > (room.deletedMsgAt ?: 0L)) {
                            updateRoomInfo(room, pubkey)
                        }
                    }
                }
            }
        }
    }

    /**
     * A thin wrapper over saveMessage. Only bit 0x80 of flags is read: when it is set,
     * notifyChatList is forced to false. So 384 silences the chat list, while 256 keeps the
     * caller's value. forceExists is derived from tempId instead of coming from the caller.
     */
    fun saveMessageWithFlags(
        event: Event,
        state: MessageSendState,
        user: User,
        pubkey: String,
        content: String,
        tempId: String?,
        isLatest: Boolean,
        notifyChatList: Boolean,
        flags: Int
    ) {
        // A message sent from a pending row (tempId) is saved over that row, found by its tempId.
        saveMessage(
            event, state, user, pubkey, content, tempId, isLatest,
            if ((flags and 0x80) != 0) false else notifyChatList, tempId != null
        )
    }

    fun handleGroupEvent(
        event: Event,
        user: User,
        isLatestSeq: Boolean,
        notifyChatList: Boolean,
        needApply: Boolean,
        forceMemberKey: Boolean,
        forceUpgradeKey: Boolean,
        needSaveGroupMessage: Boolean
    ): Event? {
        // Opens a group gift wrap and dispatches on its tag kind. Every branch peels two layers:
        // the wrap content is decrypted with a private key and the wrap author, giving an event
        // whose content is decrypted with the same key and that event's author. Branches keyed by
        // a group find the member key through the wrap's p tag; the two key-delivery branches use
        // the user's own secret.
        if (event.kind == Event.Kind.GIFT_WARP) {
            L.i(event.toJson())
            val sealedRef = Ref.ObjectRef<Event?>()
            when (event.tagKind) {
                "3040" -> {
                    val tagPubkey = event.tagPubkey
                    val groupKeyDao = GroupKeyRepo.instance
                    // This branch opens group metadata using the member key of the p tag.
                    val groupKey = BaseRepo.runSafely(GroupKeyQuery(groupKeyDao, tagPubkey, 2)) as GroupKey?
                    if (groupKey != null) {
                        val privkey = groupKey.privkey
                        if (privkey != null) {
                            val decrypted = Nip44v2.decrypt(event.content, privkey, event.pubkey)
                            if (decrypted != null) {
                                val groupMessageEvent = decrypted.fromJson<Event>()
                                if (groupMessageEvent != null) {
                                    val groupEvent = Nip44v2.decrypt(
                                        groupMessageEvent.content, privkey, groupMessageEvent.pubkey
                                    )?.fromJson<Event>()
                                    sealedRef.element = groupEvent
                                    if (groupEvent != null) {
                                        val group = groupEvent.content.fromJson<CreateGroup>()
                                        if (group != null) {
                                            val tagOwner = groupEvent.tagOwner
                                            val rolesSig = group.rolesSig
                                            val adminSig = group.adminSig
                                            // Both signatures are checked against the owner tag
                                            // before anything is stored. adminSig is the owner's
                                            // signature over the admin pubkey bytes. rolesSig
                                            // signs sha256 of the roles JSON followed by that
                                            // admin pubkey, the same digest updateGroupMetadata
                                            // signs. A missing owner or a failed check returns
                                            // null without storing.
                                            if (tagOwner == null) {
                                                return null
                                            }
                                            if (!SchnorrUtils.verifySignature(
                                                    Hex.decode(adminSig),
                                                    Hex.decode(groupEvent.pubkey),
                                                    Hex.decode(tagOwner)
                                                )
                                            ) {
                                                L.e("group metadata adminSig verify failure")
                                                return null
                                            }
                                            val bytes = (group.roles.toJson() + groupEvent.pubkey).toByteArray(Charsets.UTF_8)
                                            val rolesDigest = Sha256Utils.digest(bytes)
                                            if (!SchnorrUtils.verifySignature(
                                                    Hex.decode(rolesSig),
                                                    rolesDigest,
                                                    Hex.decode(tagOwner)
                                                )
                                            ) {
                                                L.e("group metadata rolesSig verify failure")
                                                return null
                                            }
                                            // create group
                                            val seed = groupEvent.tagSeed
                                            // The group id is the sealed event's id tag; without
                                            // it nothing is stored.
                                            val current = sealedRef.element ?: return null
                                            val id = current.tagId ?: return null
                                            val metadata = GroupMetadata()
                                            val groupMetadataDao = GroupMetadataRepo.instance
                                            val originMetadata = groupMetadataDao.queryGroup(id)
                                            val notice = group.notice
                                            // A non-empty notice changed by someone other than the
                                            // user gets a noticeTime one second before the event;
                                            // for example, a new notice at 2000 gives 1999. A
                                            // notice set by the user, or an unchanged notice,
                                            // keeps the stored time, which is 0 for a new group.
                                            if (tagOwner != user.pubkey &&
                                                notice != null &&
                                                notice.length > 0 &&
                                                originMetadata?.notice != group.notice
                                            ) {
                                                metadata.noticeTime = groupEvent.createdAt - 1L
                                            } else {
                                                metadata.noticeTime = originMetadata?.noticeTime ?: 0L
                                            }
                                            // The user's local choices (contact saving, on-screen
                                            // names, remark, mention time, request time) carry
                                            // over to the updated metadata. A group seen for the
                                            // first time gets on-screen names turned on.
                                            if (originMetadata != null) {
                                                metadata.saveToContacts = originMetadata.saveToContacts
                                                metadata.onScreenNames = originMetadata.onScreenNames
                                                metadata.remark = originMetadata.remark
                                                metadata.mentionTime = originMetadata.mentionTime
                                                metadata.requestTime = originMetadata.requestTime
                                            } else {
                                                metadata.onScreenNames = true
                                            }
                                            metadata.seed = seed
                                            metadata.id = id
                                            metadata.name = group.name
                                            metadata.notice = group.notice
                                            metadata.createdAt = groupEvent.createdAt
                                            metadata.requiresReview = group.requiresReview
                                            metadata.picture = group.picture
                                            metadata.adminSig = adminSig
                                            metadata.owner = tagOwner
                                            metadata.disbanded = group.disbanded
                                            metadata.adminKey = groupEvent.pubkey
                                            // Only a new group, or metadata with a different
                                            // creation time, is saved. A repeat of the stored
                                            // version is ignored. Saving and the follow-up
                                            // callback run on the repo dispatcher.
                                            if (originMetadata == null || groupEvent.createdAt != originMetadata.createdAt) {
                                                val callback = GroupMetadataSavedCallback(
                                                    needSaveGroupMessage, user, group, id, groupEvent, sealedRef, isLatestSeq
                                                )
                                                RepoHolder.dispatcher.execute {
                                                    // Saves the group, puts it in the search index, then calls back.
                                                    com.belvivia.moss.contact.group.vm.GroupContactTask(groupMetadataDao, metadata, callback, 12)()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                "3043" -> {
                    // A member key delivered to the user, decrypted with the user's own secret.
                    // The key id is the hex sha256 of the owner tag joined to the seed tag, the
                    // same id the upgrade branch below computes, so both paths address the same
                    // key row.
                    val decrypted = Nip44v2.decrypt(event.content, user.secretKey, event.pubkey)
                    if (decrypted != null) {
                        val groupMessageEvent = decrypted.fromJson<Event>()
                        if (groupMessageEvent != null) {
                            val sealedEvent = Nip44v2.decrypt(
                                groupMessageEvent.content, user.secretKey, groupMessageEvent.pubkey
                            )?.fromJson<Event>()
                            sealedRef.element = sealedEvent
                            val seed = sealedEvent?.tagSeed
                            val info = "${sealedRef.element?.tagOwner}$seed"
                            val id = Sha256Utils.digest(info.toByteArray(Charsets.UTF_8)).toHexString()
                            val keyEvent = sealedRef.element
                            if (keyEvent != null) {
                                val generateMemberKey = keyEvent.content.fromJson<GenerateMemberKey>()
                                if (generateMemberKey != null) {
                                    val sharedSecret = generateMemberKey.sharedSecret
                                    if (sharedSecret != null) {
                                        val genPubkey = KeyUtils.derivePubkey(sharedSecret)
                                        val groupKey = GroupKey()
                                        groupKey.id = id
                                        groupKey.createdAt = keyEvent.createdAt
                                        groupKey.pubkey = genPubkey
                                        groupKey.privkey = sharedSecret
                                        groupKey.type = GroupKeyType.NORMAL.value
                                        // forceMemberKey chooses an update over an insert for the
                                        // key row. GroupKeyReceivedTask then runs with the key id
                                        // and the wrap id.
                                        if (forceMemberKey) {
                                            GroupKeyRepo.updateAsync(GroupKeyRepo.instance, groupKey)
                                        } else {
                                            GroupKeyRepo.insertAsync(GroupKeyRepo.instance, groupKey)
                                        }
                                        val giftId = event.id
                                        CoroutineScope(Dispatchers.IO).launch(
                                        ) { GroupKeyReceivedTask(id, giftId, forceMemberKey, user).run() }
                                    }
                                }
                            }
                        }
                    }
                }

                "3044" -> {
                    // An upgrade key delivery, also decrypted with the user's secret. The member
                    // key is stored only after the owner's adminSig over the sealed author's
                    // pubkey has been checked. A placeholder group row is added when none exists.
                    // An admin key is stored when the event includes one.
                    val decrypted = Nip44v2.decrypt(event.content, user.secretKey, event.pubkey)
                    if (decrypted != null) {
                        val groupMessageEvent = decrypted.fromJson<Event>()
                        if (groupMessageEvent != null) {
                            L.i(groupMessageEvent.toJson())
                            val sendKeyEvent = Nip44v2.decrypt(
                                groupMessageEvent.content, user.secretKey, groupMessageEvent.pubkey
                            )?.fromJson<Event>()
                            sealedRef.element = sendKeyEvent
                            val seed = sendKeyEvent?.tagSeed
                            val keyEvent = sealedRef.element
                            if (keyEvent != null) {
                                val generateMemberKey = keyEvent.content.fromJson<GenerateMemberKey>()
                                if (generateMemberKey != null) {
                                    val sharedSecret = generateMemberKey.sharedSecret
                                    if (sharedSecret != null) {
                                        val id = Sha256Utils
                                            .digest("${sealedRef.element?.tagOwner}$seed".toByteArray(Charsets.UTF_8))
                                            .toHexString()
                                        L.i("$id ${sealedRef.element?.id}")
                                        val genPubkey = KeyUtils.derivePubkey(sharedSecret)
                                        // A missing adminSig or owner tag, or a failed check,
                                        // returns null before any part of the member key is
                                        // stored.
                                        val adminSig = keyEvent.adminSig ?: return null
                                        val tagOwner = keyEvent.tagOwner ?: return null
                                        if (!SchnorrUtils.verifySignature(
                                                Hex.decode(adminSig),
                                                Hex.decode(keyEvent.pubkey),
                                                Hex.decode(tagOwner)
                                            )
                                        ) {
                                            L.e("group upgrade key verify failure")
                                            return null
                                        }
                                        val metadata = GroupMetadata()
                                        metadata.id = id
                                        metadata.seed = seed
                                        metadata.owner = keyEvent.tagOwner
                                        // A second before its key: the metadata that the owner sends with a new key
                                        // may carry the key's second, and a stored group of that second drops it.
                                        metadata.createdAt = keyEvent.createdAt - 1L
                                        metadata.onScreenNames = true
                                        val groupMetadataDao = GroupMetadataRepo.instance
                                        // saveIfAbsent leaves an already stored group untouched.
                                        // The placeholder carries only the id, seed, owner, time
                                        // and the on-screen-names default.
                                        RepoHolder.dispatcher.execute { groupMetadataDao.saveIfAbsent(metadata) }
                                        val groupKey = GroupKey()
                                        groupKey.id = id
                                        groupKey.createdAt = keyEvent.createdAt
                                        groupKey.pubkey = genPubkey
                                        groupKey.privkey = sharedSecret
                                        groupKey.type = GroupKeyType.NORMAL.value
                                        if (forceUpgradeKey) {
                                            GroupKeyRepo.updateAsync(GroupKeyRepo.instance, groupKey)
                                        } else {
                                            GroupKeyRepo.insertAsync(GroupKeyRepo.instance, groupKey)
                                        }
                                    }

                                    // The admin key also runs when the member secret is absent.
                                    // Its id is sha256 of the sealed author's pubkey and the seed,
                                    // and forceUpgradeKey chooses update over insert here too.
                                    val adminSecret = generateMemberKey.adminSecret
                                    if (adminSecret != null) {
                                        val adminId = Sha256Utils
                                            .digest("${sealedRef.element?.pubkey}$seed".toByteArray(Charsets.UTF_8))
                                            .toHexString()
                                        L.i("$adminId ${sealedRef.element?.id}")
                                        val adminPubkey = KeyUtils.derivePubkey(adminSecret)
                                        val groupKey = GroupKey()
                                        groupKey.id = adminId
                                        groupKey.createdAt = keyEvent.createdAt
                                        groupKey.pubkey = adminPubkey
                                        groupKey.privkey = adminSecret
                                        groupKey.type = GroupKeyType.ADMIN.value
                                        if (forceUpgradeKey) {
                                            GroupKeyRepo.updateAsync(GroupKeyRepo.instance, groupKey)
                                        } else {
                                            GroupKeyRepo.insertAsync(GroupKeyRepo.instance, groupKey)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                "3045" -> {
                    // A member change, opened with the member key of the p tag. After the
                    // type-specific step below, MemberChangeNotifyTask runs for every parsed
                    // change.
                    val groupToken = event.tagPubkey
                    val groupKey = GroupKeyRepo.instance.findKeyByPubkey(groupToken)
                    if (groupKey != null) {
                        val genPrivkey = groupKey.privkey
                        if (genPrivkey != null) {
                            val decrypted = Nip44v2.decrypt(event.content, genPrivkey, event.pubkey)
                            if (decrypted != null) {
                                val groupMessageEvent = decrypted.fromJson<Event>()
                                if (groupMessageEvent != null) {
                                    val sealedEvent = Nip44v2.decrypt(
                                        groupMessageEvent.content, genPrivkey, groupMessageEvent.pubkey
                                    )?.fromJson<Event>()
                                    sealedRef.element = sealedEvent
                                    if (sealedEvent != null) {
                                        val change = sealedEvent.content.fromJson<GroupMemberChange>()
                                        if (change != null) {
                                            when (GroupMemberChangeType.valueOfType(change.type)) {
                                                GroupMemberChangeType.APPLICATION -> {
                                                    val groupApplyDao = GroupApplyRepo.instance
                                                    val apply = GroupApply()
                                                    apply.id = change.groupId
                                                    apply.pubkey = sealedEvent.pubkey
                                                    apply.createdAt = sealedEvent.createdAt
                                                    // The callback runs only when saveApply returns
                                                    // true.
                                                    val callback = GroupApplySavedCallback(sealedEvent, isLatestSeq, change)
                                                    RepoHolder.dispatcher.execute {
                                                        if (groupApplyDao.saveApply(apply)) callback.invoke()
                                                    }
                                                }

                                                GroupMemberChangeType.LEAVE -> {
                                                    val memberDao = GroupMemberRepo.instance
                                                    val groupId = change.groupId
                                                    val pubkey = sealedEvent.pubkey
                                                    val member = BaseRepo.runSafely { memberDao.findMember(groupId, pubkey) }
                                                    // A member who is already marked left is not
                                                    // processed again, so a repeated leave writes
                                                    // nothing.
                                                    if (member == null || !member.left) {
                                                        // The user's own leave is recorded as a local LEAVE
                                                        // notification row, with the sealed event's id and
                                                        // time, and then the user is marked left.
                                                        if (sealedEvent.pubkey == user.pubkey) {
                                                            val conversation = Conversation()
                                                            val notification = GroupNotification(
                                                                GroupNotificationType.LEAVE.value,
                                                                GroupNotificationInfo("", listOf(sealedEvent.pubkey))
                                                            ).toJson()
                                                            conversation.id = sealedEvent.id
                                                            conversation.type = MessageType.GROUP_NOTIFICATION.value
                                                            conversation.plaintext = notification
                                                            conversation.pubkey = sealedEvent.pubkey
                                                            conversation.chatId = change.groupId
                                                            conversation.createdAt = sealedEvent.createdAt
                                                            conversation.content = notification
                                                            conversation.kind = Event.Kind.MOSS_GROUP_MESSAGE
                                                            conversation.state = MessageSendState.SUCCESS.value
                                                            ConversationRepo.instance.saveInBackground(conversation)
                                                            RepoHolder.dispatcher.execute {
                                                                memberDao.markLeft(change.groupId, sealedEvent.pubkey)
                                                            }
                                                        } else {
                                                            // Someone else's leave marks that member as left.
                                                            // The owner of a group that is not disbanded also
                                                            // removes the member, unless needApply is set.
                                                            RepoHolder.dispatcher.execute {
                                                                memberDao.markLeft(change.groupId, sealedEvent.pubkey)
                                                            }
                                                            val metadata = GroupMetadataRepo.instance.queryGroup(change.groupId)
                                                            if (metadata != null && !metadata.disbanded &&
                                                                user.pubkey == metadata.owner && !needApply
                                                            ) {
                                                                removeGroupMembers(
                                                                    change.groupId,
                                                                    arrayOf(sealedEvent.pubkey),
                                                                    null
                                                                )
                                                            }
                                                        }
                                                    }
                                                }

                                                GroupMemberChangeType.INVITE -> {
                                                    // New members are saved at once. The owner of a
                                                    // group that is not disbanded also sends them
                                                    // invitations carrying the change's time.
                                                    handleGroupMemberChange(change, sealedEvent.createdAt, isLatestSeq)
                                                    val metadata = GroupMetadataRepo.instance.queryGroup(change.groupId)
                                                    if (metadata != null && !metadata.disbanded && metadata.owner == user.pubkey) {
                                                        sendGroupInvites(
                                                            user,
                                                            change.groupId,
                                                            change.newMembers,
                                                            sealedEvent.createdAt
                                                        )
                                                    }
                                                }
                                            }
                                            CoroutineScope(Dispatchers.IO).launch {
                                                MemberChangeNotifyTask(change, user, groupToken).run()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                "3042", "3048", "3049", "3050" -> {
                    // Ordinary group messages of these kinds are opened with the member key of the
                    // p tag and stored through handleGroupMessage, with the wrap id. A missing
                    // key, or a layer that does not open, logs the token and stores nothing.
                    val groupToken = event.tagPubkey
                    val groupKeyDao = GroupKeyRepo.instance
                    val genKey = BaseRepo.runSafely(GroupKeyQuery(groupKeyDao, groupToken, 2)) as GroupKey?
                    if (genKey != null) {
                        var found = false
                        val privkey = genKey.privkey
                        if (privkey != null) {
                            val decrypted = Nip44v2.decrypt(event.content, privkey, event.pubkey)
                            if (decrypted != null) {
                                val groupMessageEvent = decrypted.fromJson<Event>()
                                if (groupMessageEvent != null) {
                                    val sealedEvent = Nip44v2.decrypt(
                                        groupMessageEvent.content, privkey, groupMessageEvent.pubkey
                                    )?.fromJson<Event>()
                                    sealedRef.element = sealedEvent
                                    if (sealedEvent != null) {
                                        handleGroupMessage(event.id, sealedEvent, user, isLatestSeq, notifyChatList)
                                        found = true
                                    }
                                }
                            }
                        }
                        if (!found) {
                            L.e("genPubKey not found " + groupToken)
                        }
                    } else {
                        L.e("genPubKey not found " + groupToken)
                    }
                }
            }
            // For every recognized kind, the last inner event that was reached is returned, even
            // when a later step stored nothing, unless a check already returned null. An unknown
            // tag kind returns null.
            return sealedRef.element
        }
        return null
    }

    // Bits in flags switch the boolean arguments back to their defaults
    fun handleGroupEventDefault(event: Event, user: User, isLatestSeq: Boolean = false, flags: Int = 252): Event? {
        // Each bit from 4 to 0x80 controls one argument, in order. 252 sets all of them, so every
        // Boolean is false. 0 keeps the caller's isLatestSeq and makes notifyChatList, needApply,
        // both force flags and needSaveGroupMessage true.
        return handleGroupEvent(
            event,
            user,
            if ((flags and 4) != 0) false else isLatestSeq,
            (flags and 8) == 0,
            (flags and 0x10) == 0,
            (flags and 0x20) == 0,
            (flags and 0x40) == 0,
            (flags and 0x80) == 0
        )
    }

    fun handlePrivateGroupEvent(flags: Int, user: User, event: Event): Event? {
        // Only notifyChatList is taken from flags: it is true when bit 8 is clear. All the other
        // Booleans are false, and the room task for the private group is launched first.
        val notifyChatList = (flags and 8) == 0
        processEventAsync(ConversationRoomType.PRIVATE_GROUP.value, user, event)
        return handleGroupEvent(event, user, false, notifyChatList, false, false, false, false)
    }

    /**
     * Saves every new member as a normal member who has not left, at createAt, each in its own
     * dispatcher task. Then their profiles are fetched, with isLatestSeq as the relay flag of that
     * fetch. A change with no new members does nothing.
     */
    fun handleGroupMemberChange(change: GroupMemberChange, createAt: Long, isLatestSeq: Boolean) {
        val newMembers = change.newMembers
        if (newMembers != null) {
            for (pubkey in newMembers) {
                val member = GroupMember()
                member.id = change.groupId
                member.pubkey = pubkey
                member.createdAt = createAt
                member.role = GroupMemberRole.NORMAL.value
                member.left = false
                val memberDao = GroupMemberRepo.instance
                RepoHolder.dispatcher.execute { memberDao.saveMember(member) }
            }
        }
        val members = change.newMembers
        if (members != null) {
            fetchUsers(members, isLatestSeq)
        }
    }

    /**
     * Stores the member aliases sent for a group. The content is decrypted with the group member
     * key found through the p tag, with the user's bot key as partner. Without that key the event
     * is logged and dropped, and any exception is logged and swallowed.
     */
    fun handleGroupAlias(user: User, event: Event) {
        try {
            if (event.kind == Event.Kind.MOSS_GROUP_RECEIVE_MEMBER_ALIAS) {
                val groupToken = event.tagPubkey
                val groupKey = GroupKeyRepo.instance.findKeyByPubkey(groupToken)
                val genPrivkey = groupKey?.privkey
                if (genPrivkey == null) {
                    L.i("genPubkey not found " + groupToken)
                    return
                }
                val decrypted = Nip44v2.decrypt(event.content, genPrivkey, user.botKey)
                if (decrypted != null) {
                    val alias = decrypted.fromJson<GroupMemberAlias>()
                    if (alias != null) {
                        val memberDao = GroupMemberRepo.instance
                        RepoHolder.dispatcher.execute {
                            // Each entry pairs a member's pubkey with the alias it set.
                            for (entry in alias.alias) {
                                // An entry with no pubkey is skipped, and a missing alias is
                                // passed as null. The event time goes with each update.
                                val pubkey = entry.getOrNull(0) ?: continue
                                memberDao.updateAlias(alias.groupId, pubkey, entry.getOrNull(1), event.createdAt)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }

    /**
     * Stores an opened group message. The wrap id is recorded against the inner id first. If the
     * user has left the group, the row is still stored, but marked deleted unless it reports the
     * user's own joining or adding. Otherwise the mention time is updated when needed, and the
     * room is reopened for a message newer than its delete or hide time.
     */
    fun handleGroupMessage(
        giftWrapperId: String,
        event: Event,
        user: User,
        isLatestSeq: Boolean,
        notifyChatList: Boolean
    ) {
        val groupId = event.tagId
        val metaData = event.messageExtra?.fromJson<MessageExtra>()
        val myPubkey = user.pubkey
        // Mentioned through @all by someone else, or by name
        val isMentionMe = if ((if (metaData != null) metaData.mentions?.contains("all") != true else true) || myPubkey == event.pubkey) {
            val mentions = metaData?.mentions
            mentions != null && mentions.contains(myPubkey)
        } else {
            true
        }

        val extension = GroupMessageExtension()
        extension.rumorId = event.id
        extension.giftWrapperId = giftWrapperId
        extension.wrapperPrivateKey = ""
        GroupMessageExtensionRepo.instance.saveExtension(extension)

        val memberDao = GroupMemberRepo.instance
        // A null result from the left check counts as not left.
        val hasLeft = BaseRepo.runSafely { memberDao.hasLeft(groupId ?: "", user.pubkey) } == true
        if (hasLeft) {
            val msgInfo = buildConversation(event, event.content, groupId, MessageSendState.SUCCESS, user, null)
            val conversation = msgInfo.second
            val plaintext = conversation.plaintext
            if (plaintext != null) {
                val notification = plaintext.fromJson<GroupNotification>()
                if (notification != null) {
                    val type = GroupNotificationType.valueOfType(notification.type)
                    // Only a JOIN notice about the user, or an ADD notice that lists the user or
                    // has no list, stays visible. Every other row, including rows whose text is
                    // not a notice, gets deletedAt set to the event time.
                    if (type == GroupNotificationType.JOIN) {
                        if (notification.info.pubkey != user.pubkey) {
                            conversation.deletedAt = event.createdAt
                        }
                    } else if (type == GroupNotificationType.ADD) {
                        val pubkeys = notification.info.pubkeys
                        if (pubkeys != null && !pubkeys.contains(user.pubkey)) {
                            conversation.deletedAt = event.createdAt
                        }
                    } else {
                        conversation.deletedAt = event.createdAt
                    }
                } else {
                    conversation.deletedAt = event.createdAt
                }
            } else {
                conversation.deletedAt = event.createdAt
            }
            // Rows stored after leaving always go through the upsert path and never change the
            // mention time or the room state.
            saveAndNotify(user, msgInfo, event.content, isLatestSeq, notifyChatList, false)
        } else {
            if (isMentionMe) {
                val groupMetadataDao = GroupMetadataRepo.instance
                RepoHolder.dispatcher.execute { groupMetadataDao.updateMentionTime(groupId ?: "", event.createdAt) }
            }
            saveAndNotify(
                user,
                buildConversation(event, event.content, groupId, MessageSendState.SUCCESS, user, null),
                event.content,
                isLatestSeq,
                notifyChatList,
                false
            )
            val roomDao = ConversationRoomRepo.instance
            val room = roomDao.queryRoomSafely(groupId ?: "")
            // Each room flag is reset only when the message is newer than the matching room time:
            // chatting resumes after deletedMsgAt, and the room is unhidden after hideAt. With no
            // stored room, both times count as 0.
            if (event.createdAt > (room?.deletedMsgAt ?: 0L)) {
                RepoHolder.dispatcher.execute { roomDao.setChatting(groupId ?: "", true) }
            }
            if (event.createdAt > (room?.hideAt ?: 0L)) {
                RepoHolder.dispatcher.execute { roomDao.setHidden(groupId ?: "", false) }
            }
        }
    }

    /**
     * Uploads [file] for a chat with [pubkey] through the upload service and maps the file's URL to
     * the local file, so the sent message opens it without a download. The URL, or null when the
     * upload failed.
     */
    suspend fun uploadFile(file: File, pubkey: String): String? =
        ConversationMessageUtils.uploadChatFileRes(file)?.fileUrl?.also { FileCacheManager.store(it, file.absolutePath) }

    /**
     * Settings of a conversation changed by the user, published as its extra info.
     */
    fun updateConversation(pubkey: String, update: (MetaDataExternalInfo) -> Unit): Event? =
        updateRoomExtraInfo(pubkey, update)

    /**
     * An event of the user's subscriptions, routed to the handler of its kind.
     */
    fun onEvent(event: Event) {
        // Events that arrive with no signed-in user are dropped. Live subscription events count as
        // latest.
        val user = UserProfileManager.getCurrentUser() ?: return
        handleEvent(user, event, true)
    }

    /**
     * Routes one event to the handler of its kind, as the history sync and the subscriptions do.
     */
    fun handleEvent(user: User, event: Event, isLatestSeq: Boolean = false) {
        // Kinds not listed here are ignored. Gift wraps use handleGroupEventDefault with its
        // default flags, so all of its other Booleans are false. The call kinds go to
        // handleCallEvent, which also filters them by author.
        when (event.kind) {
            Event.Kind.DIRECT_MESSAGE -> handleDirectMessage(event, user, isLatestSeq)
            Event.Kind.DELETE_EVENT -> handleDeleteEvent(event)
            104, 1404, 1004, 1405 -> handleCallEvent(user, event, isLatestSeq)
            Event.Kind.TRANSFER_MESSAGE, Event.Kind.MOSS_GROUP_TRANSFER_MESSAGE, Event.Kind.MOSS_GROUP_RED_PACKET_CLAIM_MESSAGE -> handleTransfer(user, event, isLatestSeq)
            Event.Kind.GIFT_WARP -> handleGroupEventDefault(event, user, isLatestSeq)
            Event.Kind.TRANSFER_STATE_MESSAGE -> handleBurnStatus(user, event)
            Event.Kind.MOSS_FRIENDSHIP -> handleRelationship(user, event, isLatestSeq)
            Event.Kind.MOSS_USER_METADATA_EXTRA_INFO -> applyRoomExtraInfo(user, event)
            Event.Kind.MOSS_GROUP_RECEIVE_MEMBER_ALIAS -> handleGroupAlias(user, event)
            Event.Kind.BURN_CONFIG -> handleBurnConfig(user, event, null)
        }
    }

    /** The state change of a transfer or red packet. */
    fun handleUpdateStatusEvent(user: User, event: Event?) {
        handleBurnStatus(user, event)
    }

    /** The newest burn setting of a group, sent by the given admin when known. */
    fun processLatestEvent(user: User, event: Event, adminPubkey: String?) {
        handleBurnConfig(user, event, adminPubkey)
    }

    /**
     * The sealed event inside a group gift wrap, opened with the group key the wrap is addressed
     * to; null when the key is unknown or the content does not open.
     */
    fun unwrapEvent(event: Event, user: User): Event? {
        // Uses the same two layers as the group branches of handleGroupEvent, but nothing is
        // verified or stored.
        val groupKey = GroupKeyRepo.instance.findKeyByPubkey(event.tagPubkey) ?: return null
        val privkey = groupKey.privkey ?: return null
        val groupMessageEvent = Nip44v2.decrypt(event.content, privkey, event.pubkey)?.fromJson<Event>() ?: return null
        return Nip44v2.decrypt(groupMessageEvent.content, privkey, groupMessageEvent.pubkey)?.fromJson<Event>()
    }

    /**
     * Works off the queued group member changes, one group after another.
     */
    fun requestGroupMembers(user: User) {
        // Nothing is launched while eventQueue is empty. Otherwise BatchGroupMemberChangeTask runs
        // on a new IO scope and this call returns at once.
        if (eventQueue.isEmpty()) return
        CoroutineScope(Dispatchers.IO).launch { BatchGroupMemberChangeTask(user).run() }
    }

    /** After the group invitations were synced, the queued member changes are worked off. */
    fun load(user: User) {
        requestGroupMembers(user)
    }

    /**
     * Makes sure every relationship returned by the query for the user has a contact row. Each
     * relationship's sourceKey is taken as the friend. When no contact item with a pubkey exists
     * for it, a contact with the same friend type as the other contacts saved here is stored in
     * the background. A null result from the query does nothing.
     */
    fun syncFriendContacts(mePubkey: String) {
        val relationshipDao = ContactRelationshipRepo.instance
        @Suppress("UNCHECKED_CAST")
        val relationships = BaseRepo.runSafely(ContactRelationQuery(relationshipDao, mePubkey, 2)) as List<ContactRelationship>?
        if (relationships != null) {
            for (relationship in relationships) {
                val contactDao = ContactRepo.instance
                val contactDto = contactDao.getContactItem(relationship.sourceKey ?: "")
                if (contactDto?.pubkey == null) {
                    val contact = Contact()
                    contact.pubkey = relationship.sourceKey
                    contact.type = FriendType.MOSS.value
                    contactDao.saveContactAsync(contact)
                }
            }
        }
    }
}
