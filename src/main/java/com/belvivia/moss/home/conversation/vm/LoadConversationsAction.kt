/*
 * Fetches conversations for the view model's pubkey from a timestamp on the IO dispatcher, feeding
 * results to ConversationPageCollector and routing database exceptions to
 * LoadConversationListCollector.
 */
package com.belvivia.moss.home.conversation.vm

import app.repo.flow.ConversationRepo
import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal class LoadConversationsAction(
    private val vm: ConversationVM,
    private val timestamp: Long,
    private val position: Int,
    private val refresh: Boolean
) {

    suspend fun run() {
        val repo = ConversationRepo.instance
        val pk = vm.pubkey
        // Only this flag, not the position, reaches the repo query.
        val samePage = position == vm.currentPosition
        val flow = repo.getConversationsAsPage(pk, timestamp, samePage)
            .flowOn(Dispatchers.IO)
        val collector = ConversationPageCollector(position, timestamp, vm, refresh)
        flow.catchDBException(LoadConversationListCollector(vm)).collect(collector)
    }
}
