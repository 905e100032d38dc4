/*
 * Handles the buttons of AccountDeletionPromptDialog. Type 0 confirms: if the dialog has both a
 * deleteHelper callback and a user, it launches SwitchAccountClearAccountCoroutine to remove that
 * user. The coroutine gets the callback's activity, account lists and edit state, and the dialog
 * is dismissed either way. Any other type only dismisses.
 */
package com.belvivia.moss.my.settings;

import android.view.View;


import com.belvivia.moss.sdk.model.req.account.User;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
                // A missing helper or user skips the removal without any message, but the dialog
                // still closes below.
                if (accountSwitchCallback != null) {
                    User user = accountDeletionPromptDialog.user;
                    if (user != null) {
                        SwitchAccountActivity context = accountSwitchCallback.activity;
                        ArrayList accounts = accountSwitchCallback.accounts;
                        List users = accountSwitchCallback.users;
                        AccountEditState accountEditState = accountSwitchCallback.dialog;
                        // The scope comes from the SwitchAccountActivity, not from the dialog, so
                        // dismissing the dialog right after does not stop the removal.
                        androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(context);
                        // The clear coroutine runs in the activity's lifecycle scope, so it is
                        // cancelled if the activity is destroyed; the removal work runs on the default dispatcher.
                        SwitchAccountClearAccountCoroutine clear = new SwitchAccountClearAccountCoroutine(user, accounts, users, context, accountEditState);
                        // launch returns immediately and the coroutine body runs later, on a
                        // background thread from the default dispatcher.
                        BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                                (coroutineScope, continuation) -> clear.invoke(coroutineScope, continuation));
                    }
                }
                // Dismissal runs as soon as launch returns, not when the removal has finished.
                accountDeletionPromptDialog.dismiss();
                break;
            default:
                accountDeletionPromptDialog.dismiss();
                break;
        }
    }
}
