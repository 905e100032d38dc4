package com.belvivia.moss.home.conversation

import android.os.Bundle
import android.view.View
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import app.binding.MessageResendBinding
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ConversationRepo
import com.belvivia.moss.home.data.updateMessageExtra
import com.belvivia.moss.home.data.updateMessageSendingForError
import com.belvivia.moss.home.data.updateMessageType
import com.belvivia.moss.home.util.MessageExtraToken
import com.belvivia.moss.home.util.MessageExtraTypeToken2
import app.repo.flow.GroupKeyRepo
import app.ui.base.BaseDialogFragment

class MessageResendDialog : BaseDialogFragment<MessageResendBinding>() {
    var conversation: Conversation? = null
    var groupId: String? = null

    override fun createBinding(): MessageResendBinding {
        return MessageResendBinding.inflate(layoutInflater)
    }

    /**
     * Resends the message of [conversation]: to the group when [groupId] is set,
     * otherwise as a private message.
     */
    fun resendMessage(newPlaintext: String?) {
        // Nothing happens when no conversation is set, so the caller must assign it before
        // confirming.
        conversation?.let { oldConversation ->
            var originMessageExtra =
                ConversationMessageUtils.parseMessageExtra(oldConversation.extra, oldConversation.type)

            val groupId = this.groupId
            // A null or empty group id sends the message as a private message instead of a group
            // message.
            if (!groupId.isNullOrEmpty()) {
                if (this@MessageResendDialog.groupId != null) {
                    // The old row is marked as a send error before the retry, so a failure partway
                    // through leaves it flagged.
                    ConversationRepo.instance.updateMessageSendingForError(oldConversation.id)
                    val groupKey = GroupKeyRepo.instance.findByUuid(groupId)
                    val pubkey = groupKey?.pubkey
                    // If valueOf returns null for the stored type, nothing is sent and the extra
                    // is left unchanged.
                    val messageType = MessageType.valueOf(oldConversation.type)
                    if (messageType != null) {
                        // A null or empty replacement keeps the original cover; in the group path
                        // the cover is stored unencrypted.
                        if (newPlaintext != null && newPlaintext.isNotEmpty()) {
                            originMessageExtra?.cover = newPlaintext
                        }
                        val resultEvent: Event? = ConversationMessageUtils.sendGroupMessage(
                            this@MessageResendDialog.groupId ?: "",
                            pubkey ?: "",
                            oldConversation.plaintext ?: "",
                            messageType,
                            originMessageExtra,
                            oldConversation.parentId,
                            null,
                            originMessageExtra?.mentions
                        )
                        val conversationExtra = oldConversation.extra
                        conversationExtra?.let {
                            val messageTtl = resultEvent?.tagTtl
                            // The stored extra is only rewritten with a ttl when the sent event
                            // carries a positive ttl tag.
                            if (messageTtl != null && messageTtl.toLong() > 0) {
                                var messageExtra: MessageExtra? = null
                                // If parsing fails, the error is logged and the new event's extra
                                // is saved as an empty string.
                                try {
                                    messageExtra = MoshiUtil.moshiBuild.adapter<MessageExtra>(MessageExtraToken().type)
                                        .fromJson(it)
                                } catch (e: Exception) {
                                    L.e(e)
                                }
                                messageExtra?.ttl = messageTtl.toLong()
                                ConversationRepo.instance.updateMessageExtra(
                                    resultEvent?.id,
                                    messageExtra?.toJson() ?: ""
                                )
                            } else {
                                // Without a ttl, the original extra JSON is copied to the new
                                // event unchanged.
                                ConversationRepo.instance.updateMessageExtra(resultEvent?.id, it)
                            }
                        }
                    }
                }
            } else {
                val currentUser = UserManager.currentUser
                // The relationship is looked up before sending so that a blocked or deleted
                // contact can be marked on the old row.
                val receiverRelationship = ContactRelationshipRepo.instance.findRelationship(
                    conversation?.chatId, currentUser?.pubkey
                )
                val currentKey = currentUser?.secretKey
                // Without a secret key the file name and cover stay unencrypted but the message is
                // still sent.
                if (currentKey != null) {
                    conversation?.let {
                        it.chatId?.let { chatId ->
                            originMessageExtra?.fileName?.let {
                                // The file name is encrypted with NIP-04 for the chat id, which is
                                // the peer key.
                                originMessageExtra?.fileName =
                                    Nip04.encrypt(it, currentKey, chatId)
                            }

                            if (newPlaintext != null && newPlaintext.isNotEmpty()) {
                                originMessageExtra?.cover = Nip04.encrypt(newPlaintext, currentKey, chatId)
                            }
                        }
                    }
                }

                // As in the group path, the old row is flagged as an error before the new send.
                ConversationRepo.instance.updateMessageSendingForError(oldConversation.id)

                val ro = ConversationRepo.instance
                // Blocked takes precedence over deleted, and the hint type only changes the old
                // row; the resend still goes out.
                if (receiverRelationship?.blocked == true) {
                    ro.updateMessageType(oldConversation.id, MessageType.BLOCKED_HINT.value)

                } else if (receiverRelationship?.deleted == true) {
                    ro.updateMessageType(oldConversation.id, MessageType.DELETED_HINT.value)
                }

                val messageType = MessageType.valueOf(oldConversation.type)
                if (messageType != null) {
                    val resultEvent: Event? = ConversationMessageUtils.sendPrivateMessage(
                        oldConversation.chatId ?: "",
                        oldConversation.plaintext ?: "",
                        messageType,
                        originMessageExtra,
                        oldConversation.parentId,
                        null,
                        receiverRelationship
                    )
                    val conversationExtra = oldConversation.extra
                    conversationExtra?.let {
                        val messageTtl = resultEvent?.tagTtl
                        if (messageTtl != null && messageTtl.toLong() > 0) {
                            var messageExtra: MessageExtra? = null
                            try {
                                // This uses a different type token from the group path, so the two
                                // extra shapes are parsed separately.
                                messageExtra = MoshiUtil.moshiBuild.adapter<MessageExtra>(MessageExtraTypeToken2().type)
                                    .fromJson(it)
                            } catch (e: Exception) {
                                L.e(e)
                            }
                            messageExtra?.ttl = messageTtl.toLong()
                            ConversationRepo.instance.updateMessageExtra(
                                resultEvent?.id,
                                messageExtra?.toJson() ?: ""
                            )
                        } else {
                            ro.updateMessageExtra(resultEvent?.id, it)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps outside the dialog do nothing, so the user has to choose cancel or confirm.
        dialog?.setCanceledOnTouchOutside(false)
        binding.messageResendCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.messageResendConfirm.setOnClickListener {
            // Confirm resends the original text, because the cover is only replaced when a
            // non-empty value is passed.
            resendMessage(null)
            dismissAllowingStateLoss()
        }
    }

    companion object
}
