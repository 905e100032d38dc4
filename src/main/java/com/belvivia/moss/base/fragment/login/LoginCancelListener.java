/*
 * When the dialog is cancelled, runs whatever callback LoginLoadingDialogFragment.pendingCallback
 * holds at that moment; if it is null, cancelling does nothing.
 */
package com.belvivia.moss.base.fragment.login;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        Function0<Unit> action = LoginLoadingDialogFragment.pendingCallback;
        if (action != null) action.invoke();
    }
}
