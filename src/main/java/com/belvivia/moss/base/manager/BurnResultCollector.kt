/*
 * Collects each burn query response, passes its results to BurnCountdownManager.resolveRumorIds,
 * and then passes the same results to the success action.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.res.BurnRes
import kotlinx.coroutines.flow.FlowCollector

/**
 * 采集查询焚毁到期时间数据
 */
internal class BurnResultCollector<T : BurnRes>(
    private val onSuccess: CheckAction
) : FlowCollector<T> {
    override suspend fun emit(id: T) {
        val burnRes = id as BurnRes
        val results = burnRes.results
        BurnCountdownManager.resolveRumorIds(results)
        onSuccess.invoke(results)
    }
}
