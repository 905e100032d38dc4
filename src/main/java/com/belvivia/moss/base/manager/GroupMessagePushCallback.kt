/*
 * Handles the send outcome of one private-group message, and caseIndex picks the branch: case 0
 * marks the matching event FAILED, and any other value marks it SUCCESS and sends a push
 * notification. The callback gets the sent event and the raw inner event, acts only when the sent
 * event's id equals eventId, and stores that event in resultRef for the caller. On success the
 * push payload is built from the raw event, the current user, the member alias, group metadata and
 * the group key. When a wrapper key is stored for the message, the payload also carries the whole
 * sent event, encrypted again with that key.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.BaseRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.base.firebase.FirebaseNotifier
import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.base.firebase.model.PushMessageExtra
import com.belvivia.moss.base.firebase.model.PushVersion
import com.belvivia.moss.sdk.model.schema.DBGroupMessageExtension
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import kotlin.jvm.internal.Ref

class GroupMessagePushCallback(val eventId: String, val resultRef: Ref.ObjectRef<Event>, val caseIndex: Int) :
    (Any?, Any?) -> Any? {

    override fun invoke(t1: Any?, t2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val it = t1 as Event
                val raw = t2 as Event
                // Events from other sends are ignored, so resultRef stays unchanged for them.
                if (it.id == eventId) {
                    resultRef.element = it
                    ChatEventProcessor.updateMessageState(it.id, MessageSendState.FAILED)
                }
            }

            else -> {
                val it = t1 as Event
                val raw = t2 as Event
                if (eventId == it.id) {
                    resultRef.element = it
                    ChatEventProcessor.updateMessageState(it.id, MessageSendState.SUCCESS)
                    // Without a current user the state is already SUCCESS, but no push is sent.
                    val user = UserProfileManager.getCurrentUser() ?: return Unit
                    var title = user.showName
                    // A non-empty group alias for the sender replaces showName as the push title,
                    // and an empty alias keeps showName.
                    val memberInfo = BaseRepo.runSafely {
                        GroupMemberRepo.instance.queryMember(raw.tagId.orEmpty(), user.pubkey)
                    }
                    memberInfo?.alias?.let {
                        if (it.isNotEmpty()) {
                            title = it
                        }
                    }

                    val type = raw.messageType?.toInt() ?: MessageType.TEXT.value
                    val source = raw.content
                    // The pair's first value is the text kept for the push and the bridge event,
                    // and its second value becomes eventIntegrity in the extra.
                    val truncatedSource = ChatEventProcessor.truncatePushText(type, source)
                    val currentContent = truncatedSource.first
                    val isImportant = truncatedSource.second

                    val firebaseMessage = PushMessage(
                        type, ConversationRoomType.PRIVATE_GROUP.value, raw.tagId.orEmpty(), title, source, it.id
                    )

                    val metadata = GroupMetadataRepo.instance.queryGroup(firebaseMessage.chatId)
                    firebaseMessage.groupName = metadata?.name.orEmpty()
                    // A missing or unparsable messageExtra leaves mentions null and is logged, not
                    // thrown.
                    val messageExtra: MessageExtra? = raw.messageExtra?.let {
                        try {
                            MoshiUtil.getMoshiBuild().adapter<MessageExtra>(MessageExtraTypeToken().type)
                                .fromJson(it)
                        } catch (e: java.lang.Exception) {
                            L.e(e)
                            null
                        }
                    }
                    firebaseMessage.mentions = messageExtra?.mentions

                    // Voice messages keep their own extra fields with version and integrity added,
                    // and if that JSON is missing or fails to parse, extra ends up null. Other
                    // types get a fresh extra holding only version and integrity.
                    if (type == MessageType.VOICE.value) {
                        val msgExtra: PushMessageExtra? = raw.messageExtra?.let {
                            try {
                                MoshiUtil.getMoshiBuild()
                                    .adapter<PushMessageExtra>(PushMessageExtraType().type)
                                    .fromJson(it)
                            } catch (e: java.lang.Exception) {
                                L.e(e)
                                null
                            }
                        }
                        msgExtra?.version = PushVersion.V2.value
                        msgExtra?.eventIntegrity = isImportant
                        firebaseMessage.extra = msgExtra?.toJson()
                    } else {
                        firebaseMessage.extra =
                            PushMessageExtra(PushVersion.V2.value, isImportant).toJson()
                    }

                    val genKey = GroupKeyRepo.instance.findByUuid(raw.tagId.orEmpty())
                    // Sender and group keys plus encrypted content are attached only when the
                    // stored group key has both a private and a public key. Empty share text gives
                    // empty content rather than an encrypted empty string.
                    if (!genKey?.privkey.isNullOrEmpty() && !genKey?.pubkey.isNullOrEmpty()) {
                        firebaseMessage.genPubkey = genKey?.pubkey
                        firebaseMessage.pubkey = user.pubkey
                        val pushText = ChatEventProcessor.resolveShareText(
                            type, currentContent, messageExtra
                        )
                        if (pushText.isEmpty()) {
                            firebaseMessage.content = ""
                        } else {
                            val tempLimitText = ChatEventProcessor.truncatePushContent(type, pushText)
                            // The sender's secret key and the group public key are used, so only
                            // holders of the group key can read the text.
                            val result = Nip44v2.encrypt(
                                tempLimitText, user.secretKey, genKey?.pubkey ?: ""
                            )
                            firebaseMessage.content = result.encodePayload()
                        }
                    }

                    // This mutates the caller's raw event so that the bridge carries the truncated
                    // text, not the full content.
                    raw.content = currentContent
                    val keys = Keys(user.pubkey, user.secretKey)
                    // The bridge event is signed with the current user's keys and addressed to the
                    // sent event's tagPubkey.
                    val eventBridge = Event.crateBridge(it.tagPubkey, raw.toJson(), keys = keys)
                    // Database errors are logged, reported and, in debug builds, shown as a toast,
                    // and the message is then treated as having no extension.
                    val extension: GroupMessageExtension? = try {
                        DatabaseManager.getDatabase().getFirstObject(
                            DBGroupMessageExtension.allFields(), "group_msg_ext",
                            DBGroupMessageExtension.rumorId.eq(raw.id)
                        )
                    } catch (e: Throwable) {
                        L.e(e)
                        CountlyUtils.recordHandledException(e)
                        if (AppConfig.isDebug) {
                            com.hjq.toast.Toaster.show("DBException: $e")
                        }
                        null
                    }

                    val wrapperPrivateKey = extension?.wrapperPrivateKey
                    // Without a wrapper key the push goes out with only the fields set above and
                    // no embedded event.
                    if (wrapperPrivateKey == null) {
                        FirebaseNotifier.sendMessage(firebaseMessage)
                    } else {
                        val toBeEncrypted = eventBridge.toJson()
                        // This overwrites the content of the sent event, which is also the object
                        // held in resultRef.
                        it.content = Nip44v2.encrypt(
                            toBeEncrypted, wrapperPrivateKey, it.tagPubkey
                        ).encodePayload()
                        firebaseMessage.event = it.toJson()

                        // A message with tagDisappearing set uses the fixed kind 39306 in place of
                        // the raw event's own kind.
                        if (raw.tagDisappearing != null) {
                            firebaseMessage.kind = 39306
                        } else {
                            firebaseMessage.kind = raw.kind
                        }

                        FirebaseNotifier.sendMessage(firebaseMessage)
                    }
                }
            }
        }
        return Unit
    }
}
