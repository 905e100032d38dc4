/*
 * Wraps the two actions of the contact edit screen as a no-argument Kotlin function, picked by the
 * id given at construction. Id 0 navigates back.
 */
package com.belvivia.moss.contact.settings;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EditContactInvoker implements Function0 {
    public final int invokeId;
    public final EditContactActivity sourceCls;

    public EditContactInvoker(EditContactActivity editContactActivity, int i) {
        this.invokeId = i;
        this.sourceCls = editContactActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        EditContactActivity editContactActivity = this.sourceCls;
        switch (this.invokeId) {
            case 0:
                int DEFAULT_FLAG = EditContactActivity.DEFAULT_FLAG;
                editContactActivity.onBackPressed();
                return unit;
            // Any id other than 0 passes the activity to the static onConfirm instead of
            // navigating back.
            default:
                EditContactActivity.onConfirm(editContactActivity);
                return unit;
        }
    }
}
