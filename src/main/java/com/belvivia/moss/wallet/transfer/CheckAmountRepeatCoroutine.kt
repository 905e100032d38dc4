/*
 * Feeds the view model's check-amount state to a CheckAmountStateCollector while the activity is
 * at least CREATED, restarting collection on each return.
 */
package com.belvivia.moss.wallet.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun checkAmountRepeat(activity: TransferActivity){
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        activity.viewModel.checkAmountState.collect(
            CheckAmountStateCollector<Any?>(activity)
        )
    }
}
