/*
 * Collects the register view model's UI state into RegisterStateCollector whenever the activity is
 * at least CREATED. run() suspends until the lifecycle is destroyed.
 */
package com.belvivia.moss.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.login.vm.RegisterViewModel
import kotlin.jvm.internal.Ref

class RegisterCoroutine(
    private val activity: RegisterActivity,
    private val dataRef: Ref.ObjectRef<String>,
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            (activity.viewModel as RegisterViewModel).mutableUiState
                .collect(RegisterStateCollector(activity, dataRef))
        }
    }
}
