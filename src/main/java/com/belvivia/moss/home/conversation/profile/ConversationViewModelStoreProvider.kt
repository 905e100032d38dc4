package com.belvivia.moss.home.conversation.profile

import androidx.lifecycle.ViewModelStore

// Store producer for the activity's view models.
class ConversationViewModelStoreProvider(val activityProvider: ConversationActivityProvider) : () -> ViewModelStore {
    /**
     * Reads the store on each call, from the activity held by the provider.
     */
    override fun invoke(): ViewModelStore = activityProvider.activity.viewModelStore
}
