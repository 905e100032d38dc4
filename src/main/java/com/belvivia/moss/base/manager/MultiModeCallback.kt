/*
 * One function object serves three callers, and the public constructor used fixes mode. The
 * private fields payload, extra and callback hold objects specific to each mode and are cast back
 * in invoke. Modes 0 and 2 drive loops through AccountSwitchHolder. Mode 1 drives a loop through
 * MigrationTaskRunner. Each mode passes a retry count on to the next step.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.NetworkUtils
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Unified callback implementation for anonymous function callbacks.
 * Consolidates multiple callback types using a mode parameter.
 * 
 * Mode values:
 * - 0: on success continues with the next pending message, otherwise retries while the network is connected
 * - 1: handles the fetched messages, or requests them again (fewer than 3 attempts) when none came back
 * - 2: passes the received events to the sync task and continues with the next request
 */
class MultiModeCallback private constructor(
    private val mode: Int,
    private val retryCount: Int,
    private val payload: Any,
    private val extra: Any,
    private val callback: Any
) : (Any?) -> Unit {
    
    // Constructor for mode 0
    constructor(
        pendingMessages: ArrayList<Pair<Event, User>>,
        currentRetry: Int,
        onConsumed: () -> Unit,
        onEmpty: () -> Unit
    ) : this(0, currentRetry, pendingMessages, onConsumed, onEmpty)
    
    // Constructor for mode 1
    constructor(
        user: User,
        messageId: String,
        pendingTableName: String,
        currentRetry: Int
    ) : this(1, currentRetry, user, messageId, pendingTableName)
    
    // Constructor for mode 2
    constructor(
        task: AccountSwitchHolder.LoginSyncTask,
        messages: List<Event>,
        currentRetry: Int,
        onRetry: (List<Event>) -> Unit
    ) : this(2, currentRetry, task, messages, onRetry)
    
    /**
     * The result type must match the mode: a Boolean for mode 0 and a List of Event for modes 1
     * and 2. Any other type fails at the cast.
     */
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val pendingMessages = payload as ArrayList<Pair<Event, User>>
                @Suppress("UNCHECKED_CAST")
                val onConsumed = extra as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val onEmpty = callback as () -> Unit
                
                // On true the counter advances before processing continues. For example,
                // retryCount 2 calls processPendingMessages with 3.
                if (result as Boolean) {
                    val nextRetry = retryCount + 1
                    AccountSwitchHolder.processPendingMessages(pendingMessages, nextRetry, onConsumed, onEmpty)
                } else {
                    // On false, processing repeats with the same retryCount in a new coroutine,
                    // but only while the network is connected and the scope is active. If the
                    // scope is inactive, nothing happens. If the network is down, onEmpty is
                    // called instead.
                    if (NetworkUtils.checkNetworkConnected()) {
                        if (AccountSwitchHolder.scope.isActive) {
                            AccountSwitchHolder.scope.launch {
                                AccountSwitchHolder.processPendingMessages(pendingMessages, retryCount, onConsumed, onEmpty)
                            }
                        }
                    } else {
                        onEmpty()
                    }
                }
            }
            1 -> {
                val user = payload as User
                val messageId = extra as String
                val pendingTableName = callback as String
                
                @Suppress("UNCHECKED_CAST")
                val directMessages = result as List<Event>
                // An empty list counts as a failed attempt. With retryCount 1 the new count 2 is
                // below 3, so a refetch is launched. With retryCount 2 the new count 3 stops the
                // retries. A user who is not logged in also stops them.
                if (directMessages.isEmpty()) {
                    val newRetryCount = retryCount + 1
                    if (newRetryCount < 3 && user.isLoginSuccess) {
                        MigrationTaskRunner.scope.launch {
                            MigrationTaskRunner.fetchReferencedMessages(pendingTableName, messageId, user, newRetryCount)
                        }
                    }
                } else {
                    // Events that are neither direct messages nor kind 1059 are skipped.
                    for (msg in directMessages) {
                        when {
                            msg.isDirectMessage -> {
                                ChatEventProcessor.handleDirectMessage(msg, user)
                            }

                            msg.kind == 1059 -> {
                                ChatEventProcessor.handleGroupEventDefault(msg, user)
                            }
                        }
                    }
                }
            }
            else -> {
                val task = payload as AccountSwitchHolder.LoginSyncTask
                @Suppress("UNCHECKED_CAST")
                val messages = extra as List<Event>
                @Suppress("UNCHECKED_CAST")
                val onRetry = callback as (List<Event>) -> Unit
                
                @Suppress("UNCHECKED_CAST")
                val responseList = result as List<Event>
                val nextRetry = retryCount + 1
                // If the scope is no longer active, the batch is dropped and loadNext is not
                // called, so the chain ends here.
                if (AccountSwitchHolder.scope.isActive) {
                    responseList.forEach { msg ->
                        task.handleEvent(msg)
                    }
                    // The batch is reported only after each event has been handled. loadNext then
                    // continues with the original messages list and the incremented retry count.
                    task.onEventsLoaded(responseList)
                    task.loadNext(messages, nextRetry, onRetry)
                }
            }
        }
    }
}
