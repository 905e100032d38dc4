/*
 * Opens a sub-screen from GeneralActivity through an ActivityResultLauncher, so GeneralActivity
 * can react when that screen returns. Type 0 goes to DarkModeActivity, and any other value goes to
 * LanguageActivity. The intent is built the same way as in GeneralActivityClickListener, with
 * ActivityIntents.IntentBuilder.
 */
package com.belvivia.moss.my.settings;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.belvivia.moss.base.util.ActivityIntents;

public final class GeneralActivityLaunchClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Supplied by GeneralActivity; the callback it was registered with receives the result of
     * whichever screen this listener opens.
     */
    public final ActivityResultLauncher<Intent> launcher;
    public final GeneralActivity activity;

    public GeneralActivityLaunchClickListener(ActivityResultLauncher<Intent> launcher, GeneralActivity generalActivity, int type) {
        this.type = type;
        this.launcher = launcher;
        this.activity = generalActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        GeneralActivity activity = this.activity;
        ActivityResultLauncher<Intent> launcher = this.launcher;
        switch (type) {
            case 0: {
                int generalValue = GeneralActivity.defaultValue;
                int darkModeValue = DarkModeActivity.defaultValue;
                ActivityIntents.IntentBuilder intentBuilder = new ActivityIntents.IntentBuilder();
                intentBuilder.setTargetClass(activity, DarkModeActivity.class);
                // launch, unlike startActivity, routes the screen's result to the launcher's
                // callback; setTargetClass must already have set the builder's intent.
                launcher.launch(intentBuilder.intent);
                break;
            }
            default: {
                int generalValue = GeneralActivity.defaultValue;
                ActivityIntents.IntentBuilder intentBuilder = new ActivityIntents.IntentBuilder();
                intentBuilder.setTargetClass(activity, LanguageActivity.class);
                launcher.launch(intentBuilder.intent);
                break;
            }
        }
    }
}
