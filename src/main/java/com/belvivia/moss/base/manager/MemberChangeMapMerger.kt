/*
 * Two folding functions for member changes. MemberChangeMapMerger collapses entries by group ID,
 * joining their newMembers and keeping the latest createdAt on the stored related event.
 * GroupMemberChangeMapMerger then re-keys each merged triple by its first event.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange

/**
 * 用于合并成员变更事件的二元函数
 */
class MemberChangeMapMerger(
    val map: LinkedHashMap<String, Triple<Event, GroupMemberChange, Event>>
) : (Event, Pair<GroupMemberChange, Event>) -> Unit {
    /**
     * The first change for a group is stored as is; later changes are merged into that stored
     * triple, whose objects are changed in place.
     */
    override fun invoke(
        event: Event, 
        change: Pair<GroupMemberChange, Event>
    ) {
        val groupChange = change.first
        
        if (map.containsKey(groupChange.groupId)) {
            map[groupChange.groupId]?.let { existing ->
                val existingChange = existing.second
                val existingEvent = existing.third
                
                // Example: with stored [a, b] and incoming [b, c], the incoming list grows to [b,
                // c, a, b] and the stored list becomes [b, c, a]; if the incoming list is null,
                // the stored list is only deduplicated.
                if (existingChange.newMembers != null) {
                    (groupChange.newMembers as MutableList<String>?)?.addAll(existingChange.newMembers!!)
                    existingChange.newMembers = (groupChange.newMembers ?: existingChange.newMembers)?.distinct()?.toMutableList()
                } else {
                    existingChange.newMembers = groupChange.newMembers
                }
                
                // The stored related event keeps the later of the two createdAt values.
                if (change.second.createdAt > existingEvent.createdAt) {
                    existingEvent.createdAt = change.second.createdAt
                }
                
                map[groupChange.groupId] = existing
            }
        } else {
            map[groupChange.groupId] = Triple(event, change.first, change.second)
        }
    }
}

/**
 * 将按群组ID索引的成员变更转为按事件索引
 */
class GroupMemberChangeMapMerger(
    val map: LinkedHashMap<Event, Pair<GroupMemberChange, Event>>
) : (String, Triple<Event, GroupMemberChange, Event>) -> Unit {
    override fun invoke(
        roomId: String,
        changeInfo: Triple<Event, GroupMemberChange, Event>
    ) {
        // The group ID key is dropped, so triples that share a first event overwrite each other.
        map[changeInfo.first] = changeInfo.second to changeInfo.third
    }
}
