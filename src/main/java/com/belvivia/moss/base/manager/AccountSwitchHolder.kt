/*
 * Loads an account's data from one process-wide object. switchTo records the user and launches the
 * load in scope. LoginSyncTask subclasses fetch their filters in batches and report a state to
 * loadingListener as each finishes, syncNext chains such tasks by index, and
 * processPendingMessages drains a message queue from its head. Every chaining entry point checks
 * scope.isActive first, so once reset or clear cancels the scope no further step starts. switchTo
 * recreates a cancelled scope before launching.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Signing in to an account that was never loaded on this device: its data is fetched from the
 * relay service step by step (profile, contacts, groups, chats ...) while the loading dialog
 * follows the progress. All of it runs in [scope], which a reset cancels.
 */
object AccountSwitchHolder {

    /** Scope of the running account load; work started in it stops once it is cancelled. */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /** The loading dialog's progress text. */
    var loadingListener: ((LoginLoadingState) -> Unit)? = null

    /** The user being signed in. */
    var current: User? = null

    /** The account picked on the switch screen. */
    var account: User? = null

    /**
     * A step whose state is null reports nothing to the dialog.
     */
    enum class LoginLoadingState {
        USER_LOADED, PROFILE, CONTACT, CHAT
    }

    /**
     * One step of an account load: its filters are fetched in batches and each event is handed
     * to [handleEvent]. [state] is reported to the loading dialog when the step is done.
     */
    abstract class LoginSyncTask(val user: User) {
        open val state: LoginLoadingState? = null

        abstract suspend fun fetchEvents(): List<Filter>

        abstract fun handleEvent(event: Event)

        /** Called with the events of each fetched batch, after they were handled. */
        open fun onEventsLoaded(events: List<Event>) {}

        /** Called once every batch was fetched. */
        open fun onLoaded() {}

        open fun onFailed(error: UiError) {
            L.e("login sync ${this::class.java.simpleName} failed: $error")
        }

        /** Goes on with the batch after the one just handled. */
        fun loadNext(messages: List<Event>, next: Int, onRetry: (List<Event>) -> Unit) {
            onRetry(messages)
        }

        /**
         * Fetches the filters from [index] on, [BATCH] at a time; onComplete gets true after the
         * last batch and false when a fetch fails.
         */
        fun fetchBatch(filters: List<Filter>, index: Int, onComplete: (Boolean) -> Unit) {
            // With the scope cancelled this returns without calling onComplete, so no later batch
            // or step follows.
            if (!scope.isActive) return
            // Past the end the hooks run in order: onLoaded, the state report, then
            // onComplete(true). An empty filter list comes straight here.
            if (index >= filters.size) {
                onLoaded()
                state?.let { loadingListener?.invoke(it) }
                onComplete(true)
                return
            }
            // With 95 filters the batches are 0–39, 40–79 and 80–94; minOf keeps the last subList
            // inside the list.
            val batch = filters.subList(index, minOf(index + BATCH, filters.size))
            // The lambda handed on advances index by the batch's real size, so after the batch at
            // 80 the next call gets 95 and takes the end case.
            RelayFilterScope.launchFetch(
                batch,
                EventCallback(this, onComplete, 0),
                MultiModeCallback(this, emptyList(), index) { fetchBatch(filters, index + batch.size, onComplete) },
                -1
            )
        }
    }

    private const val BATCH = 40

    /**
     * Cancels the running account load and gives later work a fresh scope. The history sync ran
     * in the cancelled scope, so it counts as no longer running and may be started again.
     */
    @JvmStatic
    fun reset() {
        // The old scope is cancelled before it is replaced, so coroutines launched in it stop
        // instead of running beside new work.
        scope.cancel()
        scope = CoroutineScope(Dispatchers.IO)
        isRunning = false
    }

    /**
     * Resets and forgets the account being loaded and the dialog's listener.
     */
    @JvmStatic
    fun clear() {
        reset()
        current = null
        account = null
        loadingListener = null
    }

    /**
     * Loads the user's data from the relay service: the user itself and the group keys, then the
     * steps of [UserLoadTask]. onSuccess runs when all is loaded, onFailure when a step fails.
     * onError is kept for the callers' deleted-account path.
     */
    fun switchTo(user: User, onFailure: () -> Unit, onSuccess: () -> Unit, onError: () -> Unit) {
        current = user
        // A scope left cancelled by reset is replaced here, so a new sign-in can run after a
        // cancelled one.
        if (!scope.isActive) scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            UserLoadTask(user, { onSuccess() }, { onFailure() }, 0).invoke()
        }
    }

    /**
     * The switch screen's form of [switchTo].
     */
    fun sync(user: User, onFailure: () -> Unit, onSuccess: () -> Unit, onError: () -> Unit) {
        switchTo(user, onFailure, onSuccess, onError)
    }

    /**
     * Runs the login steps of args from index on, one after another.
     */
    fun syncNext(args: List<Any>, index: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        if (!scope.isActive) return
        // An index equal to the list size means every step passed; an empty list calls onSuccess
        // at once.
        if (index >= args.size) {
            onSuccess()
            return
        }
        // An element that is not a LoginSyncTask makes this cast throw.
        val task = args[index] as LoginSyncTask
        // The next index starts only from this step's callback, so the first failure ends the
        // chain at onError.
        scope.launch {
            loginSyncFetchContinuation(task) { ok ->
                if (ok) syncNext(args, index + 1, onSuccess, onError) else onError()
            }
        }
    }

    /**
     * Sends the pending messages one at a time; onConsumed runs when all were sent, onEmpty when
     * sending stops without network.
     */
    fun processPendingMessages(
        pendingMessages: ArrayList<Pair<Event, User>>,
        retryCount: Int,
        onConsumed: () -> Unit,
        onEmpty: () -> Unit
    ) {
        if (!scope.isActive) return
        val next = pendingMessages.removeFirstOrNull()
        if (next == null) {
            onConsumed()
            return
        }
        val (event, _) = next
        // A failed publish puts the message back at the head, keeping the order, and reports
        // false. The same list object goes on to MultiModeCallback.
        val sent = try {
            com.belvivia.moss.sdk.nostr.data.NostrClient.publishEvents(listOf(event))
            true
        } catch (e: Exception) {
            L.e(e)
            pendingMessages.add(0, next)
            false
        }
        MultiModeCallback(pendingMessages, retryCount, onConsumed, onEmpty).invoke(sent)
    }

    /**
     * Loads what the history sync of a signed-in user needs first (contacts and groups); the
     * callback gets true when that worked.
     */
    class Loader(private val user: User) {
        /**
         * Contacts are synced before groups; callback gets true only when both succeeded.
         */
        fun load(callback: (Any?) -> Unit) {
            syncNext(arrayListOf(ContactSync(user), GroupSync(user)), 0, { callback(true) }, { callback(false) })
        }
    }
}
