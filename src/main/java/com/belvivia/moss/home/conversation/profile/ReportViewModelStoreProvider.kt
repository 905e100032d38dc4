/*
 * Hands out the ViewModelStore of the report sheet held by the given provider, read anew on each
 * invoke.
 */
package com.belvivia.moss.home.conversation.profile

import androidx.lifecycle.ViewModelStore

class ReportViewModelStoreProvider(private val provider: ReportFragmentProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return provider.fragment.viewModelStore
    }
}
