/*
 * Runs LoadDataCollectJob through repeatOnLifecycle(CREATED). Collection restarts whenever the
 * fragment reaches CREATED and is cancelled below that state, and run returns only once the
 * lifecycle is destroyed.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.wallet.model.WalletServiceAgreementData
import kotlin.jvm.internal.Ref

class LoadDataLaunch(private val fragment: UserAgreementFragment, private val listHolder: Ref.ObjectRef<List<Int>>) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                LoadDataCollectJob(fragment, listHolder).run()
            }
    }
}
