/*
 * Dispatches clicks on the profile settings screen to one of two static handlers by id. Id 0 calls
 * onProfileClick and any other id calls onOptionClick, each receiving the activity stored at
 * construction.
 */
package com.belvivia.moss.contact.settings;

import android.view.View;

public final class ProfileSettingsClickListener implements View.OnClickListener {
    public final int invokeId;
    public final ProfileSettingsActivity sourceCls;

    public ProfileSettingsClickListener(ProfileSettingsActivity profileSettingsActivity, int i) {
        this.invokeId = i;
        this.sourceCls = profileSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileSettingsActivity profileSettingsActivity = this.sourceCls;
        switch (this.invokeId) {
            case 0:
                ProfileSettingsActivity.onProfileClick(profileSettingsActivity);
                return;
            default:
                ProfileSettingsActivity.onOptionClick(profileSettingsActivity);
                return;
        }
    }
}
