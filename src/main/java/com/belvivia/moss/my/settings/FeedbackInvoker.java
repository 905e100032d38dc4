/*
 * Backs three FeedbackActivity actions as Function0 callbacks, chosen by type. Type 0 goes back,
 * type 1 sends the typed feedback, and any other value hides the soft keyboard.
 */
package com.belvivia.moss.my.settings;

import com.belvivia.moss.my.databinding.ActivityFeedbackBinding;

import com.belvivia.moss.my.settings.vm.FeedbackVM;

import kotlin.Unit;

public final class FeedbackInvoker implements kotlin.jvm.functions.Function0<Unit> {
    public final int type;
    public final FeedbackActivity activity;

    public FeedbackInvoker(FeedbackActivity feedbackActivity, int type) {
        this.type = type;
        this.activity = feedbackActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        FeedbackActivity feedbackActivity = this.activity;
        switch (type) {
            case 0: {
                int feedbackFlags = FeedbackActivity.DEFAULT_FLAGS;
                feedbackActivity.onBackPressed();
                return unit;
            }
            case 1: {
                int feedbackFlags = FeedbackActivity.DEFAULT_FLAGS;
                // setLoading(true) comes first so the loading state shows while sendFeedback runs;
                // nothing here clears it. The input's text is sent exactly as typed, including
                // when it is empty, with no trimming.
                feedbackActivity.setLoading(true);
                ((FeedbackVM) feedbackActivity.getViewModel()).sendFeedback(((ActivityFeedbackBinding) feedbackActivity.getBinding()).contentInput.getText().toString());
                return unit;
            }
            default:
                feedbackActivity.hideKeyboard();
                return unit;
        }
    }
}
