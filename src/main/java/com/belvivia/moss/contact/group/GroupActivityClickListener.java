/*
 * Routes a click to one of two static actions, chosen by the id given at construction. Id 0 starts
 * join-request selection on a GroupManageActivity, and any other id starts member search on a
 * GroupMembersActivity.
 */
package com.belvivia.moss.contact.group;

import android.view.View;

import app.base.BaseActivity;

public final class GroupActivityClickListener implements View.OnClickListener {
    public final int invokeId;
    public final BaseActivity sourceCls;

    public GroupActivityClickListener(BaseActivity baseActivity, int i) {
        this.invokeId = i;
        this.sourceCls = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.sourceCls;
        // The stored activity is cast to the type that the id implies, so a mismatched pairing
        // fails with ClassCastException on click.
        switch (this.invokeId) {
            case 0:
                GroupManageActivity.startJoinRequestSelect((GroupManageActivity) baseActivity);
                return;
            default:
                GroupMembersActivity.startMemberSearch((GroupMembersActivity) baseActivity);
                return;
        }
    }
}
