/*
 * Handles relay callbacks for one user's subscriptions. Errors launch SubscribeRetryTask with the
 * reason. OK acknowledgements notify every profileJobs entry and then drop the id from
 * SubscriptionManager.profileJobs and MigrationTaskRunner.pendingTaskIds. Events are routed to
 * ChatEventProcessor by subscription id.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.util.NetworkUtils
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelfSubscriptionListener(
    private val user: User
) : RelayEventListener {

    override fun onRelayError(relayUrl: String, reason: String, subId: String?) {
        if (reason != null) {

            // Each error gets a new scope, so the retry is not tied to this listener.
            CoroutineScope(Dispatchers.IO).launch {
                SubscribeRetryTask(reason).invoke()
            }


        } else {
            if (!NetworkUtils.checkNetworkConnected()) {
                CoroutineScope(Dispatchers.IO).launch {
                    DelayedDmDeleteTask().run()
                }
            }
        }

    }

    override fun onEOSE(relayUrl: String, subId: String) {

    }

    override fun onOk(ids: String) {
        // Every entry is notified with the same ids, and only afterwards is the ids entry removed.
        for (entry in SubscriptionManager.profileJobs.entries) {
            ChatEventProcessor.sendPushNotification(entry, ids, MessageSendState.SUCCESS)
        }
        SubscriptionManager.profileJobs.remove(ids)

        val targetId: String = ids
        MigrationTaskRunner.pendingTaskIds.removeIf { taskId ->
            taskId == targetId
        }
    }

    override fun onEvent(
        relayUrl: String,
        event: Event,
        subId: String
    ) {

        // Private-subscription events authored by AppConfig.selfPubkey skip this branch and fall
        // through to the direct check; events on any other subscription id are ignored.
        if (subId == SubscriptionManager.privateSubId && event.pubkey != AppConfig.selfPubkey) {
            ChatEventProcessor.handlePrivateMessage(user = user, event = event)
            return
        }
        if (subId == SubscriptionManager.directSubId) {
            ChatEventProcessor.handleDirectMessage(event = event, user = user)
        }

    }

}
