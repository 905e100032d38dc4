package com.belvivia.moss.wallet.red_packet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Collects the claim state again each time the fragment reaches the CREATED state.
internal suspend fun runOpenPacketLoad(fragment: OpenPacketFragment, orderId: String) =
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) { collectOpenPacketState(fragment, orderId) }
