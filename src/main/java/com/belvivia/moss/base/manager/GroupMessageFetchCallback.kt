/*
 * Handles one fetched batch of group history. It processes the events in comparator order and
 * keeps, for each group, the creation time that was reported last. It then adds two follow-up
 * filters from that time for each requested group. Finally it calls subscribeHistory one level
 * deeper, passing the same filters list, which grows with each level.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.model.GroupMessageFetch
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import kotlinx.coroutines.isActive

class GroupMessageFetchCallback(@JvmField val groupFetches: List<GroupMessageFetch>, @JvmField val newestTimeMap: Map<Int, List<GroupMessageFetch>>, @JvmField val user: User, @JvmField val depth: Int, @JvmField val filters: ArrayList<Filter>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val historicalEvents = p1 as List<Event>
        val processingTimeMap = LinkedHashMap<String, Long>()
        // When the account-switch scope is no longer active, the batch is dropped and no further
        // level is subscribed.
        if (AccountSwitchHolder.scope.isActive) {
            val sortedByCreatedAt = historicalEvents.sortedWith(EventCreatedAtComparator())
            for (fetch2 in groupFetches) {
                // Every requested group starts at 0, so a group with no events in this batch gets
                // filters from time 0.
                processingTimeMap[fetch2.groupId] = 0L
            }
            for (historicalEvent in sortedByCreatedAt) {
                val groupInfo = ChatEventProcessor.handleGroupEventDefault(historicalEvent, user, true, 248)
                if (groupInfo != null) {
                    val tagId = groupInfo.tagId
                    if (tagId != null && tagId.length > 0) {
                        processingTimeMap[tagId] = groupInfo.createdAt
                    }
                }
            }
            for ((groupId, timestamp) in processingTimeMap.entries) {
                val fetch = groupFetches.find { groupMessageFetch -> groupMessageFetch.groupId == groupId }
                // Tag ids that have no entry in groupFetches get no filters.
                if (fetch != null) {
                    filters.add(Filter.createGroupServerMsg(fetch.genKeys, timestamp, null))
                    filters.add(Filter.createGroupHistoryTransferStateMsg(fetch.genKeys, timestamp, null))
                }
            }
            subscribeHistory(newestTimeMap, user, depth + 1, filters)
        }
        return Unit
    }
}
