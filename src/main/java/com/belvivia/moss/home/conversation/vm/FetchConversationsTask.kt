/*
 * Picks the query start time and queues a conversation fetch on DbExecutor; the result goes to a
 * mode 0 ConversationListMerger.
 */
package com.belvivia.moss.home.conversation.vm

import app.repo.flow.ConversationRepo
import repo.DbExecutor
import app.repo.flow.GroupMemberTask

class FetchConversationsTask(
    private val useProvidedTime: Boolean,
    private val timestamp: Long,
    private val vm: ConversationVM,
    private val pageSize: Int,
    private val items: MutableList<Any?>?,
) : () -> Unit
{
    override fun invoke()
    {
        val queryTime = if (useProvidedTime) {
            timestamp
        } else {
            // Without a provided time, the query starts from the last loaded item's createdAt, or
            // from 0 when there is none.
            vm.lastItem?.createdAt ?: 0L
        }

        DbExecutor.instance.execute(
            GroupMemberTask(
                collector = ConversationListMerger(vm, pageSize, items),
                repo = ConversationRepo.instance,
                pubkey = vm.pubkey,
                start = queryTime
            )
        )
    }
}
