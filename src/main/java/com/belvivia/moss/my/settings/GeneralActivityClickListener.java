/*
 * Starts a settings sub-screen from GeneralActivity on click. Type 0 opens DarkModeActivity, and
 * any other value opens TextSizeActivity. Both branches build an explicit intent with
 * ActivityIntents.IntentBuilder and start it directly, so no result comes back, unlike in
 * GeneralActivityLaunchClickListener.
 */
package com.belvivia.moss.my.settings;

import android.content.Context;
import android.view.View;

import com.belvivia.moss.base.util.ActivityIntents;

public final class GeneralActivityClickListener implements View.OnClickListener {
    public final int type;
    public final GeneralActivity activity;

    public GeneralActivityClickListener(GeneralActivity generalActivity, int type) {
        this.type = type;
        this.activity = generalActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        // The activity is used as a Context both to resolve the target class and to start the
        // intent.
        Context context = this.activity;
        switch (type) {
            case 0: {
                int generalValue = GeneralActivity.defaultValue;
                int darkModeValue = DarkModeActivity.defaultValue;
                ActivityIntents.IntentBuilder intentBuilder = new ActivityIntents.IntentBuilder();
                intentBuilder.setTargetClass(context, DarkModeActivity.class);
                // The intent is read from the builder's intent field, so setTargetClass must run
                // first or the intent names no target.
                context.startActivity(intentBuilder.intent);
                break;
            }
            default: {
                int generalValue = GeneralActivity.defaultValue;
                ActivityIntents.IntentBuilder intentBuilder = new ActivityIntents.IntentBuilder();
                intentBuilder.setTargetClass(context, TextSizeActivity.class);
                context.startActivity(intentBuilder.intent);
                break;
            }
        }
    }
}
