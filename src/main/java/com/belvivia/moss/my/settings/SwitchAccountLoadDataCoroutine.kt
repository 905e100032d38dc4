/*
 * Collects the switch-account view model's events into a LoginStateCollector while the activity is
 * at least CREATED. The collection stops below that state and restarts when it is reached again.
 */
package com.belvivia.moss.my.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.my.settings.vm.SwitchAccountVM

internal class SwitchAccountLoadDataCoroutine(
    val activity: SwitchAccountActivity
) {
    suspend fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            val loginState = (activity.viewModel as SwitchAccountVM).events
            loginState.collect(
                LoginStateCollector(activity),
            )
        }
    }
}
