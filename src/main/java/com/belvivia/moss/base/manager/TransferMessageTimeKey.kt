/*
 * Supplies the transfer message checkpoint: the createdAt of the conversation that runSafely
 * returns for a ConversationQuery with argument 10, or 0 when there is none or createdAt is null.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.Conversation
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationQuery
import app.repo.flow.ConversationRepo

internal object TransferMessageTimeKey : SyncCheckpoint("transfer_message_key") {

    override fun getInterval(): Long {
        val conversation = BaseRepo.runSafely(ConversationQuery(ConversationRepo.instance, 10))
        var lastTime = 0L
        if (conversation != null) {
            lastTime = (conversation as Conversation).createdAt ?: 0L
        }
        return lastTime
    }

}
