/*
 * Click handler for a RelayDialogFragment button whose mode picks the outcome: mode 0 only closes
 * the dialog, and any other mode records the confirmation and then closes it.
 */
package com.belvivia.moss.my.settings.relaymanager;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int which;
    public final RelayDialogFragment dialog;


    public DismissDialogClickListener(RelayDialogFragment relayDialogFragment, int which) {
        this.which = which;
        this.dialog = relayDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            // Mode 0 leaves the confirmed flag unchanged, so a cancel click keeps whatever value
            // the flag already had.
            case 0:
                this.dialog.dismiss();
                return;
            default: {
                // Mark the dialog as confirmed before closing it.
                RelayDialogFragment relayDialogFragment = this.dialog;
                relayDialogFragment.confirmed = true;
                relayDialogFragment.dismiss();
                return;
            }
        }
    }

}
