/*
 * Builds the forward preview list and emits it once as UiState.Success on messageFlow. Each
 * selected private or group room becomes a ForwardRoomInfo with its disappearing-message TTL, and
 * Divider entries separate the rooms. Exactly one message preview is then appended. Its source is
 * chosen by priority: a pending in-app forward, then shared text or link, then a shared article,
 * then a shared account, then shared images. Some paths return without emitting anything.
 */
package com.belvivia.moss.home.conversation.vm

import android.net.Uri
import android.util.Patterns
import com.app.android.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.home.model.ForwardMessageType
import com.belvivia.moss.home.model.ForwardRealMessage
import com.belvivia.moss.home.model.ForwardRoomInfo
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.vo.SelectConversationRoom
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.toJson
import forward.ForwardMessageHolder
import app.repo.flow.ContactRepo
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo

/**
 * 构建转发预览列表
 * 数据流：房间列表 → 转发消息/文本/文件 → Success 状态
 */
internal suspend fun ForwardMessageVM.loadForwardMessages(
    selectedRooms: ArrayList<SelectConversationRoom>?,
    chatType: String,
    shareMessage: String?,
    shareRaldeNixArticle: RaldeNixArticleShareInfo?,
    shareRaldeNix: RaldeNixShareInfo?,
    shareImages: ArrayList<Uri>?,
) {
    // The list mixes ForwardRoomInfo, Divider and ForwardRealMessage entries, so it is typed Any.
    val results = arrayListOf<Any>()
    val contactRepo = ContactRepo.instance
    val groupRepo = GroupMetadataRepo.instance

    // Rooms of any other type, and rooms whose contact or group lookup returns null, are skipped
    // without adding anything.
    selectedRooms?.forEachIndexed { index, item ->
        when (item.type) {
            ConversationRoomType.PRIVATE.value -> {
                val contact = item.id?.let { contactRepo.queryContactItem(it) }
                if (contact != null) {
                    // The TTL falls back to 0 when the pubkey is null or no metadata is found.
                    val disappearTs = contact.pubkey?.let { ConversationRoomRepo2.instance.queryMetadata(it) }?.barTTL ?: 0L
                    results.add(
                        ForwardRoomInfo(
                            id = contact.pubkey,
                            name = contact.showName,
                            avatar = contact.picture,
                            type = item.type,
                            ttl = disappearTs
                        )
                    )
                    // No divider follows the item at the last index. For example, three rooms give
                    // room, divider, room, divider, room.
                    if (index < selectedRooms.size - 1) results.add(Divider(1))
                }
            }
            ConversationRoomType.PRIVATE_GROUP.value -> {
                val group = item.id?.let { groupRepo.queryGroup(it) }
                if (group != null) {
                    var name = group.name
                    // A null member count is treated as 0. A group "Team" with 4 members shows as
                    // "Team(4)", and one with 0 members keeps its plain name.
                    val count = GroupMemberRepo.countMembers(group.id.orEmpty()) ?: 0
                    if (count > 0) name = "$name($count)"
                    val disappearTs = group.id?.let { ConversationRoomRepo2.instance.queryMetadata(it) }?.barTTL ?: 0L
                    results.add(
                        ForwardRoomInfo(
                            id = group.id,
                            name = name,
                            avatar = group.picture,
                            type = item.type,
                            ttl = disappearTs
                        )
                    )
                    if (index < selectedRooms.size - 1) results.add(Divider(1))
                }
            }
        }
    }

    if (chatType == "in_app_forward") {
        // Without a pending forward the function returns before emitting, so messageFlow keeps its
        // previous state.
        val pendingForward = ForwardMessageHolder.pendingForward ?: return
        // Official-account forwards preview the structured info held in msgExtra, while every
        // other type previews its plain content.
        val realContent = when (pendingForward.msgType) {
            MessageType.OFFICIAL_ACCOUNT -> pendingForward.msgExtra?.accountInfo
            MessageType.OFFICIAL_ACCOUNT_ARTICLE -> pendingForward.msgExtra?.articleInfo
            else -> pendingForward.content
        }
        results.add(
            ForwardRealMessage(
                type = pendingForward.msgType.value,
                content = realContent,
                extra = pendingForward.msgExtra
            )
        )
        messageFlow.emit(UiState.Success(results))
        return
    }

    // Only a string that matches WEB_URL in full becomes a LINK preview. Any other non-empty text,
    // including text that merely contains a URL, becomes TEXT.
    if (!shareMessage.isNullOrEmpty() && Patterns.WEB_URL.matcher(shareMessage).matches()) {
        results.add(ForwardRealMessage(type = ForwardMessageType.LINK.value, content = shareMessage, extra = null))
        messageFlow.emit(UiState.Success(results))
        return
    } else if (!shareMessage.isNullOrEmpty()) {
        results.add(ForwardRealMessage(type = MessageType.TEXT.value, content = shareMessage, extra = null))
        messageFlow.emit(UiState.Success(results))
        return
    }

    // A shared article outranks a shared account, and both outrank images. Each is serialised to
    // JSON as the preview content.
    if (shareRaldeNixArticle != null) {
        results.add(
            ForwardRealMessage(
                type = MessageType.OFFICIAL_ACCOUNT_ARTICLE.value,
                content = shareRaldeNixArticle.toJson(),
                extra = null
            )
        )
        messageFlow.emit(UiState.Success(results))
        return
    }

    if (shareRaldeNix != null) {
        results.add(
            ForwardRealMessage(
                type = MessageType.OFFICIAL_ACCOUNT.value,
                content = shareRaldeNix.toJson(),
                extra = null
            )
        )
        messageFlow.emit(UiState.Success(results))
        return
    }

    // If there are no images and none of the earlier inputs, the function returns without
    // emitting.
    if (shareImages.isNullOrEmpty()) return

    if (shareImages.size == 1) {
        val uri = shareImages[0]
        // When buildMessage yields null, no message preview is added, but Success is still emitted
        // with only the room entries.
        val sourceMsg = buildMessage(uri, null)
        if (sourceMsg != null) {
            results.add(ForwardRealMessage(sourceMsg.first.value, uri.toString(), sourceMsg.second))
        }
    } else {
        // Several files collapse into one MULTI summary built from two string resources. For
        // example, three files give "[first text] 3 suffix".
        val tip = "[${getStr(R.string.se_multi_files_forward_text_one_by_one)}] ${shareImages.size} ${getStr(R.string.se_multi_files_forward_suffix_one_by_one)}"
        results.add(ForwardRealMessage(type = ForwardMessageType.MULTI.value, content = tip, extra = null))
    }
    messageFlow.emit(UiState.Success(results))
}
