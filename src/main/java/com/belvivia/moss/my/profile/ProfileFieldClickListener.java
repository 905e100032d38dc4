/*
 * Opens the single-field editor for one profile property and waits for its result through the
 * ActivityResultLauncher that MyProfileActivity passes in. The type chooses the field: 0 is
 * username, 1 is bio, and any other value is region. Each branch passes a hint string resource and
 * the field's current text, read from ActivityMyProfileBinding, so the editor opens with the
 * existing value. The edited value comes back to whatever callback the launcher was registered
 * with.
 */
package com.belvivia.moss.my.profile;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.belvivia.moss.my.databinding.ActivityMyProfileBinding;

import com.app.android.R;

public final class ProfileFieldClickListener implements View.OnClickListener {
    public final int type;
    public final MyProfileActivity activity;
    /**
     * Under the Activity Result API, the caller must register this launcher before its activity
     * reaches STARTED, or launch fails.
     */
    public final ActivityResultLauncher<Intent> launcher;

    public ProfileFieldClickListener(ActivityResultLauncher<Intent> launcher, MyProfileActivity myProfileActivity, int type) {
        this.type = type;
        this.launcher = launcher;
        this.activity = myProfileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        MyProfileActivity activity = this.activity;
        ActivityResultLauncher<Intent> launcher = this.launcher;
        switch (type) {
            case 0: {
                int profileFlags = MyProfileActivity.DEFAULT_FLAGS;
                int editFlags = ProfileInputEditActivity.DEFAULT_FLAGS;
                // For example, type 0 sends R.string.user_name_tips together with whatever the
                // username row currently shows, so a profile already named shows that name in the
                // editor.
                launcher.launch(ProfileInputEditActivity.Companion.createIntent(activity, R.string.user_name_tips, ((ActivityMyProfileBinding) activity.getBinding()).username.getContent()));
                break;
            }
            case 1: {
                int profileFlags = MyProfileActivity.DEFAULT_FLAGS;
                int editFlags = ProfileInputEditActivity.DEFAULT_FLAGS;
                launcher.launch(ProfileInputEditActivity.Companion.createIntent(activity, R.string.description_tips, ((ActivityMyProfileBinding) activity.getBinding()).bio.getContent()));
                break;
            }
            default: {
                int profileFlags = MyProfileActivity.DEFAULT_FLAGS;
                int editFlags = ProfileInputEditActivity.DEFAULT_FLAGS;
                launcher.launch(ProfileInputEditActivity.Companion.createIntent(activity, R.string.region_tips, ((ActivityMyProfileBinding) activity.getBinding()).region.getContent()));
                break;
            }
        }
    }
}
