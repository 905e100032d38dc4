package com.belvivia.moss.base.fragment.login;

import android.content.DialogInterface;

import functions.Action;

/**
 * Cancelling the login loading dialog runs the pending callback if one is set; it is a no-op when
 * none is set.
 */
public final class LoginCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        Action action = LoginLoadingDialogFragment.pendingCallback;
        if (action != null) action.invoke();
    }
}
