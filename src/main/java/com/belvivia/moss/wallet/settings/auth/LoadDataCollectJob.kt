/*
 * Collects the view model's events flow into a LoadStateCollector. run suspends for as long as
 * collection lasts, so it must run in a coroutine.
 */
package com.belvivia.moss.wallet.settings.auth

import com.belvivia.moss.wallet.model.WalletServiceAgreementData
import com.belvivia.moss.wallet.settings.auth.vm.UserAgreementVM
import kotlin.jvm.internal.Ref

class LoadDataCollectJob(private val fragment: UserAgreementFragment, private val listHolder: Ref.ObjectRef<List<Int>>) {
    suspend fun run() {
        (fragment.viewModel as UserAgreementVM).events.collect(LoadStateCollector(fragment, listHolder))
    }
}
