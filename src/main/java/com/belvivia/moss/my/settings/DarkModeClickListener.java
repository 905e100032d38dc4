/*
 * Applies a day or night theme choice for the given User from DarkModeActivity. Types 0 and 1,
 * passed through the three-argument constructor, record light or night mode via the activity. The
 * two-argument constructor fixes type 2, which handles the auto-switch toggle. Every branch then
 * activates the user through UserProfileManager and applies user.getUiMode() with UiModeHelper, so
 * the stored mode and the on-screen theme match.
 */
package com.belvivia.moss.my.settings;

import android.view.View;

import com.belvivia.moss.my.databinding.ActivityDarkModeBinding;

import com.belvivia.moss.base.manager.UserProfileManager;
import com.belvivia.moss.base.util.UiModeHelper;
import com.belvivia.moss.sdk.model.req.account.User;

public final class DarkModeClickListener implements View.OnClickListener {
    public final int type;
    public final DarkModeActivity activity;
    public final User user;

    public DarkModeClickListener(DarkModeActivity darkModeActivity, User user, int type) {
        this.type = type;
        this.activity = darkModeActivity;
        this.user = user;
    }

    /**
     * Used for the auto-switch control: type is always 2 here.
     */
    public DarkModeClickListener(User user, DarkModeActivity darkModeActivity) {
        this.type = 2;
        this.user = user;
        this.activity = darkModeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        User user = this.user;
        DarkModeActivity activity = this.activity;
        switch (type) {
            case 0:
                int lightValue = DarkModeActivity.defaultValue;
                activity.setLightMode(user);
                UserProfileManager.activateUser(user);
                UiModeHelper.INSTANCE.applyUiMode(activity, user.getUiMode());
                break;
            case 1:
                int nightValue = DarkModeActivity.defaultValue;
                activity.setNightMode(user);
                UserProfileManager.activateUser(user);
                UiModeHelper.INSTANCE.applyUiMode(activity, user.getUiMode());
                break;
            default:
                int autoValue = DarkModeActivity.defaultValue;
                String uiMode = "Day";
                if (!((ActivityDarkModeBinding) activity.getBinding()).autoSwitch.isChecked()) {
                    // 48 is Configuration.UI_MODE_NIGHT_MASK; after masking, 16 means night mode
                    // is off and 32 means it is on.
                    int nightMode = activity.getResources().getConfiguration().uiMode & 48;
                    // With the auto switch unchecked, the current system appearance is stored: a
                    // masked value of 32 gives Night, while 16 or anything else (for example 0,
                    // undefined) keeps Day. With it checked, Auto is stored.
                    if (nightMode != 16 && nightMode == 32) {
                        uiMode = "Night";
                    }
                } else {
                    uiMode = "Auto";
                }
                // The mode is written to the user before saveDarkModeSelection, so the saved value
                // and the one applied below are the same string.
                user.setUiMode(uiMode);
                activity.saveDarkModeSelection(user);
                UserProfileManager.activateUser(user);
                UiModeHelper.INSTANCE.applyUiMode(activity, user.getUiMode());
                break;
        }
    }
}
