package com.belvivia.moss.base.manager

import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.util.L
import java.util.concurrent.ConcurrentLinkedDeque
import activitytracker.AppConfig

abstract class LoginTask(user: User) : UserScopedManager(user) {

    var taskName: String? = null
    var observerKey: String? = null
    var subscriptions: ConcurrentLinkedDeque<String>? = null
    var hasHistory = false
    var pubkeys: ConcurrentLinkedDeque<String>? = null

    open fun onFinished() {}

    /**
     * Order matters: unsubscribe and remove the observer before onFinished and the completion
     * callback, so no late events reach a finished task.
     */
    fun finish() {
        NostrClient.unsubscribe(subscriptions)
        L.d("$taskName login task next by complete. $taskName is finish. not has history:$hasHistory")
        MossNostrObservable.removeListenerById(observerKey)
        onFinished()
        onFinish()
    }


    companion object {

        /**
         * Callbacks are set before fetching so results arriving during the fetch can reach them.
         */
        suspend fun runAndCollect(
            task: ProfileLoginTask,
            onComplete: () -> Unit,
            onUpdate: () -> Unit
        ) {
            task.onFinish = onComplete
            task.onUpdate = onUpdate

            AppConfig.prepare()
            // Requires subscriptions to be set beforehand; a null deque throws here. A null fetch
            // result adds nothing.
            task.fetchFullProfile()?.let { results ->
                results.forEach { (_, subscriptionId) ->
                    task.subscriptions!!.add(subscriptionId)
                }
            }
        }
    }
}
