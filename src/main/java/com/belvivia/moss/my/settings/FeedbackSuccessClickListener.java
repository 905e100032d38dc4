/*
 * Handles the two buttons on FeedbackSuccessActivity. Type 0 opens a Q&A web page in WebActivity,
 * and any other type goes back.
 */
package com.belvivia.moss.my.settings;

import android.view.View;

import com.belvivia.moss.sdk.util.Language;
import com.belvivia.moss.toolkit.web.WebActivity;

import activitytracker.AppConfig;

public final class FeedbackSuccessClickListener implements View.OnClickListener {
    public final int type;
    public final FeedbackSuccessActivity activity;

    public FeedbackSuccessClickListener(FeedbackSuccessActivity feedbackSuccessActivity, int type) {
        this.type = type;
        this.activity = feedbackSuccessActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        FeedbackSuccessActivity activity = this.activity;
        switch (type) {
            case 0: {
                int feedbackSuccessValue = FeedbackSuccessActivity.defaultValue;
                // The address is the configured base URL, then /QA/, then the export language
                // code; for example, a base B and language code en give B/QA/en.
                activity.startActivity(WebActivity.Companion.createIntent(activity, AppConfig.getBaseUrl() + "/QA/" + Language.Companion.getExportLanguage()));
                break;
            }
            default: {
                int feedbackSuccessValue = FeedbackSuccessActivity.defaultValue;
                // Going through the OnBackPressedDispatcher runs any registered back callbacks
                // before the default back behaviour.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
        }
    }
}
