/*
 * Feeds the profile view model's event stream to the activity. While the activity is at least
 * CREATED, each Success carrying a User is written into the caller's shared reference, and each
 * Failed shows its message as a toast. Collection restarts when the lifecycle comes back to
 * CREATED.
 */
package com.belvivia.moss.my.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.my.profile.vm.MyProfileVM
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.hjq.toast.Toaster
import kotlin.jvm.internal.Ref

/** Collects the profile state of the view model while the activity is at least CREATED. */
internal suspend fun MyProfileActivity.loadData(stateHolder: Ref.ObjectRef<User?>) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.events.collect { uiState ->
            when (uiState) {
                is UiState.Loading -> {}
                is UiState.Success -> {
                    // A Success whose data is not a User is skipped, so the holder keeps its
                    // previous value.
                    val data = uiState.data as? User ?: return@collect
                    stateHolder.element = data
                }

                is UiState.Failed -> {
                    Toaster.show(uiState.message)
                }

                else -> {}
            }
        }
    }
}
