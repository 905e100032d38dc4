/*
 * Coroutine body that sends a direct chat's burn ttl to the server. The chat id comes from
 * Sha256Utils.digestPubkeys over the sender and receiver public keys, and the ttl comes from the
 * given BurnTTLConfig.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.home.data.BurnConfigRepository
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.BurnChatType
import com.belvivia.moss.sdk.model.req.BurnConfigReq
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.BurnTTLConfig
import kotlinx.coroutines.CoroutineScope

class PublishTtlCoroutine2 (
    private val senderPubkey: String,
    private val receiverPubkey: String,
    private val config: BurnTTLConfig
) : suspend (CoroutineScope) -> Unit {

    /**
     * The flow is collected only for its effect: NoOpCollector drops the emitted values, and
     * ApiHttpException errors go to PublishTtlErrorHandler2, which does nothing with them, so the
     * caller gets no result or error back.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // build req & call API
        BurnConfigRepository.updateBurnConfig(
            BurnConfigReq(
                chatType = BurnChatType.DIRECT.value,
                chatId = Sha256Utils.digestPubkeys(senderPubkey, receiverPubkey),
                ttl = config.ttl
            )
        ).catchApiHttpException(PublishTtlErrorHandler2())
            .collect(NoOpCollector)
    }

}
