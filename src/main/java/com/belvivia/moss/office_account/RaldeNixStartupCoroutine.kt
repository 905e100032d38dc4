/*
 * Dispatches a ChatReadAction, built from AppConfig.readTime() and the shared ConversationRoomRepo
 * instance, through RepoHolder's dispatcher.
 */
package com.belvivia.moss.office_account

import activitytracker.AppConfig
import app.repo.flow.ChatReadAction
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.RepoHolder

class RaldeNixStartupCoroutine() {
    fun run() {
        RepoHolder.dispatcher.dispatch(
            ChatReadAction(
                AppConfig.readTime(),
                ConversationRoomRepo.instance,
            ),
        )
    }
}
