/*
 * No-argument action for the relay detail screen, with a mode fixed at construction: mode 0
 * navigates back, and any other mode tries to delete the relay being shown. Deletion refuses
 * default relays. It removes the URL from the current user's not-used relay list, reapplies that
 * user through UserProfileManager, and returns the removed URL to the caller as the activity
 * result before leaving.
 */
package com.belvivia.moss.my.settings.relaymanager;

import com.belvivia.moss.base.manager.UserProfileManager;
import com.belvivia.moss.sdk.model.req.account.User;
import com.hjq.toast.Toaster;
import com.moss.app.R;

import activitytracker.AppConfig;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RelayDetailDeleteAction implements Function0<Unit> {
    public final int which;
    public final RelayDetailActivity activity;

    public RelayDetailDeleteAction(RelayDetailActivity relayDetailActivity, int which) {
        this.which = which;
        this.activity = relayDetailActivity;
    }

    @Override
    public final Unit invoke() {
        RelayDetailActivity relayDetailActivity = this.activity;
        switch (which) {
            case 0: {
                int i = RelayDetailActivity.deleteFlag;
                relayDetailActivity.onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                int i = RelayDetailActivity.deleteFlag;
                // Relays from the default list cannot be deleted.
                if (AppConfig.getDefaultRelays().contains(relayDetailActivity.relayUrl)) {
                    Toaster.show(R.string.relays_detail_delete_disabled);
                } else {
                    String str = relayDetailActivity.relayUrl;
                    // A null relayUrl ends the action with no toast and no navigation.
                    if (str != null) {
                        User user = UserProfileManager.getCurrentUser();
                        User currentUser = UserProfileManager.getCurrentUser();
                        if (currentUser != null) {
                            // If the URL is not in the not-used list, nothing is removed, but the
                            // result is still set and the screen still closes.
                            currentUser.getNotUsedRelay().remove(str);
                            UserProfileManager.activateUser(currentUser);
                            // -1 is Activity.RESULT_OK. The result is set before onBackPressed so
                            // that it goes out with the finishing activity under the key
                            // RelayDetailActivityDeletedResponseKey.
                            relayDetailActivity.setResult(-1, relayDetailActivity.getIntent().putExtra("RelayDetailActivityDeletedResponseKey", str));
                            relayDetailActivity.onBackPressed();
                        } else {
                            Toaster.show("delete failed.");
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

}
