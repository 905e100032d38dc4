/*
 * Handles text frames from the call socket for an outgoing group call in one chat. Each frame is
 * first parsed only for its command and success flag, then parsed again from the same text with
 * the payload type that command carries. A successful CreateGroupCall joins the returned room
 * through the view model's call client and reports the call; a failed one shows the server's toast
 * and reports null. A successful NotifyCallState rebuilds the member list for this chat and hands
 * it to onMembersLoaded.
 */
package com.belvivia.moss.call.group.vm

import androidx.camera.core.processing.h_2
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.util.ToastUtils
import com.belvivia.moss.call.group.GroupCalleeSelectListener
import com.belvivia.moss.call.model.CallCheck
import com.belvivia.moss.call.model.GroupMemberCall
import com.belvivia.moss.call.model.NotifyCallState
import com.belvivia.moss.call.model.SocketResult
import com.belvivia.moss.call.model.SocketResultCmd
import com.belvivia.moss.call.util.CallSettings
import com.belvivia.moss.call.ws.CallSocketListener
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import co.torvavel.model.CallState
import app.repo.flow.GroupMemberRepo
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import co.torvavel.model.RequestListenerWithData
import co.torvavel.model.CallJoinData

class CallSocketResultListener(
    val onResult: (Any?) -> Any?,
    val vm: OutgoingCallVM,
    val chatId: String,
    val onMembersLoaded: GroupCalleeSelectListener,
) : CallSocketListener {

    override fun onOpen() {
    }

    override fun onMessage(text: String) {
        L.i("CallApp GroupCall OutgoingCallVM CallSocketResultListener onMessage() text: $text")
        // A frame that fails to parse yields null, which falls to the empty else branch, so bad
        // input is logged and dropped.
        val base:SocketResultCmd? = try {
            MoshiUtil.moshiBuild.adapter(SocketResultCmd::class.java).fromJson(text)
        }catch (e: Exception){
            L.e(e)
            null
        }
        when (base?.cmd) {
            "CreateGroupCall" -> {
                if (base.isSuccess) {
                    // If this parse fails, result is null, so no join happens and onResult is not
                    // called for this frame.
                    val result:SocketResult<CreateGroupCall>? = try {
                        MoshiUtil.moshiBuild.adapter<SocketResult<CreateGroupCall>>(Types.newParameterizedType(SocketResult::class.java, CreateGroupCall::class.java)).fromJson(text)
                    }catch (e: Exception){
                        L.e(e)
                        null
                    }
                    result?.data?.let { c ->
                        vm.viewModelScope.launch {
                            L.i("CallApp GroupCall DailyLog OutgoingCallVM join start() dailyRoomUrl: ${c.dailyRoomUrl}")
                            vm.callClient.join(
                                c.dailyRoomUrl,
                                null,
                                CallSettings.create(),
                                // join result listener
                                h_2(onResult, chatId, c, 6) as RequestListenerWithData<CallJoinData>,
                            )
                            // onResult receives the created call once join returns, separately
                            // from the join listener above, which is also given onResult.
                            onResult.invoke(c)
                        }
                    }
                } else {
                    val result:SocketResult<CallCheck>? = try {
                        MoshiUtil.moshiBuild.adapter<SocketResult<CallCheck>>(Types.newParameterizedType(SocketResult::class.java, CallCheck::class.java)).fromJson(text)
                    }catch (e: Exception){
                        L.e(e)
                        null
                    }
                    result?.data?.let { r ->
                        ToastUtils.showToastByKey(r.toastKey)
                    }
                    // Called with null on every unsuccessful CreateGroupCall, even when the error
                    // payload cannot be parsed and no toast is shown.
                    onResult.invoke(null)
                }
            }

            "NotifyCallState" -> {
                // Unsuccessful NotifyCallState frames are ignored.
                if (base.isSuccess) {
                    val result:SocketResult<NotifyCallState>? = try {
                        MoshiUtil.moshiBuild.adapter<SocketResult<NotifyCallState>>(Types.newParameterizedType(SocketResult::class.java, NotifyCallState::class.java)).fromJson(text)
                    }catch (e: Exception){
                        L.e(e)
                        null
                    }
                    result?.data?.let { c ->
                        c.group.forEach { creator->
                            if (creator.chatId != chatId){
                                return@forEach
                            }
                            val members = GroupMemberRepo.DEFAULT.listMembers(chatId)
                            // Keyed by pubkey, so if a pubkey appears twice the later status wins;
                            // a null member status gives an empty map and no member is kept.
                            val pubkeys = creator.memberStatus?.associateBy { it.pubkey } ?: emptyMap()
                            val data:MutableList<GroupMemberCall> = mutableListOf()
                            // Kept members stay in listMembers order; a null result gives an empty
                            // list.
                            members?.forEach { m->
                                if (m.pubkey !in pubkeys.keys){
                                    return@forEach
                                }
                                // Example: a member whose status is "calling" is marked joined;
                                // any other status, or none, gives initialized.
                                data += GroupMemberCall(
                                    dto = m,
                                    callState = if (pubkeys[m.pubkey]?.status == "calling"){ CallState.joined} else CallState.initialized
                                )
                            }
                            // The callback is delivered from a coroutine in the view model's scope
                            // rather than directly from the socket callback.
                            vm.viewModelScope.launch {
                                onMembersLoaded.invoke(data)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
