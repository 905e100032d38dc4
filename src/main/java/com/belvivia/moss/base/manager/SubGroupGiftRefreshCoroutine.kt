/*
 * Subscribes user to group gift wraps starting from the earlier of the group key's createdAt and
 * timestamp. For example, createdAt 500 and timestamp 300 give a since value of 300.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.util.L

internal class SubGroupGiftRefreshCoroutine(
    private val groupKey: GroupKey,
    private val timestamp: Long,
    private val user: User
) {
    fun run() {
        val eventTime = groupKey.createdAt
        val refJobCreatedAt = timestamp
        L.i("refreshSubGroupGiftWarp $eventTime $refJobCreatedAt")
        val since = if (eventTime > refJobCreatedAt) refJobCreatedAt else eventTime
        SubscriptionManager.subscribeGroupGiftWrap(since, user)
    }
}
