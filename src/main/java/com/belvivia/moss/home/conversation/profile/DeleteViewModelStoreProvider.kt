/*
 * Hands out the ViewModelStore of the delete sheet held by the given provider, read anew on each
 * invoke.
 */
package com.belvivia.moss.home.conversation.profile

import androidx.lifecycle.ViewModelStore

class DeleteViewModelStoreProvider(private val provider: DeleteFragmentProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return provider.fragment.viewModelStore
    }
}
