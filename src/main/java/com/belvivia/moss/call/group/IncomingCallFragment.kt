package com.belvivia.moss.call.group

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.callui.FragmentIncomingGroupCallBinding
import app.textsize.ChangeNotifier
import app.ui.base.BaseViewModelFragment
import callui.ConversationBinder
import co.torvavel.model.RequestResultWithData
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.call.group.vm.CallChangeListener
import com.belvivia.moss.call.group.vm.IncomingCallVM
import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.CommParams
import com.belvivia.moss.call.telecom.IncomingCallHandler
import com.belvivia.moss.call.ws.CallSocket
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.impl.service.service
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * A ringing group call: who started it and which members are in it, with decline and answer. The
 * call's state comes from the call server through the ChangeNotifier service.
 */
class IncomingCallFragment : BaseViewModelFragment<IncomingCallVM, FragmentIncomingGroupCallBinding>() {

    companion object {
        fun newInstance(groupId: String?, pubkeys: Array<String>?, dailyRoomUrl: String?, dailyRoomId: String?) =
            IncomingCallFragment().apply {
                arguments = bundleOf(
                    "groupId" to groupId,
                    "pubkeys" to pubkeys,
                    "dailyRoomUrl" to dailyRoomUrl,
                    "dailyRoomId" to dailyRoomId,
                )
            }

        /** The call server reported the group call [call] that rings; [current] keeps the latest. */
        @JvmStatic
        fun onGroupCallCreated(fragment: IncomingCallFragment, current: Ref.ObjectRef<*>, call: CreateGroupCall) {
            L.i("CallApp GroupCall IncomingCallFragment onGroupCallCreated() roomId: ${call.roomId}")
            @Suppress("UNCHECKED_CAST")
            (current as Ref.ObjectRef<CreateGroupCall?>).element = call
        }

        /** The result of a call request made for the ringing call in the room [roomUrl]. */
        @JvmStatic
        fun handleRequestResult(roomUrl: String, fragment: IncomingCallFragment, data: RequestResultWithData<*>) {
            L.i("CallApp GroupCall IncomingCallFragment handleRequestResult() $roomUrl: $data")
            if (data.error != null) {
                fragment.activity?.finish()
            }
        }
    }

    private val currentCall = Ref.ObjectRef<CreateGroupCall?>()

    override fun createBinding(): FragmentIncomingGroupCallBinding =
        FragmentIncomingGroupCallBinding.inflate(layoutInflater)

    override fun createViewModel(): IncomingCallVM = IncomingCallVM()

    override fun loadData() {
        val groupId = arguments?.getString("groupId") ?: ""
        L.i("CallApp GroupCall IncomingCallFragment loadData() groupId: $groupId")
        val members = ConversationBinder(binding.incomingCallMembers)
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                if (state is UiState.Success) members.adapter.models = state.data
            }
        }
        val listener = CallChangeListener(
            groupId,
            { call -> onGroupCallCreated(this, currentCall, call as CreateGroupCall) },
            viewModel,
            CallerInfoListener { caller ->
                lifecycleScope.launch {
                    binding.incomingCallCallerName.text = caller.dto.name
                    ImageUtils.loadAvatar(binding.incomingCallCallerAvatar, caller.dto.pubkey, caller.dto.picture)
                }
            },
        )
        viewModel.listener = listener
        ChangeNotifier::class.service()?.addOnChangeListener(listener)
        binding.incomingCallAnswer.setOnClickListener { (activity as? GroupCallActivity)?.answer() }
        binding.incomingCallReject.setOnClickListener { (activity as? GroupCallActivity)?.decline("user declined") }
        IncomingCallHandler.onCallScreenShown()
    }

    /** Tells the call server that the user does not take part in the call. */
    fun decline(reason: String) {
        L.i("CallApp GroupCall IncomingCallFragment decline() reason: $reason")
        IncomingCallHandler.onCallConnected(reason)
        CallSocket.send2(
            CallCmd.LeaveGroupCall,
            CommParams(
                UserProfileManager.getCurrentUser()?.pubkey,
                arguments?.getString("groupId"),
                currentCall.element?.roomId ?: arguments?.getString("dailyRoomId"),
                ConversationRoomType.PRIVATE_GROUP.value,
            )
        )
    }
}
