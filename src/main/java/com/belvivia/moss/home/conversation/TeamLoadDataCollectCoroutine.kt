/*
 * Collects the team view model's messages flow, passing each state to TeamStateCollector.
 */
package com.belvivia.moss.home.conversation

class TeamLoadDataCollectCoroutine(private val fragment: TeamConversationFragment) {
    suspend fun run() {
        fragment.viewModel.messagesFlow.collect(TeamStateCollector(fragment))
    }
}
