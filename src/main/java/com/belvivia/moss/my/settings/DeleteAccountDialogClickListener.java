/*
 * Handles the two buttons of DeleteAccountPopupDialog. Type 0 only dismisses the dialog. Any other
 * type asks the dialog's DeleteAccountVM to terminate the account, sending a metadata event built
 * with the current Keys from AppConfig. With no keys loaded, nothing is sent and the dialog stays
 * open.
 */
package com.belvivia.moss.my.settings;

import android.view.View;

import com.belvivia.moss.my.model.TerminateUserReq;
import com.belvivia.moss.my.settings.vm.DeleteAccountVM;
import com.belvivia.moss.sdk.nostr.model.AccountMetadata;
import com.belvivia.moss.sdk.nostr.model.Event;
import com.belvivia.moss.sdk.nostr.model.Keys;

import activitytracker.AppConfig;

public final class DeleteAccountDialogClickListener implements View.OnClickListener {
    public final int type;
    public final DeleteAccountPopupDialog dialog;

    public DeleteAccountDialogClickListener(DeleteAccountPopupDialog deleteAccountPopupDialog, int type) {
        this.type = type;
        this.dialog = deleteAccountPopupDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                Keys keys = AppConfig.keys;
                // Without keys no event can be built, so the click is ignored rather than sending
                // an incomplete request.
                if (keys != null) {
                    // Overwrites the profile with placeholder metadata before the account is terminated
                    AccountMetadata metadata = new AccountMetadata("nobody", "account deleted", null, null, null,
                            true, null, null, 0L, "nobody");
                    // createMetadataEvent combines the placeholder metadata with the keys, and the
                    // resulting Event is wrapped in a TerminateUserReq for the view model.
                    Event event = Event.Companion.createMetadataEvent(metadata, keys);
                    ((DeleteAccountVM) this.dialog.getViewModel()).deleteAccount(new TerminateUserReq(event));
                }
                return;
        }
    }
}
