/*
 * Exposes finishing the contact selection screen as a no-argument Kotlin function.
 */
package com.belvivia.moss.contact.select;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SelectContactFinishInvoker implements Function0 {
    public final int invokeId;
    public final SelectContactActivity sourceCls;

    public SelectContactFinishInvoker(SelectContactActivity selectContactActivity, int i) {
        this.invokeId = i;
        this.sourceCls = selectContactActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SelectContactActivity selectContactActivity = this.sourceCls;
        // Id 0 and every other id both call finish(), so the id passed in does not change the
        // outcome. invoke always returns Unit.
        switch (this.invokeId) {
            case 0:
                int DEFAULT_FLAG = SelectContactActivity.DEFAULT_FLAG;
                selectContactActivity.finish();
                return unit;
            default:
                int DEFAULT_FLAG2 = SelectContactActivity.DEFAULT_FLAG;
                selectContactActivity.finish();
                return unit;
        }
    }
}
