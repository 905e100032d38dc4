/*
 * Drives the caller's side of a group call. createGroupCall registers a CallSocketResultListener
 * on the call socket, optionally sends a CreateGroupCall command with the member pubkeys plus the
 * current user's, and starts background work for the chat; socket replies then flow through the
 * listener into onResult and onMembersLoaded. pushIncomingCall sends a push notification about the
 * call to the given pubkeys. Clearing the view model removes the registered listener.
 */
package com.belvivia.moss.call.group.vm

import androidx.lifecycle.viewModelScope
import co.torvavel.settings.FacingModeUpdate
import com.belvivia.moss.base.firebase.FirebaseNotifier
import com.belvivia.moss.base.firebase.model.IOSVoipData
import com.belvivia.moss.base.firebase.model.PushCallExtra
import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.call.group.GroupCalleeSelectListener
import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.CommParams
import com.belvivia.moss.call.model.GroupMemberCall
import com.belvivia.moss.call.ws.CallSocket2
import com.belvivia.moss.sdk.nostr.model.CallType
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.toJson
import melsator.MelsaTorManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repo.flow.GroupMetadataRepo
import app.viewmodel.StateViewModel

class OutgoingCallVM : StateViewModel<List<GroupMemberCall>>() {
    var resultListener: CallSocketResultListener? = null
    val callClient = MelsaTorManager.getInstance().configureClient()
    var facingMode: FacingModeUpdate? = FacingModeUpdate.user

    /**
     * Fixed for the life of this view model, so the create request and the push's iOS data carry
     * the same client id.
     */
    val clientId: String = UUID.randomUUID().toString()


    fun createGroupCall(
        chatId: String,
        members: List<String>?,
        shouldCreate: Boolean?,
        onResult: (Any?) -> Any?,
        onMembersLoaded: GroupCalleeSelectListener
    ) {
        // The listener is registered before the command is sent, so a reply that arrives quickly
        // still finds it.
        val listener =
            CallSocketResultListener(onResult, this@OutgoingCallVM, chatId, onMembersLoaded)
        this.resultListener = listener
        CallSocket2.listeners += listener
        val pubkey = UserProfileManager.getCurrentUser()?.pubkey
        // Copied so adding the current user leaves the passed-in list unchanged; when members is
        // null this stays null and the current user is not added either.
        val memberPubkeys: MutableList<String>? = members?.toMutableList()
        if (pubkey != null) {
            memberPubkeys?.add(pubkey)
        }
        // A null shouldCreate counts as false: no command is sent, but the listener and the
        // background work below still start.
        if (shouldCreate == true) {
            CallSocket2.send2(
                CallCmd.CreateGroupCall,
                CommParams(
                    callerPubkey = pubkey,
                    chatId = chatId,
                    callType = "",
                    chatType = ConversationRoomType.PRIVATE_GROUP.value,
                    clientId = clientId,
                    memberPubkeys = memberPubkeys
                )
            )
        }
        this.viewModelScope.launch(Dispatchers.IO) {
            createGroupCallWork(chatId, this@OutgoingCallVM, members, pubkey)
        }
    }

    override fun onCleared() {
        resultListener?.let { CallSocket2.removeListener(it) }
    }


    fun pushIncomingCall(
        chatId: String?,
        pubkeys: Array<String>?,
        callId: String?,
    ) {
        // Without a chat id or call id nothing is sent.
        if (chatId == null || callId == null) {
            return
        }
        // No push is sent when there is no current user.
        UserProfileManager.getCurrentUser()?.let { user ->
            FirebaseNotifier.sendMessage(
                PushMessage(
                    type = MessageType.CALL.value,
                    chatType = ConversationRoomType.PRIVATE_GROUP.value,
                    chatId = chatId,
                    username = user.showName,
                    content = user.showName,
                    messageId = callId,
                    extra = PushCallExtra(
                        callerId = 0L,
                        callId = callId,
                        type = CallType.GROUP.value
                    ).toJson(),
                    groupName = GroupMetadataRepo.instance.queryGroup(chatId)?.groupName() ?: "",
                    memberPubkeys = pubkeys?.toList(),
                    fromClient = true,
                    iosVoipData = IOSVoipData(
                        clientId = clientId,
                        callerPubkey = UserProfileManager.getCurrentUser()?.pubkey ?: ""
                    ).toJson()
                )
            )
        }
    }
}
