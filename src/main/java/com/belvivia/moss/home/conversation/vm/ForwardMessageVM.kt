/*
 * View model of the forward sheet. sendArticleShare builds the preview into messageFlow through
 * loadForwardMessages, and sendOfficialAccountShare sends to every room through
 * sendForwardMessageToRooms; both run on the IO dispatcher. buildMessage turns one shared item
 * into a message type and extra, with an article ranking above an account card and both above a
 * file. sendMessage routes one message to a private room or a group room.
 */
package com.belvivia.moss.home.conversation.vm

import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repo.flow.GroupKeyRepo
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.vo.SelectConversationRoom
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The forward sheet: the preview of where the content goes and what is sent, and the sending to
 * every selected room.
 */
class ForwardMessageVM : ViewModel() {

    /** The preview: the selected rooms with dividers between them, then the message to send. */
    val messageFlow = MutableStateFlow<UiState<List<Any>>>(UiState.Default)

    /** The outcome of a send: true once everything went out, false while shared files upload. */
    val sendState = MutableStateFlow<UiState<Boolean>>(UiState.Default)

    /** Builds the preview of the content for [rooms]; [action] is where the forward came from. */
    fun sendArticleShare(
        text: String?,
        uris: ArrayList<Uri>?,
        rooms: ArrayList<SelectConversationRoom>?,
        action: String?,
        article: RaldeNixArticleShareInfo?,
        account: RaldeNixShareInfo?,
    ) {
        // Runs in viewModelScope on IO, so the work is cancelled when the view model is cleared; a
        // null action becomes an empty string.
        viewModelScope.launch(Dispatchers.IO) {
            loadForwardMessages(rooms, action ?: "", text, article, account, uris)
        }
    }

    /** Sends the content to [rooms], each preceded by the leave message [content] when given. */
    fun sendOfficialAccountShare(
        text: String?,
        uris: ArrayList<Uri>?,
        rooms: ArrayList<SelectConversationRoom>?,
        action: String?,
        content: String,
        article: RaldeNixArticleShareInfo?,
        account: RaldeNixShareInfo?,
    ) {
        // This launch also runs on IO in viewModelScope, and here too a null action is passed as
        // an empty string.
        viewModelScope.launch(Dispatchers.IO) {
            sendForwardMessageToRooms(action ?: "", text, rooms, article, account, uris, content)
        }
    }

    /**
     * The type and extra of a shared item: a file [uri] (image, video or other file by its mime
     * type, with its name and size), an official account article or an official account card.
     * [receiver] is the private room it goes to, null for groups. Null when there is nothing to
     * send.
     */
    fun buildMessage(
        uri: Uri? = null,
        receiver: String? = null,
        articleShareInfo: RaldeNixArticleShareInfo? = null,
        accountShareInfo: RaldeNixShareInfo? = null,
    ): Pair<MessageType, MessageExtra>? {
        // When more than one item is given, the order of these checks sets the type: article
        // first, then account card, then uri.
        if (articleShareInfo != null) {
            return MessageType.OFFICIAL_ACCOUNT_ARTICLE to MessageExtra(articleInfo = articleShareInfo.toJson())
        }
        if (accountShareInfo != null) {
            return MessageType.OFFICIAL_ACCOUNT to MessageExtra(accountInfo = accountShareInfo.toJson())
        }
        // With no article, no card and no uri, there is nothing to send.
        uri ?: return null
        val resolver = AppConfig.getContext().contentResolver
        // An unknown mime type becomes the empty string and so ends up as FILE.
        val mime = resolver.getType(uri) ?: ""
        var name: String? = null
        var size: Long? = null
        // The columns are requested in the order name, size, which is why indices 0 and 1 are
        // read. Only the first row is used, and a null cursor leaves both values null.
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                name = cursor.getString(0)
                size = cursor.getLong(1)
            }
        }
        // For example, image/png gives IMAGE, video/mp4 gives VIDEO and application/pdf gives
        // FILE.
        val type = when {
            mime.startsWith("image") -> MessageType.IMAGE
            mime.startsWith("video") -> MessageType.VIDEO
            else -> MessageType.FILE
        }
        // The name falls back to the uri's last segment, and the size stays null when the query
        // returned no row.
        return type to MessageExtra(fileName = name ?: uri.lastPathSegment, fileSize = size)
    }

    /** Sends one message to the private or group room [roomId]; a group without a stored key gets nothing. */
    fun sendMessage(roomId: String?, roomType: Int, content: String?, type: MessageType, extra: MessageExtra?) {
        // A null room id sends nothing.
        roomId ?: return
        if (roomType == ConversationRoomType.PRIVATE_GROUP.value) {
            // A group room needs its stored group pubkey; without it nothing is sent and no error
            // is raised.
            val groupPubkey = GroupKeyRepo.instance.findByUuid(roomId)?.pubkey ?: return
            ConversationMessageUtils.sendGroupMessage(roomId, groupPubkey, content, type, extra)
        } else {
            // Every room type other than a private group is sent as a private message to roomId.
            ConversationMessageUtils.sendPrivateMessage(roomId, content, type, extra)
        }
    }
}
