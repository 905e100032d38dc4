/*
 * Shows one red packet as a dialog and lets the user claim it. The note and tip come from the
 * arguments and string resources. runOpenPacketLoad starts in the fragment's lifecycleScope with
 * the packet's id, and the open button asks OpenPacketVM to claim it.
 * showGrabTheRedEnvelopeExpired and grabEmpty later rewrite the tip. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.belvivia.moss.wallet.red_packet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.OpenPacketBinding
import com.belvivia.moss.wallet.red_packet.vm.OpenPacketVM
import kotlinx.coroutines.launch

/**
 * Opens a red packet ("orderId") sent in a chat: the sender's note and the open button; an opened
 * packet shows its detail, an expired or emptied one says so (OpenPacketStateCollector).
 */
class OpenPacketFragment : DialogFragment() {

    private var binding: OpenPacketBinding? = null

    /**
     * Throws when read outside the view's lifetime, since binding is null then.
     */
    val currencyBinding: OpenPacketBinding
        get() = binding!!

    val viewModel: OpenPacketVM by lazy { ViewModelProvider(this)[OpenPacketVM::class.java] }

    /** Where the opened state of packets is kept; none here. */
    val prefs: android.content.SharedPreferences? = null

    /**
     * An empty string when the argument is missing; it is read anew on each use.
     */
    private val orderId: String
        get() = arguments?.getString("orderId").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OpenPacketBinding.inflate(inflater, container, false)
        return currencyBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currencyBinding.tvNote.text = arguments?.getString("note").orEmpty()
        currencyBinding.tvTip.text = getStr(R.string.crypto_wallet_grp_open_packet_tip)
        lifecycleScope.launch { runOpenPacketLoad(this@OpenPacketFragment, orderId) }
        currencyBinding.btnOpen.setOnClickListener {
            // Turned off before the claim so that further taps send no second claim.
            it.isClickable = false
            viewModel.open(orderId)
        }
    }

    fun showGrabTheRedEnvelopeExpired(orderId: String) {
        currencyBinding.tvTip.text = getStr(R.string.crypto_wallet_grp_packet_expired_tip)
    }

    fun grabEmpty(orderId: String) {
        currencyBinding.tvTip.text = getStr(R.string.crypto_wallet_grp_packet_empty_tip)
        ImageUtils.hide(currencyBinding.btnOpen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be freed while the dialog fragment itself lives on.
        binding = null
    }
}
