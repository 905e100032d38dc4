/*
 * The sheet fills its message with the relay address and wires cancel and confirm to
 * RelayDisconnectClickListener with codes 0 and 1. The outcome is held in the confirmed field,
 * which only onDismiss reads, so the action runs after the sheet has closed.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.ui.base.BaseBottomSheetDialog
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.my.databinding.FragmentRelayDisconnectBinding

/**
 * Asks before a relay (argument "relay") is taken out of use; [onConfirm] runs once the sheet
 * closes after the user confirmed.
 */
class RelayDisconnectPopUpFragment(private val onConfirm: () -> Unit = {}) : BaseBottomSheetDialog<FragmentRelayDisconnectBinding>() {

    @JvmField
    var confirmed: Boolean = false

    override fun createBinding() = FragmentRelayDisconnectBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An absent "relay" argument puts an empty string into the message instead of failing.
        binding.relayDisconnectContent.text = getString(R.string.relays_disconnect_popup_content, arguments?.getString("relay").orEmpty())
        binding.relayDisconnectCancel.setOnClickListener(RelayDisconnectClickListener(this, 0))
        binding.relayDisconnectConfirm.setOnClickListener(RelayDisconnectClickListener(this, 1))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing without confirmation runs nothing; onConfirm runs at most once per dismissal.
        if (confirmed) onConfirm()
    }
}
