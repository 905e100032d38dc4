/*
 * Suspends for 200 ms, then dispatches a ConversationQuery with argument 12 through RepoHolder's
 * dispatcher.
 */
package com.belvivia.moss.base.manager

import kotlinx.coroutines.delay
import app.repo.flow.ConversationQuery
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder

internal class DelayedDmDeleteTask() {
    suspend fun run(){
        delay(200)
        RepoHolder.dispatcher.dispatch(ConversationQuery(ConversationRepo.instance, 12))
    }
}
