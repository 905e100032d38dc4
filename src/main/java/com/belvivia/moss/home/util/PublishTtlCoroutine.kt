/*
 * Sends a group's burn TTL to the server as a group-type BurnConfigReq and suspends until the
 * update flow ends, dropping every emitted value through DiscardingFlowCollector.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.BurnChatType
import com.belvivia.moss.sdk.model.req.BurnConfigReq
import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import com.belvivia.moss.home.data.BurnConfigRepository

suspend fun publishTtlCoroutine(
    groupId: String,
    config: BurnTTLConfig,
) {

    val request = BurnConfigReq(BurnChatType.GROUP.value, groupId, config.ttl)

    // API 错误被忽略
    BurnConfigRepository.updateBurnConfig(request).catchApiHttpException { }
        .collect(DiscardingFlowCollector)

}
