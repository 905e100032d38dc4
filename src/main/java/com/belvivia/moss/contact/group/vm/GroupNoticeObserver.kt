/*
 * Relay listener for the group notice screen that ignores events, end-of-stored-events and
 * notices, and closes the screen when a relay answers OK.
 */
package com.belvivia.moss.contact.group.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.contact.group.GroupNoticeActivity
import com.belvivia.moss.sdk.nostr.model.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupNoticeObserver(
    private val vm: GroupNoticeVM,
    private val activity: GroupNoticeActivity
) : RelayEventListener {
    override fun onEvent(
        relayUrl: String,
        event: Event,
        subscriptionId: String
    ) {
    }

    override fun onEOSE(relayUrl: String, subscriptionId: String) {

    }

    override fun onNotice(relayUrl: String, subscriptionId: String, message: String) {

    }

    override fun onOk(message: String) {
        // Back navigation touches the UI, so it runs on the main dispatcher, in a scope that ends
        // when the view model is cleared.
        vm.viewModelScope.launch(Dispatchers.Main) {
            activity.onBackPressed()
        }
    }
}
