/*
 * One listener class serves several buttons, and the action code given at construction picks the
 * behavior. Actions 0 and 1 treat the target as an AppIntroductionActivity and start LoginActivity
 * or RegisterActivity through an intent builder. Any other action treats it as a ShowKeysActivity
 * and forwards through the router to host "app", path "/". The target type must match the action
 * code.
 */
package com.belvivia.moss.login;

import android.content.Context;
import android.view.View;

import com.belvivia.moss.base.util.ActivityIntents;
import com.xiaojinzi.component.impl.Router;

import app.base.BaseBindingActivity;

public final class IntroNavigationClickListener implements View.OnClickListener {
    public final BaseBindingActivity target;
    public final int action;
    public IntroNavigationClickListener(BaseBindingActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // This cast throws ClassCastException when the target is not an
                // AppIntroductionActivity, so actions 0 and 1 must only be paired with that
                // activity.
                Context context = (AppIntroductionActivity) target;
                int flag = AppIntroductionActivity.DEFAULT_FLAG;
                ActivityIntents.IntentBuilder builder = new ActivityIntents.IntentBuilder();
                // The builder resolves LoginActivity against this context before the intent it
                // holds is started.
                builder.setTargetClass(context, LoginActivity.class);
                context.startActivity(builder.intent);
                break;
            }
            case 1: {
                Context context = (AppIntroductionActivity) target;
                int flag = AppIntroductionActivity.DEFAULT_FLAG;
                ActivityIntents.IntentBuilder builder = new ActivityIntents.IntentBuilder();
                builder.setTargetClass(context, RegisterActivity.class);
                context.startActivity(builder.intent);
                break;
            }
            default: {
                // The default branch requires a ShowKeysActivity target, and any other type fails
                // at this cast.
                final ShowKeysActivity activity = (ShowKeysActivity) target;
                int flag = ShowKeysActivity.FLAG_NONE;
                // The routing result goes to a LoginResultCallback built with action code 1 and
                // the same activity.
                Router.INSTANCE.with(activity).host("app").path("/").forward(
                        new LoginResultCallback(activity, 1)
                );
            }
        }
    }
}
