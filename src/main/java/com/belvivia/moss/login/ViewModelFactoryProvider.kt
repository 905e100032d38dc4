/*
 * Supplies the view model store of the RegisterActivity held by the given provider.
 */
package com.belvivia.moss.login

import androidx.lifecycle.ViewModelStore

class ViewModelFactoryProvider(
    val provider: ViewModelOwnerProvider,
) : () -> ViewModelStore {
    override fun invoke() = provider.activity.viewModelStore
}
