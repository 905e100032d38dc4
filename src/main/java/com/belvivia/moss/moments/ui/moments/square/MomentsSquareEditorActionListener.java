/*
 * Calls submitPost on MomentsSquareActivity when the keyboard's send action fires, the same
 * pattern the details screen uses for comments.
 */
package com.belvivia.moss.moments.ui.moments.square;

import android.view.KeyEvent;
import android.widget.TextView;

public final class MomentsSquareEditorActionListener implements TextView.OnEditorActionListener {
    public final MomentsSquareActivity activity;

    public MomentsSquareEditorActionListener(MomentsSquareActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int requestCode = MomentsSquareActivity.REQUEST_CODE;
        // Only actionId 4 (EditorInfo.IME_ACTION_SEND) posts; returning false otherwise leaves the
        // editor's default handling in place.
        if (actionId != 4) {
            return false;
        }
        this.activity.submitPost();
        return true;
    }
}
