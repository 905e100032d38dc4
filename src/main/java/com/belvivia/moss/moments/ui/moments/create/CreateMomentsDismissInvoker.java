/*
 * Closes a CreateMomentsModeFragment when called as a functions.Action, returning Unit.INSTANCE.
 * The type stored at construction selects a branch, but each branch makes the same
 * dismissAllowingStateLoss call.
 */
package com.belvivia.moss.moments.ui.moments.create;

import kotlin.Unit;

public final class CreateMomentsDismissInvoker implements functions.Action {
    public final int type;
    public final CreateMomentsModeFragment fragment;

    public CreateMomentsDismissInvoker(CreateMomentsModeFragment createMomentsModeFragment, int type) {
        this.type = type;
        this.fragment = createMomentsModeFragment;
    }

    @Override // functions.Action
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // dismissAllowingStateLoss lets the dismissal go ahead even after the host has
                // saved its instance state, where a plain dismiss would throw.
                this.fragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            default:
                this.fragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
