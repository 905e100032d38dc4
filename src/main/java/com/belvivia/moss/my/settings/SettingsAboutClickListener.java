/*
 * Click handler for the settings About screen: type 0 shows the
 * settings_about_v_update_latest_toast string by resource id. It needs no view or activity,
 * because the toast goes through ToastUtils.INSTANCE.
 */
package com.belvivia.moss.my.settings;

import android.view.View;

import com.app.android.R;
import com.belvivia.moss.base.util.ToastUtils;
import com.belvivia.moss.contact.widget.AddFriendShipInfo;

public final class SettingsAboutClickListener implements View.OnClickListener {
    public final int type;

    public SettingsAboutClickListener(int type) {
        this.type = type;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ToastUtils.INSTANCE.showToastById(R.string.settings_about_v_update_latest_toast);
                break;
            default:
                int flag = AddFriendShipInfo.DEFAULT_FLAG;
                break;
        }
    }
}
