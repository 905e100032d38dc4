/*
 * Collects like events from a flow and applies each one to the activity's current adapter and user
 * through MomentsUtil.updateLike.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.util.MomentsUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到点赞数据后，更新列表的点赞状态
 */
internal class MomentsRealLikeCollector<T>(val activity: MomentsSquareActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = value as MomentsRealLikeData
        // Events that arrive while controller is null are dropped.
        activity.controller?.let { MomentsUtil.updateLike(it.adapter,data, it.user) }
    }
}
