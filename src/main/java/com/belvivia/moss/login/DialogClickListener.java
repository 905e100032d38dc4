/*
 * Handles clicks in the notification-setting dialog. Action 0 only dismisses the dialog. Any other
 * action marks the setting as changed, opens the system notification settings when the fragment
 * still has an activity, and then dismisses.
 */
package com.belvivia.moss.login;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belvivia.moss.base.util.ActivityUtilsKt;

public final class DialogClickListener implements View.OnClickListener {
    public final NotificationSettingDialogFragment target;
    public final int action;
    public DialogClickListener(NotificationSettingDialogFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                this.target.dismiss();
                break;
            }
            default: {
                // This flag is set before the activity check, so it stays true even when no
                // activity is attached and the settings screen never opens.
                target.settingChanged = true;
                final FragmentActivity activity = target.getActivity();
                if (activity != null) {
                    ActivityUtilsKt.openNotificationSettings(activity);
                }
                target.dismiss();
            }
        }
    }
}
