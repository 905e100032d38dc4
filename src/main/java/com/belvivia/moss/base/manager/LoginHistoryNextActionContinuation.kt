/*
 * Adds the second value of each pair from fetchFullProfile to the task's subscriptions.
 */
package com.belvivia.moss.base.manager

internal class LoginHistoryNextActionContinuation(private val task: UserProfileSubscriber) {

    suspend fun run() {
        task.fetchFullProfile()?.forEach {
            task.subscriptions?.add(it.second)
        }
    }
}
