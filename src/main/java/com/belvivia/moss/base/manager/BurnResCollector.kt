package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.res.BurnRes
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that passes the results of each [BurnRes] to
 * [BurnCountdownManager.updateBurnStates].
 */
internal object BurnResCollector : FlowCollector<BurnRes> {
    override suspend fun emit(value: BurnRes) {
        // Only the results list is passed on; the other fields of BurnRes are ignored.
        BurnCountdownManager.updateBurnStates(value.results)
    }
}
