/*
 * Fetches the full profile for pubkey through MossSubscriber, then launches a main-thread
 * coroutine that attaches a ProfileSubscriptionObserver holding that result to the owner. The
 * result is returned without waiting for the attachment, which may run after the caller has
 * resumed.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.LifecycleOwner
import com.belvivia.moss.sdk.nostr.data.subscriber.impl.MossSubscriber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UserObservable {
    suspend fun subscribeMetaData(
        owner: LifecycleOwner,
        pubkey: String
    ): List<*>? {
        val metas = MossSubscriber.subscribeFullProfile(pubkey)

        CoroutineScope(Dispatchers.Main).launch {
            owner.lifecycle.addObserver(ProfileSubscriptionObserver(metas))
        }
        return metas
    }
}
