/*
 * Picks one payload by precedence and sends it to each selected room through the
 * ForwardMessageVM's sendMessage and buildMessage helpers: an in-app forward from
 * ForwardMessageHolder first, then plain text, an article card, an account card, and finally
 * shared file uris. Loading is emitted first, and the branch that runs ends with a single Success.
 * Only the file branch can report false, when some uri has no upload result in
 * ShareFileUploadService. Card messages carry a localized upgrade notice as text, and buildMessage
 * supplies the message type and extra.
 */
package com.belvivia.moss.home.conversation.vm

import android.net.Uri
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.vo.SelectConversationRoom
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.xiaojinzi.component.impl.service.service
import forward.ForwardMessageHolder
import share.ShareFileUploadService

/**
 * Sends the forwarded content to every selected room, preceded by the optional leave message,
 * and reports the outcome through [ForwardMessageVM.sendState].
 */
internal suspend fun ForwardMessageVM.sendForwardMessageToRooms(
    source: String,
    text: String?,
    rooms: ArrayList<SelectConversationRoom>?,
    articleShareInfo: RaldeNixArticleShareInfo?,
    accountShareInfo: RaldeNixShareInfo?,
    uris: ArrayList<Uri>?,
    leaveMessage: String,
) {
    sendState.emit(UiState.Loading())
    // This source overrides every other argument, so text, cards and uris are ignored for an
    // in-app forward.
    if (source == "in_app_forward") {
        val forwardMessage = ForwardMessageHolder.pendingForward
        // With no pending forward or no rooms, nothing is sent but success is still reported.
        if (forwardMessage != null && rooms != null) {
            for (room in rooms) {
                // The leave message is sent before the content in each room; an empty string skips
                // it.
                if (leaveMessage.isNotEmpty()) {
                    sendMessage(room.id, room.type, leaveMessage, MessageType.TEXT, null)
                }
                // The forwarded message keeps its original content, type and extra.
                sendMessage(room.id, room.type, forwardMessage.content, forwardMessage.msgType, forwardMessage.msgExtra)
            }
        }
        sendState.emit(UiState.Success(true))
    } else if (!text.isNullOrEmpty()) {
        if (rooms != null) {
            for (room in rooms) {
                if (leaveMessage.isNotEmpty()) {
                    sendMessage(room.id, room.type, leaveMessage, MessageType.TEXT, null)
                }
                sendMessage(room.id, room.type, text, MessageType.TEXT, null)
            }
        }
        sendState.emit(UiState.Success(true))
    } else if (articleShareInfo != null) {
        if (rooms != null) {
            for (room in rooms) {
                if (leaveMessage.isNotEmpty()) {
                    sendMessage(room.id, room.type, leaveMessage, MessageType.TEXT, null)
                }
                // buildMessage gives a pair of message type and extra, rebuilt for every room from
                // the same input. A null pair skips the card even though the leave message has
                // already gone out.
                val message = buildMessage(articleShareInfo = articleShareInfo)
                if (message != null) {
                    // The visible text is a localized notice naming the article content type, for
                    // clients that cannot show the card.
                    sendMessage(
                        room.id,
                        room.type,
                        getStr(
                            R.string.chat_upgrade_required_to_view_new_type,
                            getStr(R.string.chat_content_type_official_account_article)
                        ),
                        message.first,
                        message.second
                    )
                }
            }
        }
        sendState.emit(UiState.Success(true))
    } else if (accountShareInfo != null) {
        if (rooms != null) {
            for (room in rooms) {
                if (leaveMessage.isNotEmpty()) {
                    sendMessage(room.id, room.type, leaveMessage, MessageType.TEXT, null)
                }
                val message = buildMessage(accountShareInfo = accountShareInfo)
                if (message != null) {
                    sendMessage(
                        room.id,
                        room.type,
                        getStr(
                            R.string.chat_upgrade_required_to_view_new_type,
                            getStr(R.string.chat_content_type_official_account_card)
                        ),
                        message.first,
                        message.second
                    )
                }
            }
        }
        sendState.emit(UiState.Success(true))
    } else if (!uris.isNullOrEmpty()) {
        // Files are only sent once every shared uri has an upload result.
        var allUploaded = true
        // If the service cannot be resolved, every lookup is null, so allUploaded turns false and
        // no room receives anything.
        val uploadService = ShareFileUploadService::class.service()
        for (uri in uris) {
            val res = uploadService?.getShareUris()?.get(uri)
            if (res == null) {
                allUploaded = false
            }
        }
        // A single missing upload blocks every room, including its leave message.
        if (allUploaded && rooms != null) {
            for (room in rooms) {
                if (leaveMessage.isNotEmpty()) {
                    sendMessage(room.id, room.type, leaveMessage, MessageType.TEXT, null)
                }
                // Each uri becomes its own message. Only the room type decides whether
                // buildMessage receives the room id.
                for (uri in uris) {
                    val res = uploadService?.getShareUris()?.get(uri)
                    if (res != null) {
                        val message = if (room.type == ConversationRoomType.PRIVATE.value) {
                            buildMessage(uri, room.id)
                        } else {
                            buildMessage(uri, null)
                        }
                        if (message != null) {
                            val extra = message.second
                            val cover = res.cover
                            // An empty cover leaves whatever cover buildMessage put in the extra.
                            if (!cover.isNullOrEmpty()) {
                                // Private rooms get the cover encrypted for the receiver.
                                extra.cover = if (room.type == ConversationRoomType.PRIVATE.value) {
                                    val plainCover = res.cover ?: ""
                                    val secretKey = UserProfileManager.currentUser()?.secretKey ?: ""
                                    Nip04.encrypt(plainCover, secretKey, room.id ?: "")
                                } else {
                                    res.cover
                                }
                            }
                            // The extra from buildMessage is changed in place, and the uploaded
                            // file url becomes the content, or an empty string when absent.
                            sendMessage(room.id, room.type, res.fileUrl ?: "", message.first, extra)
                        }
                    }
                }
            }
        }
        // Reports false when some upload result was missing, e.g. two uris with only one uploaded.
        sendState.emit(UiState.Success(allUploaded))
    } else {
        // No payload at all still counts as success, with nothing sent.
        sendState.emit(UiState.Success(true))
    }
}
