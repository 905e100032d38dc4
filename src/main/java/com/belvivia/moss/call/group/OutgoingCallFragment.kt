package com.belvivia.moss.call.group

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import activitytracker.AppConfig
import app.callui.FragmentOutgoingGroupCallBinding
import app.ui.base.BaseViewModelFragment
import callstate.CallParamsHolder
import callui.CallActionAdapter
import callui.GroupCallMirrorController
import co.torvavel.model.CallState
import co.torvavel.model.RequestResultWithData
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.call.CallApp
import com.belvivia.moss.call.group.vm.OutgoingCallVM
import com.belvivia.moss.call.model.ActionType
import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.CommParams
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.call.model.GroupMemberCall
import com.belvivia.moss.call.telecom.TelecomCallRepository
import com.belvivia.moss.call.util.CallSettings
import com.belvivia.moss.call.ws.CallSocket
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.L
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.utils.grid
import app.audio.preferredAudioRoute
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A group call in progress: the shown member's tile, every member's tile with whether they joined,
 * and the microphone, camera, audio route and hang-up buttons. Started by the caller (the call
 * server creates the call and its room, OutgoingCallVM joins it) or by a member who joins (this
 * screen joins the given room).
 */
class OutgoingCallFragment : BaseViewModelFragment<OutgoingCallVM, FragmentOutgoingGroupCallBinding>() {

    companion object {
        fun newInstance(
            groupId: String?,
            pubkeys: Array<String>?,
            dailyRoomUrl: String?,
            dailyRoomId: String?,
            isOutgoing: Boolean,
        ) = OutgoingCallFragment().apply {
            arguments = bundleOf(
                "groupId" to groupId,
                "pubkeys" to pubkeys,
                "dailyRoomUrl" to dailyRoomUrl,
                "dailyRoomId" to dailyRoomId,
                "isOutgoing" to isOutgoing,
            )
        }

        /**
         * The call server created the group call [call] in [chatId]: it becomes the current call,
         * its room id goes to the screen, and the members get the incoming call push.
         */
        @JvmStatic
        fun onGroupCallCreated(fragment: OutgoingCallFragment, chatId: String, call: CreateGroupCall) {
            L.i("CallApp GroupCall OutgoingCallFragment onGroupCallCreated() chatId: $chatId, roomId: ${call.roomId}")
            fragment.roomId = call.roomId
            AppConfig.currentCall = chatId to call.roomId
            RoomIdResultCoroutine(fragment, call).invokeSuspend()
            fragment.viewModel.pushIncomingCall(chatId, fragment.getPubkeys(), call.roomId)
        }

        /** The result of joining the room [roomUrl] of the group call in [chatId]. */
        @JvmStatic
        fun onJoinResult(roomUrl: String, fragment: OutgoingCallFragment, chatId: String, data: RequestResultWithData<*>) {
            L.i("CallApp GroupCall OutgoingCallFragment onJoinResult() $roomUrl: $data")
            if (data.error != null) {
                fragment.endCall("join failed: ${data.error}")
                return
            }
            CallParamsHolder.commParams = CommParams(
                UserProfileManager.getCurrentUser()?.pubkey, chatId, fragment.roomId,
                ConversationRoomType.PRIVATE_GROUP.value
            )
            fragment.refreshUi()
        }
    }

    /** Who started the call. */
    var caller: GroupMemberCall? = null

    /** The member shown on the large tile: the user, or the member they tapped. */
    var callee: GroupMemberCall? = null

    /** Whether the user's own microphone and camera are off. */
    var mirrorState: Pair<Boolean, Boolean>? = null

    var mirrorController: GroupCallMirrorController? = null

    var actionController: CallActionAdapter? = null

    /** Logs the first remote participant update once. */
    var job: Job? = null

    var roomId: String? = null

    private var ended = false

    private val callListener = OutgoingCallListener(this)

    private val groupId: String get() = arguments?.getString("groupId") ?: ""

    fun getPubkeys(): Array<String>? = arguments?.getStringArray("pubkeys")

    fun callViewModel(): OutgoingCallVM = viewModel

    override fun createBinding(): FragmentOutgoingGroupCallBinding =
        FragmentOutgoingGroupCallBinding.inflate(layoutInflater)

    override fun createViewModel(): OutgoingCallVM = OutgoingCallVM()

