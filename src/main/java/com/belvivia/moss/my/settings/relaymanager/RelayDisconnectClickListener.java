/*
 * Click handler for the two buttons of RelayDisconnectPopUpFragment. Mode 0 clears the confirmed
 * flag and any other mode sets it. Both then dismiss the pop-up, so the flag already holds the
 * choice when dismissal runs.
 */
package com.belvivia.moss.my.settings.relaymanager;

import android.view.View;

public final class RelayDisconnectClickListener implements View.OnClickListener {
    public final int which;
    public final RelayDisconnectPopUpFragment fragment;


    public RelayDisconnectClickListener(RelayDisconnectPopUpFragment relayDisconnectPopUpFragment, int which) {
        this.which = which;
        this.fragment = relayDisconnectPopUpFragment;
    }


    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0: {
                RelayDisconnectPopUpFragment relayDisconnectPopUpFragment = this.fragment;
                // The flag is cleared explicitly so that a true value left by an earlier click
                // does not outlast a cancel.
                relayDisconnectPopUpFragment.confirmed = false;
                relayDisconnectPopUpFragment.dismiss();
                return;
            }
            default: {
                RelayDisconnectPopUpFragment relayDisconnectPopUpFragment = this.fragment;
                relayDisconnectPopUpFragment.confirmed = true;
                relayDisconnectPopUpFragment.dismiss();
                return;
            }
        }
    }

}
