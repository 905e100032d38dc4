/*
 * Group chat helpers that remove members from a group and build short preview text for messages.
 * removeGroupMembers reads the group's shared key, member list and metadata from the repositories
 * and marks the removed pubkeys as left in the local store. It then hands everything to
 * GroupCreateRoutine on an IO coroutine; removeGroupMembersChecked is the entry point that skips
 * empty removals. truncateGraphemes cuts text to 32 user-visible characters. getMessagePreview
 * maps a message type to a localized label, reading extra JSON from the tag fields for voice,
 * transfer and red packet messages.
 */
package com.belvivia.moss.base.util

import com.belvivia.moss.base.manager.markMembersLeft
import activitytracker.AppConfig
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.firebase.model.WalletInfo
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import java.text.BreakIterator
import java.util.Locale

fun removeGroupMembers(
    groupUuid: String?,
    deletePks: Array<String>,
    onSuccess: (() -> Unit)?
) {
    // A null group id ends the call with no effect, and onSuccess is never run.
    if (groupUuid == null) return
    val keyEventList = mutableListOf<KeyEvent>()
    val proxyKeys = KeyUtils.generateKeys()
    val encryptType = AppConfig.getEncryptType()
    // With no stored shared key for the group, nothing changes; its pubkey and privkey become the
    // sender key, with null parts replaced by empty strings.
    val sharedKey = GroupKeyRepo.instance.findByPubkey(groupUuid) ?: return
    val senderGroupKey = Keys(sharedKey.pubkey.orEmpty(), sharedKey.privkey.orEmpty())
    val members = GroupMemberRepo.instance.listMembers(groupUuid)
    // pubkeys of the members that stay in the group
    val remainingPubkeys = members
        ?.mapNotNull { it.pubkey }
        ?.toMutableList()
    // Example: members A, B and C with deletePks [B] leave [A, C]; the list is null when the
    // member list is null.
    remainingPubkeys?.removeAll(deletePks.toList())

    val newProxyKeys = mutableListOf<String>()
    val pTags = mutableListOf<Array<String>>()
    val user = UserProfileManager.getCurrentUser()
    // With no current user or no group metadata, nothing below runs: members stay unmarked and
    // onSuccess is not called.
    user?.let { _user ->
        val keys = Keys(_user.pubkey, _user.secretKey)
        val groupKey = GroupKeyRepo.instance.findByUuid(groupUuid)
        val group = GroupMetadataRepo.instance.queryGroup(groupUuid) ?: return@let
        // Removed members are marked left and the store is notified before the routine starts, so
        // the local view changes while the routine is still running.
        GroupMemberRepo.instance.markMembersLeft(groupUuid, deletePks.toList()) { GroupMemberRepo.instance.getStore().onUpdate(it) }
        // The routine object is built and then invoked on an IO dispatcher; pTags, keyEventList
        // and newProxyKeys are passed in as empty mutable lists, and onSuccess is passed on as
        // onFinish.
        CoroutineScope(Dispatchers.IO).launch {
            GroupCreateRoutine(
                group = group,
                members = members,
                existMembers = remainingPubkeys,
                groupKeyTagList = pTags,
                handleEvents = keyEventList,
                users = user,
                groupId = groupUuid,
                senderGroupKey = senderGroupKey,
                proxyKeys = proxyKeys,
                newProxyKeys = newProxyKeys,
                encryptType = encryptType,
                keys = keys,
                shareKey = groupKey,
                onFinish = onSuccess
            )()
        }
    }
}

fun removeGroupMembersChecked(groupUuid: String?, deletePks: Array<String>, onDelPubkeysSuccess: (() -> Unit)?) {
    // An empty removal list returns at once, so no key lookup, local update or routine takes
    // place.
    if (deletePks.isEmpty()) return
    removeGroupMembers(groupUuid, deletePks, onSuccess = onDelPubkeysSuccess)
}

/**
 * Keeps at most the first 32 grapheme clusters, so an emoji or a letter with combining marks
 * counts as one character and is never split; shorter text comes back unchanged.
 */
fun truncateGraphemes(text: String): String {
    if (text.isEmpty()) return ""
    val iterator = BreakIterator.getCharacterInstance(Locale.ROOT)
    iterator.setText(text)
    var count = 0
    var end = iterator.next()
    // Each next() gives the end offset of one more cluster; for a 40-letter ASCII string the 32nd
    // end is 32, so its first 32 letters are returned.
    while (end != BreakIterator.DONE && end <= text.length) {
        count++
        if (count == 32) {
            return text.substring(0, end)
        }
        end = iterator.next()
    }
    return text
}

