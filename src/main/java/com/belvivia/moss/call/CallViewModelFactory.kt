package com.belvivia.moss.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the call screen's view model.
 */
class CallViewModelFactory(private val activity: ConversationCallActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CallViewModel() as T
}
