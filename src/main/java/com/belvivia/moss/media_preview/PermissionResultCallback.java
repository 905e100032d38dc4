/*
 * Receives a boolean from a check action and opens the app's system settings page when it is true.
 * Action 0 does only that. Any other action also calls onBackPressed on the activity whether the
 * result was true or false, so the current screen is left either way.
 */
package com.belvivia.moss.media_preview;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.belvivia.moss.base.util.ActivityUtils;

import functions.CheckAction;
import kotlin.Unit;

public final class PermissionResultCallback implements CheckAction {
    public final int action;
    public final FragmentActivity target;

    public PermissionResultCallback(FragmentActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke(Object b) {
        // Unboxing throws NullPointerException for a null argument, and the cast throws
        // ClassCastException for anything that is not a Boolean.
        final boolean flag = (Boolean) b;
        switch (action) {
            case 0: {
                if (flag) {
                    ActivityUtils.openAppSettings(target);
                }
                break;
            }
            default: {
                ComponentActivity activity = target;
                if (flag) {
                    ActivityUtils.openAppSettings(activity);
                }
                activity.onBackPressed();
            }
        }
        return Unit.INSTANCE;
    }
}
