/*
 * Shows a dialog that sends either a contact card or a group card, then an optional follow-up
 * text. It is sent to a group or to one contact, depending on which autowired fields are set. The
 * confirm button runs sendCard, which picks a branch from groupId, the isShareGroup argument and
 * sourcePubkey. It sends through dispatchMessage or ConversationMessageUtils and then sets sent.
 * Every close goes through dismiss, which reports sent to the contact service's listeners,
 * destroys that service and, after a send, also presses Back on the host activity.
 */
package com.belvivia.moss.home.conversation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.SendCardDialogBinding
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.sdk.util.TimeUtils
import app.ui.base.BaseDialogFragment
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.home.spi.SelectContactServiceImpl.ContactServiceHandle
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.ShareGroup
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.util.toJson
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import fr.acinq.secp256k1.Hex
import kotlinx.coroutines.launch

/**
 * 发送卡片Dialog
 */
class SendCardDialogFragment : BaseDialogFragment<SendCardDialogBinding>() {
    /**
     * 分享群聊时为接收人pubkey,分享联系人时为被分享的联系人pubkey
     */
    @AttrValueAutowiredAnno
    var targetPubkey: String? = null

    /**
     * 分享群聊时为被分享的群聊id,否则为接收名片的群聊id
     */
    @AttrValueAutowiredAnno
    var groupId: String? = null

    /**
     * 不发往群聊时为接收名片的联系人pubkey
     */
    @AttrValueAutowiredAnno
    var sourcePubkey: String? = null

    /**
     * 是否分享群聊
     */
    @AttrValueAutowiredAnno
    var isShareGroup = false

    /**
     * Becomes true once sendCard has passed its send branch, even if no message was actually
     * dispatched there. dismiss reads it to decide the reported result and whether to leave the
     * activity.
     */
    var sent = false

    /**
     * Optional handle whose service gets the result and is destroyed on every dismiss.
     */
    var contactService: ContactServiceHandle? = null

