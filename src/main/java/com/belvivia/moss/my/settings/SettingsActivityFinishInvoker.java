/*
 * Closes or backs out of one of twelve settings-related screens. The type passed at construction
 * identifies the screen, and the single BaseBindingActivity field is cast to that screen's class.
 * Types 0 and 9 call finish, type 3 goes through the OnBackPressedDispatcher, type 10 clears
 * account-switch state without leaving the screen, and the rest call onBackPressed. A type paired
 * with the wrong activity fails with ClassCastException when invoke runs, so callers must match
 * them.
 */
package com.belvivia.moss.my.settings;

import app.base.BaseBindingActivity;

import com.belvivia.moss.base.fragment.login.LoginLoadingDialogFragment;
import com.belvivia.moss.base.manager.AccountSwitchHolder;

import kotlin.Unit;

public final class SettingsActivityFinishInvoker implements kotlin.jvm.functions.Function0<Unit> {
    public final int type;
    public final BaseBindingActivity target;

    /**
     * The target must be an instance of the class its type selects: 0 About, 1 AccountSecurity, 2
     * DarkMode, 3 FeedbackSuccess, 4 General, 5 Language, 6 Notification, 7 Privacy, 8 Settings, 9
     * ShareApp, 10 SwitchAccount, and any other value TextSize.
     */
    public SettingsActivityFinishInvoker(BaseBindingActivity baseBindingActivity, int type) {
        this.type = type;
        this.target = baseBindingActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        BaseBindingActivity baseBindingActivity = this.target;
        switch (type) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) baseBindingActivity;
                int aboutFlags = AboutActivity.DEFAULT_FLAGS;
                // finish closes the screen at once and skips the back callbacks that onBackPressed
                // would dispatch.
                aboutActivity.finish();
                return unit;
            case 1:
                AccountSecurityActivity accountSecurityActivity = (AccountSecurityActivity) baseBindingActivity;
                int accountSecurityValue = AccountSecurityActivity.defaultValue;
                accountSecurityActivity.onBackPressed();
                return unit;
            case 2:
                DarkModeActivity darkModeActivity = (DarkModeActivity) baseBindingActivity;
                int darkModeValue = DarkModeActivity.defaultValue;
                darkModeActivity.onBackPressed();
                return unit;
            case 3:
                FeedbackSuccessActivity feedbackSuccessActivity = (FeedbackSuccessActivity) baseBindingActivity;
                int feedbackSuccessValue = FeedbackSuccessActivity.defaultValue;
                // This screen calls its dispatcher directly, matching what its own back button
                // does in FeedbackSuccessClickListener.
                feedbackSuccessActivity.getOnBackPressedDispatcher().onBackPressed();
                return unit;
            case 4:
                GeneralActivity generalActivity = (GeneralActivity) baseBindingActivity;
                int generalValue = GeneralActivity.defaultValue;
                generalActivity.onBackPressed();
                return unit;
            case 5:
                LanguageActivity languageActivity = (LanguageActivity) baseBindingActivity;
                int languageValue = LanguageActivity.defaultValue;
                languageActivity.onBackPressed();
                return unit;
            case 6:
                NotificationActivity notificationActivity = (NotificationActivity) baseBindingActivity;
                int notificationValue = NotificationActivity.defaultValue;
                notificationActivity.onBackPressed();
                return unit;
            case 7:
                PrivacyActivity privacyActivity = (PrivacyActivity) baseBindingActivity;
                int privacyValue = PrivacyActivity.defaultValue;
                privacyActivity.onBackPressed();
                return unit;
            case 8:
                SettingsActivity settingsActivity = (SettingsActivity) baseBindingActivity;
                int settingsValue = SettingsActivity.defaultValue;
                settingsActivity.onBackPressed();
                return unit;
            case 9:
                ShareAppActivity shareAppActivity = (ShareAppActivity) baseBindingActivity;
                int shareAppValue = ShareAppActivity.defaultValue;
                // Like About, ShareApp is closed with finish rather than through back handling.
                shareAppActivity.finish();
                return unit;
            case 10:
                ((SwitchAccountActivity) baseBindingActivity).getViewModel();
                // The cast and getViewModel call run first, so a wrong target fails before any
                // state is touched. Then AccountSwitchHolder is emptied and the pending login
                // callback is dropped, while the screen itself stays open.
                AccountSwitchHolder.clear();
                LoginLoadingDialogFragment.pendingCallback = null;
                return unit;
            // Every type above 10, and any negative type, treats the target as a TextSizeActivity.
            default:
                TextSizeActivity textSizeActivity = (TextSizeActivity) baseBindingActivity;
                int textSizeValue = TextSizeActivity.DEFAULT_VALUE;
                textSizeActivity.onBackPressed();
                return unit;
        }
    }
}
