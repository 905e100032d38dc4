/*
 * Submits a comment on MomentsDetailsActivity when the keyboard's send action fires in a text
 * field; other editor actions are left to the TextView.
 */
package com.belvivia.moss.moments.ui.moments.details;

import android.view.KeyEvent;
import android.widget.TextView;

public final class MomentsDetailsEditorActionListener implements TextView.OnEditorActionListener {
    public final MomentsDetailsActivity activity;

    public MomentsDetailsEditorActionListener(MomentsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int requestCode = MomentsDetailsActivity.REQUEST_CODE;
        // actionId 4 is EditorInfo.IME_ACTION_SEND. Returning false for any other action keeps the
        // default editor behaviour, and true marks the send as handled.
        if (actionId != 4) {
            return false;
        }
        this.activity.submitComment();
        return true;
    }
}
