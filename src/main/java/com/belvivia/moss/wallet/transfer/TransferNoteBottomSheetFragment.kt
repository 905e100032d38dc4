/*
 * Bottom sheet for typing a transfer note. When the view is created it reads the wallet config
 * once, uses it to set the input's character counter, and fills the input from the "note"
 * argument. Confirm clicks go to TransferLambdaDispatcher, which receives that same config object.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.belvivia.moss.wallet.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.wallet.databinding.TransferNoteSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Edits the transfer's note, up to the wallet config's transferNoteMax characters. Done sends the
 * note to the transfer page (TransferLambdaDispatcher case 0); cancel closes the sheet.
 */
class TransferNoteBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: TransferNoteSheetBinding? = null

    /**
     * Non-null access to _binding. It throws if read before onCreateView or after onDestroyView,
     * so click actions must not outlive the view.
     */
    val binding: TransferNoteSheetBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TransferNoteSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = RemoteConfigUtils.walletConfig
        // counterMaxLength only drives the Material counter display. It does not by itself stop
        // longer text from being typed.
        binding.inputLayout.counterMaxLength = config.transferNoteMax
        // A missing arguments bundle or an absent "note" key gives an empty field instead of null.
        binding.input.setText(arguments?.getString("note").orEmpty())
        binding.confirmButton.setClickAction { TransferLambdaDispatcher(0, this, config).invoke(it) }
        binding.cancelButton.setClickAction { TransferClickHandler(this, 6).invoke(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy while the fragment
        // instance itself lives on.
        _binding = null
    }
}
