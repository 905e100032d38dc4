/*
 * Action callback that closes a preview screen chosen by the action code. Codes 0, 1 and 2 all
 * need an AvatarPreviewActivity target and call onBackPressed, so they behave the same. Any other
 * code needs a MomentsLocalPreviewActivity target. Unit is returned in every case.
 */
package com.belvivia.moss.media_preview;

import androidx.appcompat.app.AppCompatActivity;

import com.flyjingfish.openimagelib.u1_2;

import functions.Action;
import kotlin.Unit;

public final class PreviewBackAction implements Action {
    public final int action;
    public final AppCompatActivity target;

    public PreviewBackAction(AppCompatActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0: {
                // A target of the wrong type throws ClassCastException here, so codes 0 to 2 must
                // only be paired with AvatarPreviewActivity.
                AvatarPreviewActivity activity = (AvatarPreviewActivity) target;
                int flag = AvatarPreviewActivity.DEFAULT_FLAG;
                activity.onBackPressed();
                break;
            }
            case 1: {
                AvatarPreviewActivity activity = (AvatarPreviewActivity) target;
                int flag = AvatarPreviewActivity.DEFAULT_FLAG;
                activity.onBackPressed();
                break;
            }
            case 2: {
                AvatarPreviewActivity activity = (AvatarPreviewActivity) target;
                int flag = AvatarPreviewActivity.DEFAULT_FLAG;
                activity.onBackPressed();
                break;
            }
            default: {
                final u1_2 activity = (MomentsLocalPreviewActivity) target;
                int initialFlag = MomentsLocalPreviewActivity.INITIAL_FLAG;
                // finish closes the activity directly, without going through onBackPressed as
                // codes 0 to 2 do.
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
