package com.belvivia.moss.home.conversation

import app.ui.base.BaseLazyViewModelFragment

class FragmentProvider(val fragment: VoiceFragment) :
    () -> BaseLazyViewModelFragment<*, *> {
    /**
     * It always returns the same VoiceFragment it was built with.
     */
    override operator fun invoke() = fragment
}
