package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.subscriber.impl.MossSubscriber

/**
 * Login task that subscribes to the full profile of the signed-in user.
 *
 * @param user the signed-in user
 * @param callback callback kept by this task
 */
class UserProfileSubscriber(user: User, @JvmField val callback: () -> Unit) : LoginTask(user) {

    /**
     * Tells the loading listener that the user has loaded; nothing happens if no listener is set.
     */
    override fun onFinished() {
        AccountSwitchHolder.loadingListener?.invoke(AccountSwitchHolder.LoginLoadingState.USER_LOADED)
    }

    /**
     * Subscribes by the user's pubkey; callback is not called here.
     */
    suspend fun fetchFullProfile() = MossSubscriber.subscribeFullProfile(user.pubkey)
}
