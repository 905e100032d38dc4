package com.belvivia.moss.my.settings;

import android.view.View;

import account.AccountEditState;

import com.belvivia.moss.sdk.model.req.account.User;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.k1_2;

/**
 * Type 0 confirms removing the account and any other value cancels. Both paths always dismiss the
 * dialog.
 */
public final class SwitchAccountDialogClickListener implements View.OnClickListener {
    public final int type;
    public final AccountDeletionPromptDialog dialog;

    public SwitchAccountDialogClickListener(AccountDeletionPromptDialog accountDeletionPromptDialog, int type) {
        this.type = type;
        this.dialog = accountDeletionPromptDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        AccountDeletionPromptDialog accountDeletionPromptDialog = this.dialog;
        switch (type) {
            case 0:
                AccountSwitchCallback accountSwitchCallback = accountDeletionPromptDialog.deleteHelper;
                // If there is no callback or no user, nothing is cleared, but the dialog is still
                // dismissed.
                if (accountSwitchCallback != null) {
                    User user = accountDeletionPromptDialog.user;
                    if (user != null) {
                        SwitchAccountActivity context = accountSwitchCallback.activity;
                        ArrayList accounts = accountSwitchCallback.accounts;
                        List users = accountSwitchCallback.users;
                        AccountEditState accountEditState = accountSwitchCallback.dialog;
                        androidx.lifecycle.t0_2 scope = androidx.lifecycle.a1_2.a(context);
                        kotlinx.coroutines.scheduling.d_2 defaultDispatcher = k1_2.a;
                        // The clear coroutine runs in the activity's lifecycle scope, so it is
                        // cancelled if the activity is destroyed.
                        kotlinx.coroutines.k_2.c(scope, kotlinx.coroutines.scheduling.c_2.b,
                                new SwitchAccountClearAccountCoroutine(user, accounts, users, context, accountEditState, null), 2);
                    }
                }
                accountDeletionPromptDialog.dismiss();
                break;
            default:
                accountDeletionPromptDialog.dismiss();
                break;
        }
    }
}