fun getMessagePreview(
    content: String,
    contentType: Int,
    contentTag: String?,
    contentTag1: String?,
    showMessageStatus: Boolean
): String {
    // Unknown types fall through to the raw content, as TEXT does.
    return when (contentType) {
        MessageType.TEXT.value -> content
        MessageType.IMAGE.value -> "[" + getStr(R.string.message_tag_photo) + "]"
        MessageType.VIDEO.value -> "[" + getStr(R.string.message_tag_video) + "]"
        MessageType.CONTACT_CARD.value -> {
            "[" + getStr(R.string.message_tag_contact) + "]"
        }

        MessageType.RECALL.value -> getStr(R.string.message_recall_inform_other)
        MessageType.VOICE.value -> {
            // The voice tag holds MessageExtra JSON with a duration in milliseconds, shown in
            // whole seconds: 4500 becomes 4. A null tag, a null parse result or a parse error give
            // an empty duration, leaving only the label and the quote mark.
            val duration = contentTag?.let {
                try {
                    val extra = MoshiUtil.moshiBuild.adapter(MessageExtra::class.java).fromJson(it)
                    if (extra != null) {
                        return@let ((extra.duration ?: 0L) / 1000).toString()
                    }
                } catch (e: Exception) {
                    L.e(e)
                }
                ""
            } ?: ""

            "[" + getStr(R.string.message_tag_audio) + "] $duration\""
        }

        MessageType.FILE.value -> {
            "[" + getStr(R.string.message_tag_file) + "]"
        }
        MessageType.GROUP_CARD.value -> "[" + getStr(R.string.message_tag_group_card) + "]"
        MessageType.CALL.value -> "[" + getStr(R.string.message_tag_missed_call) + "]"

        MessageType.TRANSFER.value -> {
            var result = "[" + getStr(R.string.universal_transfer_asset_text) + "]"
            // Transfer details come from contentTag1 as WalletInfo JSON; a parse failure is logged
            // and treated like a missing tag, so only the label remains.
            val tran = contentTag1?.let {
                try {
                    MoshiUtil.moshiBuild.adapter(WalletInfo::class.java).fromJson(it)
                } catch (e: Exception) {
                    L.e(e)
                    null
                }
            }
            val selfPubkey = UserProfileManager.getCurrentUser()?.pubkey
            val isSender = tran?.fromPubkey == selfPubkey
            val isReceiver = tran?.toPubkey == selfPubkey
            L.d(
                "$showMessageStatus $isSender $isReceiver ${
                    tran?.let {
                        toJson(
                            it
                        )
                    }
                }"
            )
            // Status text is appended only for the four known type values; the plain transfer
            // status also needs showMessageStatus, while claim, timeout and refund are always
            // shown.
            tran?.type?.let {
                when (it) {
                    "transfer" -> {
                        if (showMessageStatus) {
                            // The receiver check runs first, so if the current user is on both
                            // sides the awaiting text is shown; any other user gets the
                            // no-acceptance text.
                            result = if (isReceiver) {
                                "$result ${getStr(R.string.crypto_wallet_cct_chat_list_last_msg_receiver_transfer_awaiting)}"
                            } else if (isSender) {
                                "$result ${getStr(R.string.crypto_wallet_cct_chat_list_last_msg_payer_transfer_received)}"
                            } else {
                                "$result ${getStr(R.string.crypto_wallet_gt_no_acceptance_required)}"
                            }
                        }
                    }
                    "transfer_claim" -> {
                        result = "$result ${getStr(R.string.crypto_wallet_cct_chat_list_last_msg_receiver_transfer_received)}"
                    }
                    "transfer_timeout" -> {
                        result = "$result ${getStr(R.string.crypto_wallet_cct_chat_list_last_msg_receiver_transfer_expired)}"
                    }
                    "transfer_refund" -> {
                        result = "$result ${getStr(R.string.crypto_wallet_cct_chat_list_last_msg_receiver_transfer_rejected)}"
                    }
                }
            }
            result
        }
        MessageType.OFFICIAL_ACCOUNT_ARTICLE.value -> {
            "[" + getStr(R.string.chat_content_type_official_account_article) + "] $content"
        }
        MessageType.OFFICIAL_ACCOUNT.value -> {
            "[" + getStr(R.string.chat_content_type_official_account_card) + "] $content"
        }
        // Both red packet kinds share one label, followed directly by the note from contentTag1
        // with no space, or by nothing if the tag is missing or fails to parse.
        MessageType.RED_PACKET.value,
        MessageType.RED_PACKET_RANDOM.value -> {
            val walletInfo = contentTag1?.let {
                try {
                    MoshiUtil.moshiBuild.adapter(WalletInfo::class.java).fromJson(it)
                } catch (e: Exception) {
                    L.e(e)
                    null
                }
            }
            "[" + getStr(R.string.crypto_wallet_grp_red_packet_label) + "]" + walletInfo?.note.orEmpty()
        }

        else -> content
    }
}
