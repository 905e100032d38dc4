/*
 * Wraps two GroupInfoActivity callbacks as a no-argument Kotlin function, selected by an id fixed
 * at construction.
 */
package com.belvivia.moss.contact.group;

import com.moss.android.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class GroupInfoInvoker implements Function0 {
    public final int invokeId;
    public final GroupInfoActivity sourceCls;

    public GroupInfoInvoker(GroupInfoActivity groupInfoActivity, int i) {
        this.invokeId = i;
        this.sourceCls = groupInfoActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        GroupInfoActivity groupInfoActivity = this.sourceCls;
        switch (this.invokeId) {
            // Id 0 handles a network failure. It shows the network-error toast first and then lets
            // the activity react through onNetworkError.
            case 0:
                int DEFAULT_FLAG = GroupInfoActivity.DEFAULT_FLAG;
                com.hjq.toast.Toaster.show(R.string.toast_network_error);
                groupInfoActivity.onNetworkError();
                return unit;
            // Any id other than 0 performs plain back navigation.
            default:
                int DEFAULT_FLAG2 = GroupInfoActivity.DEFAULT_FLAG;
                groupInfoActivity.onBackPressed();
                return unit;
        }
    }
}
