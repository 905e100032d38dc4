/*
 * Restarts SubmitCollectJob each time the fragment reaches CREATED and cancels it below that
 * state.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class SubmitLaunch(private val fragment: UserAgreementFragment) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                SubmitCollectJob(fragment).run()
            }
    }
}
