/*
 * Marks countdown messages as read and, when polling is on, sends queued burn-open requests to the
 * server in groups of up to 100. run first maps message ids through group message extensions. It
 * then adds the results to the shared BurnCountdownManager.pendingQueue and records them there as
 * READ. Only after that does the polling step drain the whole queue, which may still hold entries
 * added by earlier runs.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.data.BurnApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.BurnOpen
import com.belvivia.moss.sdk.model.req.BurnOpenReq
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.model.res.BurnDataRes
import com.belvivia.moss.sdk.model.res.BurnResStatus
import app.repo.flow.GroupMessageExtensionRepo

class AddBurnMessagesRunner(
    private val messages: List<BurnCountdownMessage>,
    private val continuePolling: Boolean
) {

    suspend fun run() {
        if (messages.isNotEmpty()) {
            // distinctBy keeps the first message for each msgId, so a repeated id is queued once.
            val uniqueMessages = messages
                .distinctBy { it.msgId }
                .toList()
            val mappedGroupMessages =
                GroupMessageExtensionRepo.instance.queryGroupMessageExtensionByEventIds(
                    uniqueMessages.map { it.msgId })
                    ?.associate { it.rumorId to it.giftWrapperId }


            // Swaps a rumor id for its gift wrapper id when the extension query found one;
            // otherwise, or when the query returned null, the id is kept as given.
            fun id(rumorId: String): String {
                return mappedGroupMessages?.get(rumorId)
                    ?: rumorId
            }

            val pendingMessages = uniqueMessages
                .map { message ->
                    BurnOpen(id(message.msgId), burnAt = message.burnAt)
                }
                .filter { it.id.isNotEmpty() }

            BurnCountdownManager.pendingQueue.addAll(pendingMessages)

            // 计算读取
            val resList = mutableListOf<BurnDataRes>()

            pendingMessages.forEach { open ->
                resList.add(
                    BurnDataRes(
                        id = open.id,
                        status = BurnResStatus.READ.value,
                        open.burnAt
                    )
                )
            }

            BurnCountdownManager.updateBurnStates(resList)

        }

        if (!continuePolling) {
            return
        }

        val queue = BurnCountdownManager.pendingQueue
        if (queue.isEmpty()) {
            return
        }

        // chunked copies the queue into new lists up front, so removing a batch's ids inside the
        // loop doesn't change later batches; 250 queued entries give batches of 100, 100 and 50,
        // sent one after another.
        val batches = queue.chunked(100)
        batches.forEach { batch ->
            val burnOpenReq = BurnOpenReq(
                messages = batch
            )
            BurnCountdownManager.removeByIds(batch.map { it.id })
            BurnApi.burnOpen(burnOpenReq)
                .catchApiHttpException { BurnOpenFailureHandler(burnOpenReq).handle(it) }
                .collect(BurnResCollector)
        }
    }
}
