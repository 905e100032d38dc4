package com.belvivia.moss.home.conversation

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val fragmentProvider: FragmentProvider) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        // This uses the store of the provider's fragment, so view models are scoped to that
        // VoiceFragment.
        return fragmentProvider.fragment.viewModelStore
    }
}
