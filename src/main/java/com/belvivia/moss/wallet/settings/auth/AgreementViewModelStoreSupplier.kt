/*
 * Supplies the view model store of the fragment held by the provider, read again on each call.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.lifecycle.ViewModelStore

class AgreementViewModelStoreSupplier(
  val provider: AgreementFragmentProvider,
) : () -> ViewModelStore {
  public override fun invoke(): ViewModelStore = provider.fragment.viewModelStore
}
