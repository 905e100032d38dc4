/*
 * Checks a hex public key after a 100 ms delay and subscribes to that profile only when the user
 * metadata repo reports that an update is needed.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.BaseRepo
import app.repo.flow.RepoTask
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import kotlinx.coroutines.delay

internal suspend fun fetchProfile(pubkey: String) {
    // Keys that are not valid hex are dropped without any repo query or subscription.
    if (!KeyUtils.isValidHexKey(pubkey)) return

    delay(100)
    // A null result from runSafely counts as false, so nothing is subscribed.
    val needsUpdate = BaseRepo.runSafely(RepoTask(5, UserMetadataRepo.instance, pubkey)) as Boolean? ?: false

    if (needsUpdate) {
        SubscriptionManager.subscribeProfiles(listOf(pubkey), null)
    }
}
