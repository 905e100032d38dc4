/*
 * Gives ProfileInputEditActivity two actions as a Kotlin Function0, chosen by type. Type 0 runs
 * the activity's back handling, and any other value submits the entered text through
 * ProfileInputEditActivity.Companion.submitInput.
 */
package com.belvivia.moss.my.profile;

import kotlin.Unit;

public final class ProfileInputEditInvoker implements kotlin.jvm.functions.Function0<Unit> {
    public final int type;
    public final ProfileInputEditActivity activity;

    public ProfileInputEditInvoker(ProfileInputEditActivity profileInputEditActivity, int type) {
        this.type = type;
        this.activity = profileInputEditActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        ProfileInputEditActivity profileInputEditActivity = this.activity;
        switch (type) {
            case 0:
                int editFlags = ProfileInputEditActivity.DEFAULT_FLAGS;
                profileInputEditActivity.onBackPressed();
                return unit;
            default:
                // submitInput is a companion helper that takes the activity as an argument, not an
                // instance method.
                ProfileInputEditActivity.Companion.submitInput(profileInputEditActivity);
                return unit;
        }
    }
}
