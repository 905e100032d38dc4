/*
 * Sets up the conversation's listeners when the fragment resumes. It adds burn messages, registers
 * a burn countdown listener under the view model's pubkey with a one-second interval, and
 * registers a recall listener keyed by the fragment's hash code. Removing that key first keeps a
 * single listener across repeated resumes, and an EventRemovalObserver is added to the lifecycle
 * with the same key.
 */
package com.belvivia.moss.home.conversation

import com.belvivia.moss.base.manager.BurnCountdownManager
import com.belvivia.moss.base.observer.EventRemovalObserver
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.home.conversation.vm.ConversationBurnCountdownListener
import com.belvivia.moss.home.conversation.vm.ConversationVM
import com.belvivia.moss.home.conversation.vm.RecallPushListener

internal fun onResumeCoroutine(fragment: ConversationFragment) {
    fragment.addBurnMessages()
    val vm = fragment.viewModel as ConversationVM
    val pubkey = vm.pubkey
    val burnListener = ConversationBurnCountdownListener(vm)
    BurnCountdownManager.intervalMillis = 1000L
    BurnCountdownManager.listeners.put(pubkey, burnListener)
    val recallListener = RecallPushListener(vm)
    val key = fragment.hashCode().toString()
    MossNostrObservable.removeListener(key)
    MossNostrObservable.addListener(key, recallListener)
    fragment.lifecycle.addObserver(EventRemovalObserver(key))
}
