/*
 * Handles the buttons of LogoutPopupDialog. Type 0 dismisses the dialog, and any other type logs
 * out. Logging out clears BurnCountdownManager, AppContextHolder and the current user, then routes
 * to the root path of the app host, passing a RouterResultCallback built from the dialog with type
 * 1.
 */
package com.belvivia.moss.my.settings;

import android.view.View;

import com.belvivia.moss.base.manager.AppContextHolder;
import com.belvivia.moss.base.manager.BurnCountdownManager;
import com.belvivia.moss.base.manager.UserProfileManager;
import com.xiaojinzi.component.impl.Router;

public final class LogoutDialogClickListener implements View.OnClickListener {
    public final int type;
    public final LogoutPopupDialog dialog;

    public LogoutDialogClickListener(LogoutPopupDialog logoutPopupDialog, int type) {
        this.type = type;
        this.dialog = logoutPopupDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        LogoutPopupDialog logoutPopupDialog = this.dialog;
        switch (type) {
            case 0:
                logoutPopupDialog.dismiss();
                break;
            default:
                BurnCountdownManager instance = BurnCountdownManager.INSTANCE;
                // Local state is cleared before routing starts, so the screen reached afterwards
                // does not find the previous user's data.
                BurnCountdownManager.clearAll();
                AppContextHolder.clear();
                UserProfileManager.logout(null);
                // The dialog's activity supplies the context for the route; the callback receives
                // the routing result.
                Router.INSTANCE.with(logoutPopupDialog.getActivity()).host("app").path("/").forward(new RouterResultCallback(logoutPopupDialog, 1));
                break;
        }
    }
}
