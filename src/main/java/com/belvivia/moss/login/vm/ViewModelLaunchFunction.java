/*
 * Kotlin Function0 callback that starts a coroutine in the LoginVM's viewModelScope, so the work
 * is cancelled when that view model is cleared. Action 0 runs SyncRelayErrorCoroutine and any
 * other action runs SyncRelayInternalErrorCoroutine. invoke returns Unit at once and does not wait
 * for the coroutine to finish.
 */
package com.belvivia.moss.login.vm;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ViewModelLaunchFunction implements Function0<Unit> {
    public final int action;
    public final LoginVM viewModel;

    public ViewModelLaunchFunction(LoginVM viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        switch (action) {
            case 0: {
                // EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the coroutine right away. Each call builds a
                // fresh coroutine object bound to the same view model.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new SyncRelayErrorCoroutine(viewModel).run(continuation));
                break;
            }
            default: {
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new SyncRelayInternalErrorCoroutine(viewModel).run(continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
