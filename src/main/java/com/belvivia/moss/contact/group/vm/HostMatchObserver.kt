package com.belvivia.moss.contact.group.vm

import android.net.Uri
import com.belvivia.moss.base.observer.NostrErrorListener
import com.belvivia.moss.contact.group.GroupInfoInvoker
import activitytracker.AppConfig

/**
 * Runs onMatch for relay errors that concern a configured relay host.
 */
class HostMatchObserver(val onMatch: GroupInfoInvoker) : NostrErrorListener {
    override fun onRelayError(url: String, message: String, eventId: String?) {
        // Fires for each relay on the same host as the failing one, or for every relay when no event id is given
        AppConfig.getRelayUrls().forEach { item ->
            if (Uri.parse(item).host == Uri.parse(url).host || eventId == null) onMatch.invoke()
        }
    }

}
