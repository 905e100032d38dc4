/*
 * Handles two taps on NotificationActivity. Type 0 sends the user to the system notification
 * settings through ActivityUtilsKt.openNotificationSettings. Any other value opens the address
 * from Language.Companion.getAppStartUrl in WebActivity.
 */
package com.belvivia.moss.my.settings;

import android.content.Context;
import android.view.View;

import com.belvivia.moss.base.util.ActivityUtilsKt;
import com.belvivia.moss.sdk.util.Language;
import com.belvivia.moss.toolkit.web.WebActivity;

public final class NotificationClickListener implements View.OnClickListener {
    public final int type;
    public final NotificationActivity activity;

    public NotificationClickListener(NotificationActivity notificationActivity, int type) {
        this.type = type;
        this.activity = notificationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        // The activity serves as the Context both for the settings call and for the web intent.
        Context context = this.activity;
        switch (type) {
            case 0: {
                int notificationValue = NotificationActivity.defaultValue;
                ActivityUtilsKt.openNotificationSettings(context);
                break;
            }
            default: {
                int notificationValue = NotificationActivity.defaultValue;
                context.startActivity(WebActivity.Companion.createIntent(context, Language.Companion.getAppStartUrl()));
                break;
            }
        }
    }
}
