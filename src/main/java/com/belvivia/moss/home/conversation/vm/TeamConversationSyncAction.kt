/*
 * Collects the latest-item flow for a conversation id on the IO dispatcher into
 * LatestTeamMessageCollector; database exceptions get an empty handler, so no error is emitted.
 */
package com.belvivia.moss.home.conversation.vm

import app.repo.flow.ConversationRepo
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.schema.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal class TeamConversationSyncAction(private val conversation: Conversation, private val vm: TeamVM) {

    suspend fun run() {
        val flow = ConversationRepo.instance.getLatestItemFlow(conversation.id)
            .flowOn(Dispatchers.IO)
            .catchDBException { }
        flow.collect(LatestTeamMessageCollector(vm))
    }
}
