/*
 * Returns the view model store of the owner's fragment, read anew on every invoke.
 */
package com.belvivia.moss.my.settings

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(
    val owner: DeleteAccountFragmentProvider
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.fragment.viewModelStore
}
