/*
 * Folds an earlier member change into a newer one for the same group. When the visited entry's
 * related event is newer than previousChange's, that event's author is removed from
 * previousChange's newMembers. The deduplicated list is then stored on the change held under event
 * in changesByGroup. For example, with previous at createdAt 100 and the visited entry at 150, the
 * visited author is dropped. The event1 argument is not read.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange

class GroupMemberChangeMerger(
    val previousChange: Pair<GroupMemberChange, Event>,
    val changesByGroup: LinkedHashMap<Event, Pair<GroupMemberChange, Event>>,
    val event: Event
) : (Event, Pair<GroupMemberChange, Event>) -> Unit {

    override fun invoke(event1: Event, value: Pair<GroupMemberChange, Event>) {
        val (change, relatedEvent) = value
        if (previousChange.first.groupId == change.groupId) {
            if (relatedEvent.createdAt > previousChange.second.createdAt) {
                (previousChange.first.newMembers as MutableList<String>?)?.remove(relatedEvent.pubkey)
                
                val updatedMembers = previousChange.first.newMembers?.distinct()?.toMutableList()
                changesByGroup[event]?.first?.also {
                    it.newMembers = updatedMembers
                }
            }
        }
    }
}
