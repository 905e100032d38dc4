/*
 * Collects the view model's state flow into a SubmitStateCollector, and run suspends while
 * collection continues.
 */
package com.belvivia.moss.wallet.settings.auth

import com.belvivia.moss.wallet.settings.auth.vm.UserAgreementVM

class SubmitCollectJob(private val fragment: UserAgreementFragment) {
    suspend fun run() {
        (fragment.viewModel as UserAgreementVM).state.collect(SubmitStateCollector(fragment))
    }
}
