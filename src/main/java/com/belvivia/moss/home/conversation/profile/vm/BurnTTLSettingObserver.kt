/*
 * Relay listener for the burn timer screen. It ignores events and end-of-stored markers and reacts
 * only to OK answers.
 */
package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.home.conversation.profile.BurnTTLSettingActivity
import com.belvivia.moss.sdk.nostr.model.Event

/**
 * Relay answers while the burn timer screen is open: once the changed timer has been sent and a
 * relay accepts an event, the loading goes and the screen closes.
 */
class BurnTTLSettingObserver(
    private val viewModel: ConversationIdLiveData,
    private val activity: BurnTTLSettingActivity,
) : RelayEventListener {
    override fun onEvent(relay: String, event: Event, subId: String) {
    }

    override fun onEOSE(relay: String, subId: String) {
    }

    override fun onOk(id: String) {
        // An OK with no pending burnConfigJob, or one that arrives before the job completes, is
        // ignored; clearing the job makes later OKs do nothing.
        val job = viewModel.burnConfigJob ?: return
        if (!job.isCompleted) return
        viewModel.burnConfigJob = null
        // runOnUiThread lets this callback arrive on any thread and still touch the screen.
        activity.runOnUiThread {
            activity.dismissLoading()
            activity.finish()
        }
    }
}
