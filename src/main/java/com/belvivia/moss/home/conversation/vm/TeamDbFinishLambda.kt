/*
 * Queries team messages from the first event's time onward, hands them reversed to the view
 * model's collectPage, and may then ask for another load of 20.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.res.TeamMessage
import com.belvivia.moss.sdk.model.schema.Conversation
import app.repo.flow.ConversationRepo
import repo.ConversationRepoQuery
import repo.DbTasks

// Runs when the database has finished loading: refreshes the page if [teamMessages] ends at [conversation].
internal class TeamDbFinishLambda(
    private val conversation: Conversation,
    private val teamMessages: List<TeamMessage>,
    private val viewModel: TeamVM
) {
    suspend operator fun invoke() {
        val seq = conversation.id
        // teamMessages must not be empty, because last() and first() throw on an empty list.
        val lastSeq = teamMessages.last().seq
        if (seq != lastSeq) {
            return
        }
        val repo = ConversationRepo.instance
        val roomId = viewModel.roomId
        // One is added to the first event's createdAt before querying, so 1000 becomes 1001.
        val createdAtSec = teamMessages.first().event.createdAt + 1L
        val opt = DbTasks.execute(ConversationRepoQuery(repo, roomId, createdAtSec, 1)) as List<TeamMessage>?
        opt ?: return
        val messages = opt.asReversed().toMutableList()
        viewModel.collectPage(messages, viewModel.pageIndex, opt.size)
        // Another load is requested only when the view model holds items and its first item's id
        // matches no seq in this batch.
        if (!viewModel.items.isNullOrEmpty() &&
            teamMessages.none { it.seq == viewModel.items?.first()?.id }
        ) {
            viewModel.loadMessages(viewModel.roomId, false, 2, 20, viewModel.items)
        }
    }
}
