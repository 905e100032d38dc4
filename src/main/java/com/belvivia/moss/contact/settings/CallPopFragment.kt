/*
 * Dialog offering a call to the contact named in its arguments. Voice and video both go through
 * call, which closes the dialog. It then either shows a toast when calling is blocked or routes to
 * the call screen with the pubkey and the call type's value.
 */
package com.belvivia.moss.contact.settings

import android.os.Bundle
import android.view.View
import app.binding.contact.CallPopBinding
import app.ui.base.BaseDialogFragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.nostr.model.CallType
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig

/**
 * Call choice of a contact's profile: a voice or a video call to the "pubkey" argument, or cancel.
 */
class CallPopFragment : BaseDialogFragment<CallPopBinding>() {

    override fun createBinding(): CallPopBinding = CallPopBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.voice.setOnClickListener { call(CallType.VOICE) }
        binding.video.setOnClickListener { call(CallType.VIDEO) }
        binding.cancel.setOnClickListener { dismiss() }
    }

    private fun call(type: CallType) {
        // The dialog is dismissed first, so it closes whether or not the call goes ahead.
        dismiss()
        // Blocked calls stop here with a toast before any routing.
        if (AppConfig.isCallFeatureBlocked()) {
            Toaster.show(R.string.video_call_toast_feature_block)
            return
        }
        // Without arguments, the pubkey extra is null.
        Router.with(requireActivity()).host("call").path("/")
            .putString("pubkey", arguments?.getString("pubkey"))
            .putString("type", type.value)
            .forward()
    }
}
