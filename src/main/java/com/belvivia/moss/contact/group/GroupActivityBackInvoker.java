/*
 * Adapts back navigation on three group screens into a no-argument Kotlin function, so it can be
 * passed wherever a Function0 callback is expected. The constructor stores the activity and a
 * selector id. invoke() casts the stored activity to the screen type that the id names and calls
 * its onBackPressed.
 */
package com.belvivia.moss.contact.group;

import kotlin.Unit;

import app.base.BaseActivity;
import kotlin.jvm.functions.Function0;

public final class GroupActivityBackInvoker implements Function0 {
    public final int invokeId;
    public final BaseActivity sourceCls;

    public GroupActivityBackInvoker(BaseActivity baseActivity, int i) {
        this.invokeId = i;
        this.sourceCls = baseActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BaseActivity baseActivity = this.sourceCls;
        // Id 0 expects a GroupManageActivity, id 1 a GroupMembersActivity, and any other value a
        // GroupsActivity. Pairing an id with a different activity type throws ClassCastException
        // at the cast, when invoke runs rather than when the object is built.
        switch (this.invokeId) {
            case 0:
                GroupManageActivity groupManageActivity = (GroupManageActivity) baseActivity;
                int DEFAULT_FLAG = GroupManageActivity.DEFAULT_FLAG;
                groupManageActivity.onBackPressed();
                return unit;
            case 1:
                GroupMembersActivity groupMembersActivity = (GroupMembersActivity) baseActivity;
                int DEFAULT_FLAG2 = GroupMembersActivity.DEFAULT_FLAG;
                groupMembersActivity.onBackPressed();
                return unit;
            default:
                GroupsActivity groupsActivity = (GroupsActivity) baseActivity;
                int DEFAULT_FLAG22 = GroupsActivity.DEFAULT_FLAG;
                groupsActivity.onBackPressed();
                return unit;
        }
    }
}
