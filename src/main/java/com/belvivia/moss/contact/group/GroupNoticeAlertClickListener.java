/*
 * Handles the two buttons of the group notice alert dialog by id. Id 0 reports completion to the
 * parent through a fragment result, and any other id only closes the dialog.
 */
package com.belvivia.moss.contact.group;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;

public final class GroupNoticeAlertClickListener implements View.OnClickListener {
    public final int invokeId;
    public final GroupNoticeAlertFragment sourceCls;

    public GroupNoticeAlertClickListener(GroupNoticeAlertFragment groupNoticeAlertFragment, int i) {
        this.invokeId = i;
        this.sourceCls = groupNoticeAlertFragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment dialogFragment = this.sourceCls;
        switch (this.invokeId) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDone", true);
                // The result is published under "request_notice_key" with isDone set to true
                // before dismissing, so a listener registered for that key receives it. The other
                // branch sends no result at all.
                FragmentKt.setFragmentResult(dialogFragment, "request_notice_key", bundle);
                dialogFragment.dismiss();
                return;
            default:
                dialogFragment.dismiss();
                return;
        }
    }
}
