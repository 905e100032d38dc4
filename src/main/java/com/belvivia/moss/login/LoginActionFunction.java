/*
 * Kotlin Function0 callback whose work depends on the action code and which returns Unit in every
 * case. Action 0 needs a LoginActivity target: it resets the account-switch state and clears the
 * loading dialog's pending callback. Any other action needs a RegisterActivity target: it
 * dismisses the loading indicator and reloads the avatar image view.
 */
package com.belvivia.moss.login;

import com.belvivia.moss.base.fragment.login.LoginLoadingDialogFragment;
import com.belvivia.moss.base.manager.AccountSwitchHolder;
import com.belvivia.moss.base.util.ImageUtils;
import com.belvivia.moss.login.vm.LoginVM;

import com.belvivia.moss.login.databinding.ActivityRegisterBinding;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.base.BaseActivity;

public final class LoginActionFunction implements Function0<Unit> {
    public final int action;
    public final BaseActivity target;

    public LoginActionFunction(BaseActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        switch (action) {
            case 0: {
                LoginVM viewModel = (LoginVM) ((LoginActivity) target).getViewModel();
                // fails fast when the view model is missing
                viewModel.getClass();
                // The reset runs before the pending callback is cleared, and both happen only
                // after the view model check has passed.
                AccountSwitchHolder.reset();
                // pendingCallback is read through the class, not an instance, so clearing it
                // affects every LoginLoadingDialogFragment.
                LoginLoadingDialogFragment.pendingCallback = null;
                break;
            }
            default: {
                final RegisterActivity activity = (RegisterActivity) target;
                activity.dismissLoading();
                // getBinding is cast to ActivityRegisterBinding to reach ivAvatar, which is
                // reloaded through loadImageWithDefaults with a null source.
                ImageUtils.loadImageWithDefaults(((ActivityRegisterBinding) activity.getBinding()).ivAvatar, null, "");
            }
        }
        return Unit.INSTANCE;
    }
}
