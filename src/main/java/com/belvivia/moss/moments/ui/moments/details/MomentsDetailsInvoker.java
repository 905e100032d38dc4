/*
 * Runs one of two actions on MomentsDetailsActivity as a functions.Action, chosen by the type set
 * at construction. Type 0 finishes the activity, and every other value hides the bottom bar of its
 * MomentsDetailsBinding; both return Unit.INSTANCE.
 */
package com.belvivia.moss.moments.ui.moments.details;

import app.lornerel.MomentsDetailsBinding;

import com.belvivia.moss.base.util.ImageUtils;

import kotlin.Unit;

public final class MomentsDetailsInvoker implements functions.Action {
    public final int type;
    public final MomentsDetailsActivity activity;

    public MomentsDetailsInvoker(MomentsDetailsActivity momentsDetailsActivity, int type) {
        this.type = type;
        this.activity = momentsDetailsActivity;
    }

    @Override // functions.Action
    public final Object invoke() {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        MomentsDetailsActivity momentsDetailsActivity = this.activity;
        switch (type) {
            case 0: {
                int requestCode = MomentsDetailsActivity.REQUEST_CODE;
                momentsDetailsActivity.finish();
                return unit;
            }
            default: {
                int requestCode = MomentsDetailsActivity.REQUEST_CODE;
                // The binding is cast to MomentsDetailsBinding to reach bottomBar, and only that
                // view is passed to ImageUtils.hide.
                ImageUtils.hide(((MomentsDetailsBinding) momentsDetailsActivity.getBinding()).bottomBar);
                return unit;
            }
        }
    }
}
