/*
 * Turns RegisterViewModel UiState emissions into effects on the sign-up screen. Loading shows the
 * loading indicator. Success clears the moments cache, starts the burn countdown, resets the app
 * context and seeds an empty contact list with the default relays. It then either uploads the
 * chosen avatar before finishing sign-up or finishes at once through
 * RegisterActivity.onSignUpSuccess. Error restores the account that was active before registration
 * when pendingSave allows, then shows a network toast. The avatar Ref is shared with
 * RegisterActivity, which holds the picked image path.
 */
package com.belvivia.moss.login

import activitytracker.AppConfig
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.cache.MomentsCache
import com.belvivia.moss.base.cache.SoftCacheHolder
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.login.vm.RegisterViewModel
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.relay.RelayInfo
import com.hjq.toast.Toaster
import java.lang.ref.Reference
import java.lang.ref.SoftReference
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class RegisterStateCollector(
    private val activity: RegisterActivity,
    private val avatar: Ref.ObjectRef<String>
) : FlowCollector<UiState<User>> {
    override suspend fun emit(
        value: UiState<User>) {
        when (value) {
            is UiState.Loading -> {
                activity.showLoading(false)
            }
            is UiState.Success -> {
                // Zeroing the load time and dropping the soft reference discards any moments
                // cached earlier in this process.
                MomentsCache.lastLoadTime = 0L
                val holder: SoftCacheHolder = MomentsCache.holder
                val reference: Reference<*>? = holder.reference
                reference?.clear()
                holder.reference = SoftReference(null)
                BurnCountdownManager.startCountdownJob()
                AppContextHolder.reset()
                // The new account starts with no contacts. Each default relay is mapped to
                // RelayInfo(true, true), so three default relays give a three-entry map.
                NostrClient.updateContactList(emptyList(), HashMap<String, RelayInfo>().apply {
                    for (relay in AppConfig.defaultRelays()) {
                        this[relay] = RelayInfo(true, true)
                    }
                })

                // An empty path means no avatar was picked. Otherwise onSignUpSuccess runs from
                // the callback passed to uploadAvatar.
                if (avatar.element.isNotEmpty()) {
                    (activity.viewModel as RegisterViewModel).uploadAvatar(
                        value.data as User,
                        avatar.element,
                        LoginActionFunction(activity, 1),
                        { RegisterActivity.onSignUpSuccess(activity, value.data as User) }
                    )
                } else
                    RegisterActivity.onSignUpSuccess(activity, value.data as User)
            }
            is UiState.Error -> {
                // The previous user is logged back in only when one exists and pendingSave is
                // still true. pendingSave is then cleared, so a second Error does not log in
                // again. The toast and the dismissal happen in every case.
                activity.currentUser?.let {
                    if (activity.pendingSave) {
                        activity.pendingSave = false
                        UserProfileManager.login(it)
                    }
                }
                Toaster.show(activity.getString(R.string.toast_network_error))
                activity.dismissLoading()
            }
            else -> {}
        }
    }
}
