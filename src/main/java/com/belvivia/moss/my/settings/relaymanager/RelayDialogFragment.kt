/*
 * Both buttons use DismissDialogClickListener, with code 0 for cancel and 1 for confirm. The
 * confirmed field is the only state they share with onDismiss. onDismiss posts the result however
 * the dialog closes, so a back press or an outside tap reports false unless confirmed was set
 * earlier.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui.base.BaseDialogFragment
import com.belvivia.moss.my.databinding.FragmentRelayDialogBinding

/**
 * A question about a relay (argument "content") to confirm or cancel. On closing it reports
 * under "relay_dialog_request_key" whether it was confirmed.
 */
class RelayDialogFragment : BaseDialogFragment<FragmentRelayDialogBinding>() {

    @JvmField
    var confirmed: Boolean = false

    override fun createBinding() = FragmentRelayDialogBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "content" argument shows empty text instead of failing.
        binding.relayDialogContent.text = arguments?.getString("content").orEmpty()
        binding.relayDialogCancel.setOnClickListener(DismissDialogClickListener(this, 0))
        binding.relayDialogConfirm.setOnClickListener(DismissDialogClickListener(this, 1))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result is sent on every dismissal, so a listener on this key gets one answer each
        // time the dialog closes.
        setFragmentResult("relay_dialog_request_key", bundleOf("confirmed" to confirmed))
    }
}
