/*
 * Login failure callback. It sets the done flag it shares with LoginUserCallbackAction, which
 * makes that success callback skip its work, and it emits a deleted-account error on the view
 * model's event flow.
 */
package com.belvivia.moss.login.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.NostrError
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LoginCallbackAction(
    private val done: Ref.BooleanRef,
    private val viewModel: LoginVM,
    private val kind: Int,
) : () -> Unit {
    override fun invoke(): Unit {
        // The flag is set before the launch, so a paired success action invoked after this point
        // sees true and does nothing.
        done.element = true
        viewModel.viewModelScope.launch {
            viewModel.mutableEvents.emit(UiState.Error(NostrError.DeletedAccountError()))
        }
        return Unit
    }
}
