package com.belvivia.moss.login.vm;

import androidx.lifecycle.ViewModelKt;

import functions.Action;
import kotlin.Unit;

/**
 * Starts one of two coroutines in the view model scope, so the work is cancelled when the view
 * model is cleared.
 */
public final class ViewModelLaunchFunction implements Action {
    public final int action;
    public final LoginVM viewModel;

    public ViewModelLaunchFunction(LoginVM viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0: {
                // Action 0 launches the relay error coroutine; any other value launches the
                // internal error coroutine.
                kotlinx.coroutines.k_2.c(ViewModelKt.getViewModelScope(viewModel), null, new SyncRelayErrorCoroutine(viewModel, null), 3);
                break;
            }
            default: {
                kotlinx.coroutines.k_2.c(ViewModelKt.getViewModelScope(viewModel), null, new SyncRelayInternalErrorCoroutine(viewModel, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
