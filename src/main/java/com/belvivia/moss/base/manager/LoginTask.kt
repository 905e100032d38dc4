/*
 * Base for per-user login tasks that hold relay subscription ids and a relay listener key; finish
 * tears both down. runAndCollect drives a profile subscriber. It first registers a listener under
 * a random key. It copies the user's own parsed kind-0 metadata events into the user and saves
 * them. It finishes on the first end of stored events for one of the task's subscriptions. Because
 * an end marker can arrive before fetchFullProfile has returned and its ids have been added, every
 * ended id is remembered and checked again afterwards. An AtomicBoolean makes finish run at most
 * once across both paths.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.nostr.model.Event
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.util.L
import java.util.concurrent.ConcurrentLinkedDeque
import activitytracker.AppConfig

abstract class LoginTask(user: User) : UserScopedManager(user) {

    var taskName: String? = null
    var observerKey: String? = null
    /**
     * Filled by runAndCollect; finish unsubscribes everything in it.
     */
    var subscriptions: ConcurrentLinkedDeque<String>? = ConcurrentLinkedDeque()
    var hasHistory = false
    var pubkeys: ConcurrentLinkedDeque<String>? = null

    open fun onFinished() {}

    /**
     * Order: relay subscriptions are closed and the listener is removed before the subclass hook
     * and the completion callback run. finish itself does not guard against a second call.
     */
    fun finish() {
        subscriptions?.let { NostrClient.unsubscribe(it) }
        L.d("$taskName login task next by complete. $taskName is finish. not has history:$hasHistory")
        observerKey?.let { MossNostrObservable.removeListenerById(it) }
        onFinished()
        onComplete?.invoke()
    }


    companion object {

        suspend fun runAndCollect(
            task: UserProfileSubscriber,
            onComplete: () -> Unit,
            onUpdate: () -> Unit
        ) {
            task.onComplete = onComplete
            task.onUpdate = onUpdate
            // The task's profile arrives on its subscriptions: it is copied into the user, and
            // the end of the stored events finishes the task.
            val key = UUID.randomUUID().toString()
            // Ends of stored events that came before their subscription ids were known.
            val ended = ConcurrentHashMap.newKeySet<String>()
            // Several relays may each send an end marker, and the check after fetch can race them;
            // only the first compareAndSet wins.
            val done = AtomicBoolean()
            task.observerKey = key
            MossNostrObservable.putListener(key, object : RelayEventListener {
                override fun onEvent(relay: String, event: Event, subId: String) {
                    // Events for ids that have not been added yet are ignored; only end markers
                    // are remembered, in ended.
                    if (task.subscriptions?.contains(subId) != true) return
                    // Kind 0 is Nostr user metadata; events signed by other keys are skipped.
                    if (event.kind != 0 || event.pubkey != task.user.pubkey) return
                    // Events whose metadata cannot be parsed are skipped without calling onUpdate.
                    val metadata = ChatEventProcessor.parseUserMetadata(event) ?: return
                    task.user.name = metadata.name
                    task.user.displayName = metadata.displayName
                    task.user.about = metadata.about
                    task.user.picture = metadata.picture
                    task.user.gender = metadata.gender
                    task.user.location = metadata.location
                    task.user.createdAt = event.createdAt
                    UserProfileManager.saveUser(task.user, false)
                    task.onUpdate()
                }

                override fun onEOSE(relay: String, subId: String) {
                    // Each id is recorded, even one not yet known, so the check after fetch can
                    // still match it.
                    ended.add(subId)
                    if (task.subscriptions?.contains(subId) == true && done.compareAndSet(false, true)) task.finish()
                }
            })

            AppConfig.prepare()
            // The second element of each pair is a subscription id. A null result adds nothing,
            // and subscriptions must not be null here.
            task.fetchFullProfile()?.let { results ->
                results.forEach { (_, subscriptionId) ->
                    task.subscriptions!!.add(subscriptionId)
                }
            }
            // Example: a relay ends "a" before "a" is added. Then ended holds "a", this check
            // matches it, and the task finishes. If nothing has ended yet, onEOSE finishes the
            // task later.
            if (task.subscriptions?.any { it in ended } == true && done.compareAndSet(false, true)) task.finish()
        }
    }
}

/**
 * The account switch screen's name for the login task.
 */
typealias RelaySyncTask = LoginTask
