package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.BurnCountdownListener
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.launch

class ConversationBurnCountdownListener(val viewModel: ConversationVM) : BurnCountdownListener {
    override fun onBurnCountdown(message: BurnCountdownMessage) {
        // Countdowns already at or past burnAt are dropped, so the UI never shows a finished
        // countdown.
        if (message.time >= message.burnAt) {
            return
        }
        viewModel.viewModelScope.launch {
            L.d("burnx onBurnCountdown:${message.toJson()}")
            // Tagged with burnCountdownType so the UI can tell it apart from page emissions on the
            // same flow.
            viewModel.mutableEvents.emit(
                UiState.Success(
                    Triple(viewModel.burnCountdownType, listOf(message), 1)
                )
            )
        }
    }
}
