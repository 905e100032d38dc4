/*
 * Each time it is invoked, returns the fragment's ViewModelStore, read through the
 * FragmentProvider.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as Action

class ViewModelStoreProvider(private val provider: FragmentProvider) : Action<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return provider.fragment.viewModelStore
    }
}
