package com.belvivia.moss.wallet.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collection starts when the activity reaches STARTED and is cancelled below it, restarting on
 * return.
 */
suspend fun loadFeeRepeat(activity: TransferActivity){
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A new collector is made on each restart.
        activity.viewModel.feeState.collect(FeeStateCollector<Any?>(activity))
    }
}
