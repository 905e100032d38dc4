/*
 * Queries the burn state of messages in batches of 20, optionally first mapping the rumor IDs to
 * gift wrap IDs, and passes each response to BurnCountdownManager and to the optional callback.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.BurnStatusReq
import com.belvivia.moss.base.data.BurnApi
import app.repo.flow.GroupMessageExtensionRepo

/**
 * 分批（每批 20 条）向服务器查询消息的焚毁状态
 * @param rumorIds 消息的 rumor ID 列表
 * @param getGiftIds 是否先将 rumor ID 转换为 gift wrap ID
 * @param roomViewModel 接收焚毁状态的回调
 */
internal suspend fun syncBurnState(
    rumorIds: List<String>?,
    getGiftIds: Boolean,
    roomViewModel: ((Any?) -> Unit)?,
) {
    if (rumorIds == null) return
    // Batches run one after another, each collected before the next starts; 45 IDs give batches of
    // 20, 20 and 5.
    rumorIds.chunked(20).forEach { rumorIdsChunk ->
        val giftWrapIds = if (getGiftIds) {
            GroupMessageExtensionRepo.instance.queryGiftWrapperIds(
                rumorIdsChunk
            )
        } else rumorIdsChunk.toMutableList()
        // A batch whose lookup yields no IDs sends no request.
        if (!giftWrapIds.isNullOrEmpty()) {
            val req = BurnStatusReq(giftWrapIds)
            BurnApi.queryBurnStatus(req)
                .catchApiHttpException { }
                .collect { res ->
                    BurnCountdownManager.updateBurnStates(res.results)
                    roomViewModel?.invoke(res.results)
                }
        }
    }
}