    companion object {
        /**
         * 发送名片,输入框有附言时随后再发送一条文本消息
         */
        fun sendCard(dialog: SendCardDialogFragment, view: View) {
            // The caption is read before any branch runs, so it is captured even though the
            // share-group branch later clears groupId.
            val message = dialog.binding.sendContactInput.text.toString()
            var pubKey = ""
            var contactRelationShip: ContactRelationship? = null
            // With groupId set, the card concerns a group; without it, the run block sends a
            // contact card to sourcePubkey privately.
            dialog.groupId?.let { groupId ->
                val groupKey = GroupKeyRepo.instance.findByUuid(groupId)
                val groupMetadata = GroupMetadataRepo.instance.queryGroup(groupId)
                // The branch is chosen from the arguments bundle rather than the isShareGroup
                // field. Clearing dialog.groupId makes the card and the later text go privately to
                // targetPubkey instead of into the group.
                if (dialog.arguments?.getBoolean("isShareGroup") == true) {
                    // 分享群
                    dialog.groupId = null
                    // With no current user, sendCard returns here before sent is set or the dialog
                    // is dismissed.
                    val currentUser = UserProfileManager.getCurrentUser() ?: return
                    val currentTime = TimeUtils.currentTimestamp()
                    // The signature covers the SHA-256 of the group id concatenated with the
                    // timestamp as text. For example, id "abc" and timestamp 1700 sign the bytes
                    // of "abc1700", made with the current user's hex-decoded secret key.
                    val sign = SchnorrUtils.sign(
                        Sha256Utils.digest((groupId + currentTime).toByteArray()),
                        Hex.decode(currentUser.secretKey)
                    ).toHexString()
                    val shareGroup = ShareGroup(
                        groupMetadata?.name,
                        groupMetadata?.id,
                        groupKey?.pubkey,
                        groupMetadata?.picture,
                        currentTime,
                        currentUser.pubkey,
                        sign
                    )

                    // pubKey and contactRelationShip are kept so the follow-up text reaches the
                    // same contact with the same relationship.
                    dialog.targetPubkey?.let { targetPubkey ->
                        contactRelationShip = ContactRelationshipRepo.instance.findRelationship(
                            UserProfileManager.getCurrentUser()?.pubkey, targetPubkey
                        )
                        pubKey = targetPubkey
                        dispatchMessage(
                            dialog.groupId,
                            targetPubkey,
                            shareGroup.toJson(),
                            MessageType.GROUP_CARD,
                            contactRelationShip
                        )
                    }
                } else {
                    // groupId is still set here, so the contact card goes to that group. pubKey
                    // stays empty, and the follow-up text also goes to the group.
                    dispatchMessage(
                        dialog.groupId,
                        null,
                        EncodingUtils.npubToNostrUri(dialog.targetPubkey),
                        MessageType.CONTACT_CARD,
                        null
                    )
                }
            } ?: run {
                // 分享联系人
                dialog.sourcePubkey?.apply {
                    pubKey = this
                    // The relationship is looked up with sourcePubkey first and the current user
                    // second.
                    contactRelationShip = ContactRelationshipRepo.instance.findRelationship(
                        this, UserProfileManager.getCurrentUser()?.pubkey
                    )
                    ConversationMessageUtils.sendPrivateMessage(
                        pubKey,
                        EncodingUtils.npubToNostrUri(dialog.targetPubkey),
                        MessageType.CONTACT_CARD,
                        conversationRelationship = contactRelationShip
                    )
                }
            }
            // This is set before the caption is sent, so a dismiss during the 200 ms wait still
            // reports a send.
            dialog.sent = true
            if (message.isNotEmpty()) {
                // The text is dispatched 200 ms after the card, and the dialog is dismissed only
                // after that. Without a caption, the dialog closes at once.
                view.postDelayed(
                    {
                        sendTextMessage(
                            dialog,
                            pubKey,
                            message,
                            contactRelationShip
                        )
                    }, 200
                )
            } else {
                dialog.dismiss()
            }
        }

        private fun sendTextMessage(
            dialog: SendCardDialogFragment,
            pubKey: String?,
            message: String,
            contactRelationship: ContactRelationship?
        ) {
            dispatchMessage(
                dialog.groupId, pubKey, message, MessageType.TEXT, contactRelationship
            )
            dialog.dismiss()
        }

        /**
         * Routes by groupId first: a non-empty id always goes to the group, and pubKey is then
         * ignored.
         */
        private fun dispatchMessage(
            groupId: String?,
            pubKey: String?,
            content: String?,
            messageType: MessageType,
            conversationRelationship: ContactRelationship?
        ) {
            // If no group key is stored for the id, nothing is sent and no error is raised.
            if (!groupId.isNullOrEmpty()) {
                val pubKey = GroupKeyRepo.instance.findByUuid(groupId)?.pubkey
                if (pubKey != null) {
                    ConversationMessageUtils.sendGroupMessage(
                        groupId, pubKey, content, messageType
                    )
                }
            } else {
                // A null pubKey sends nothing. The empty string from sendCard is non-null, but it
                // only reaches here when groupId is also empty.
                if (pubKey != null) {
                    ConversationMessageUtils.sendPrivateMessage(
                        pubKey,
                        content,
                        messageType,
                        conversationRelationship = conversationRelationship
                    )
                }
            }
        }
    }

    /**
     * 关闭Dialog,通知联系人service结果
     */
    override fun dismiss() {
        // The window closes before listeners run, so they see the dialog already gone.
        super.dismiss()
        contactService?.apply {
            val result = sent
            // The result is copied from sent, so listeners get false for a cancel and true after
            // confirm.
            service.listeners.forEach { it.onResult(result) }
            this.service.onDestroy()
        }
        // After a successful send, the host activity is also backed out of.
        if (sent) {
            activity?.onBackPressed()
        }
    }

    /** Back cancels the dialog; it closes through dismiss like the buttons. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    class EmptyHolder

    interface Listener

    /**
     * Inflated with no parent, because the base dialog attaches the root view.
     */
    override fun createBinding(): SendCardDialogBinding {
        val inflate = SendCardDialogBinding
            .inflate(layoutInflater, null, false)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A touch outside does not close the dialog; the buttons and Back (through onCancel) do,
        // so every close goes through dismiss and its listener notification.
        dialog?.setCanceledOnTouchOutside(false)
        // A group id triggers only the group load. Otherwise, the source and target contacts load
        // independently, each only when its pubkey is set, in coroutines tied to the view's
        // lifecycle.
        groupId?.apply {
            lifecycleScope.launch {
                loadGroup(this@apply, this@SendCardDialogFragment)
            }
        } ?: run {
            sourcePubkey?.apply {
                lifecycleScope.launch {
                    loadSourceContact(this@apply, this@SendCardDialogFragment)
                }
            }
            targetPubkey?.apply {
                lifecycleScope.launch {
                    loadTargetContact(this@apply, this@SendCardDialogFragment)
                }
            }
        }

        binding.sendContactCancel.setOnClickListener {
            dismiss()
        }
        // The clicked view is passed on so sendCard can post the delayed caption on it.
        binding.sendContactConfirm.setOnClickListener {
            sendCard(this, it)
        }
    }
}
