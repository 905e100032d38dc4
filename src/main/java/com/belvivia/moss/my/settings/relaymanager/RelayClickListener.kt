/*
 * item.relay is read at click time, not at construction, so a row rebound to another relay opens
 * the new one.
 */
package com.belvivia.moss.my.settings.relaymanager

import android.view.View

/**
 * Opens the NIP-11 details of the relay of a row.
 */
class RelayClickListener(private val item: RelayItemView) : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startActivity(RelayDetailActivity.createIntent(view.context, item.relay))
    }
}
