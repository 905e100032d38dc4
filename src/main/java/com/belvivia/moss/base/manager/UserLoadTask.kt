package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Mode 0 updates the login loading text and then queues group key fetching, handing it a mode 1
 * copy of itself. Any other mode launches the relay sync over seven filters.
 */
internal class UserLoadTask(
    val user: User,
    private val onComplete: Action,
    private val onError: Action,
    private val mode: Int
) : Action {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                AccountSwitchHolder.loadingListener?.invoke(AccountSwitchHolder.LoginLoadingState.USER_LOADED)
                // The follow-up task, once the group keys are in, runs the relay sync with the same callbacks.
                val task = UserLoadTask(user, onComplete, onError, 1)
                // Runs on its own IO scope, so it is not cancelled along with relayFilterScope.
                CoroutineScope(Dispatchers.IO).launch { FetchGroupKeysContinuation({ onComplete() }, user, task).run() }
                return Unit
            }
            else -> {
                val filters = arrayListOf<Any>()
                filters.add(ProfileSync(user))
                filters.add(ContactSync(user))
                filters.add(GroupSync(user))
                filters.add(ConversationSync(user))
                filters.add(GiftWrapSync(user))
                filters.add(BurnConfigSync(user))
                filters.add(MetadataSync(user))
                // A sign-out sets relayFilterScope to null; it is made again here, as launchFetch
                // does. If it is cancelled, no sync starts and neither callback is called.
                val scope = RelayFilterScope.scope ?: CoroutineScope(Dispatchers.IO).also { RelayFilterScope.scope = it }
                if (scope.isActive) {
                    scope.launch { RelaySyncInvokeTask(filters, { onComplete() }, { onError() }).run() }
                }
                return Unit
            }
        }
    }
}