    override fun loadData() {
        val isOutgoing = arguments?.getBoolean("isOutgoing", true) ?: true
        val me = UserProfileManager.getCurrentUser()?.pubkey
        roomId = arguments?.getString("dailyRoomId")
        L.i("CallApp GroupCall OutgoingCallFragment loadData() groupId: $groupId, isOutgoing: $isOutgoing")
        viewModel.callClient.addListener(callListener)

        mirrorController = GroupCallMirrorController(binding.groupCallMembers, GroupCalleeSelectListener { member ->
            callee = member as GroupMemberCall
            refreshUi()
        })
        binding.groupCallActionRecycler.grid(4)
        actionController = CallActionAdapter(1, requireActivity(), binding.groupCallActionRecycler).also {
            it.listener = CallActionHandler(this)
            it.adapter.models = listOf(
                ConversationCallAction(ActionType.MIC, true, R.drawable.ic_conversation_call_microphone),
                ConversationCallAction(ActionType.CAMERA, false, R.drawable.ic_conversation_call_video),
                ConversationCallAction(
                    ActionType.SPEAKER, false, R.drawable.ic_conversation_call_speaker,
                    viewModel.callClient.preferredAudioRoute()
                ),
                ConversationCallAction(ActionType.REJECT, true, R.drawable.ic_conversation_call_disable),
            )
        }

        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                if (state is UiState.Success) updateMembers(state.data)
            }
        }
        viewModel.createGroupCall(
            groupId,
            getPubkeys()?.toList(),
            isOutgoing,
            { result ->
                if (result is CreateGroupCall) onGroupCallCreated(this, groupId, result)
                else endCall("the group call was not created")
            },
            GroupCalleeSelectListener { members ->
                @Suppress("UNCHECKED_CAST")
                updateMembers(members as List<GroupMemberCall>)
            },
        )
        // A member who answers or joins goes into the room the call already has.
        if (!isOutgoing) {
            val roomUrl = arguments?.getString("dailyRoomUrl")
            roomId?.let { AppConfig.currentCall = groupId to it }
            CallSocket.send2(
                CallCmd.JoinGroupCall,
                CommParams(me, groupId, roomId, ConversationRoomType.PRIVATE_GROUP.value)
            )
            if (roomUrl != null) {
                viewModel.callClient.join(roomUrl, null, CallSettings.create()) { result ->
                    onJoinResult(roomUrl, this, groupId, result)
                }
            }
        }
    }

    /** Shows [members] as the call's member tiles, keeping what the call already knows of each. */
    private fun updateMembers(members: List<GroupMemberCall>) {
        val known = mirrorController?.adapter?.models?.filterIsInstance<GroupMemberCall>().orEmpty()
        members.forEach { m ->
            known.firstOrNull { it.dto.pubkey == m.dto.pubkey }?.let { old ->
                if (old.participant != null) {
                    m.participant = old.participant
                    m.callState = CallState.joined
                }
            }
        }
        mirrorController?.adapter?.models = members
        val me = UserProfileManager.getCurrentUser()?.pubkey
        if (callee == null || members.none { it.dto.pubkey == callee?.dto?.pubkey }) {
            callee = members.firstOrNull { it.dto.pubkey == me } ?: members.firstOrNull()
        }
        refreshUi()
    }

    /** Redraws the large tile and the member tiles from what the call reports. */
    fun refreshUi() {
        if (view == null) return
        val members = mirrorController?.adapter?.models?.filterIsInstance<GroupMemberCall>().orEmpty()
        val joined = members.count { it.callState == CallState.joined }
        binding.groupCallStatus.text =
            if (joined > 1) "$joined / ${members.size}" else getString(R.string.group_call_waiting)
        callee?.let { binding.calleeView.setGroupMemberCall(true, it) }
        mirrorController?.adapter?.notifyDataSetChanged()
    }

    /** Leaves the group call and closes the screen; later calls do nothing. */
    fun endCall(reason: String) {
        if (ended) return
        ended = true
        L.i("CallApp GroupCall OutgoingCallFragment endCall() reason: $reason")
        CallSocket.send2(
            CallCmd.LeaveGroupCall,
            CommParams(
                UserProfileManager.getCurrentUser()?.pubkey, groupId, roomId,
                ConversationRoomType.PRIVATE_GROUP.value
            )
        )
        CallApp.isCalling = false
        TelecomCallRepository.reset("OutgoingCallFragment $reason")
        activity?.finish()
    }

    override fun onDestroyView() {
        viewModel.callClient.removeListener(callListener)
        super.onDestroyView()
    }
}
