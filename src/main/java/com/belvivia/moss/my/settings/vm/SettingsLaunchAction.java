package com.belvivia.moss.my.settings.vm;

import androidx.lifecycle.ViewModelKt;

import functions.Action;

import kotlin.Unit;

/**
 * Starts one of two coroutines in the view model scope, so the job is cancelled when the view
 * model is cleared; which 0 runs SwitchAccountErrorRelay, any other value SwitchAccountRelayJob.
 */
public final class SettingsLaunchAction implements Action {
    public final int which;
    public final SwitchAccountVM viewModel;

    public SettingsLaunchAction(SwitchAccountVM switchAccountVM, int which) {
        this.which = which;
        this.viewModel = switchAccountVM;
    }

    @Override
    public final Object invoke() {
        switch (which) {
            case 0: {
                SwitchAccountVM switchAccountVM = this.viewModel;
                // The trailing 3 is the default mask for the omitted context and start arguments,
                // so only the block is passed.
                kotlinx.coroutines.k_2.c(ViewModelKt.getViewModelScope(switchAccountVM), null, new SwitchAccountErrorRelay(switchAccountVM, null), 3);
                break;
            }
            default: {
                SwitchAccountVM switchAccountVM = this.viewModel;
                kotlinx.coroutines.k_2.c(ViewModelKt.getViewModelScope(switchAccountVM), null, new SwitchAccountRelayJob(switchAccountVM, null), 3);
                break;
            }
        }
        return Unit.INSTANCE;
    }

}
