/*
 * No-argument action that starts one coroutine in the SwitchAccountVM's viewModelScope and returns
 * at once without waiting for it. Mode 0 runs SwitchAccountErrorRelay, and any other mode runs
 * SwitchAccountLoadingRelay; both are built around the same view model. Because the scope belongs
 * to the view model, the work is cancelled when that view model is cleared.
 */
package com.belvivia.moss.my.settings.vm;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsLaunchAction implements Function0<Unit> {
    public final int which;
    public final SwitchAccountVM viewModel;

    public SettingsLaunchAction(SwitchAccountVM switchAccountVM, int which) {
        this.which = which;
        this.viewModel = switchAccountVM;
    }

    @Override
    public final Unit invoke() {
        switch (which) {
            case 0: {
                SwitchAccountVM switchAccountVM = this.viewModel;
                // Launched with the default context and start; only the block differs.
                BuildersKt.launch(ViewModelKt.getViewModelScope(switchAccountVM), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new SwitchAccountErrorRelay(switchAccountVM).run(continuation));
                break;
            }
            default: {
                SwitchAccountVM switchAccountVM = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(switchAccountVM), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new SwitchAccountLoadingRelay(switchAccountVM).run(continuation));
                break;
            }
        }
        // The Job returned by launch is dropped, so callers cannot wait for or cancel the started
        // work through this action.
        return Unit.INSTANCE;
    }

}
