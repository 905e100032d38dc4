/*
 * Waits three seconds and scans the rooms for one owned by the user. It then subscribes to group
 * gift wraps from startDate if the user is logged in and either a match was found or force is set.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import java.util.function.BiConsumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

private suspend fun executeInviteByAdminTask(
    rooms: LinkedHashMap<String, Any>,
    user: User,
    force: Boolean,
    startDate: Long
) {
    delay(3000)

    val updated = Ref.BooleanRef()
    val action: BiConsumer<String, Any> = BiConsumer { key, value ->
        if (!updated.element) {
            val roomMetadata = value as GroupMetadata
            // A key matches only when it equals both the room's owner and the user's pubkey; once
            // one matches, later entries are skipped.
            if (roomMetadata.owner == key && user.pubkey == key) {
                updated.element = true
            }
        }
    }
    rooms.forEach(action)

    if (user.isLoginSuccess) {
        if (updated.element || force) {
            SubscriptionManager.subscribeGroupGiftWrap(startDate, user)
        }
    }

}
