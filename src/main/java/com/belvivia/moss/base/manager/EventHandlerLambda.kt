/*
 * Packs five two-argument event handlers into one function object. The value of arity picks the
 * handler, and cap1 and cap2 carry the state that handler captures. Each case casts its captures
 * and its two arguments to the types it expects, so a mismatched pairing fails with a
 * ClassCastException. The handlers add to the captured collections, set a captured flag or call
 * ChatEventProcessor, and every call returns Unit.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import app.repo.flow.GroupMetadataRepo
import java.io.Serializable
import kotlin.jvm.internal.Ref

class EventHandlerLambda(@JvmField val cap1: Serializable, @JvmField val cap2: Serializable, @JvmField val arity: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.arity) {
            0 -> {
                val groupChatId = this.cap1 as String
                val expiredGroupTagIds = this.cap2 as ArrayList<String>
                val tagId = p1 as String
                val expiredDmMessages = p2 as BurnCountdownMessage
                // Case 0 adds the tag id only when the message's chatId equals the captured group
                // chat id. A tag id seen twice is added twice.
                if (expiredDmMessages.chatId == groupChatId) {
                    expiredGroupTagIds.add(tagId)
                }
            }
            1 -> {
                val currentUser = this.cap1 as User
                val groupLatestRawUpdates = this.cap2 as LinkedHashMap<String, Pair<Event, MutableList<String>>>
                val msgEvent = p1 as Event
                val itemEvent = p2 as Pair<GroupMemberChange, Event>
                val remover = itemEvent.second
                // Case 1 processes the event first. It then records, for each group, the latest
                // event and the pubkeys of the removers so far. For example, e1 removing A and
                // then e2 removing B in group g leaves g mapped to (e2, [A, B]).
                ChatEventProcessor.handleGroupEventDefault(msgEvent, currentUser, true, 232)
                val groupId = itemEvent.first.groupId
                if (groupLatestRawUpdates.containsKey(groupId)) {
                    val orDefault = groupLatestRawUpdates[groupId]
                    // If the key is present but maps to null, neither this event nor this remover
                    // is recorded.
                    if (orDefault != null) {
                        val mutableEventList = orDefault.second
                        if (mutableEventList != null) {
                            mutableEventList.add(remover.pubkey)
                            groupLatestRawUpdates[groupId] = Pair(msgEvent, mutableEventList)
                        }
                    }
                } else {
                    groupLatestRawUpdates[groupId] = Pair(msgEvent, mutableListOf(remover.pubkey))
                }
            }
            2 -> {
                val latestGroupInfo = this.cap1 as LinkedHashMap<Event, Pair<GroupMemberChange, Event>>
                val removedByMap = this.cap2 as LinkedHashMap<Event, Pair<GroupMemberChange, Event>>
                val leaveEvent = p1 as Event
                val item = p2 as Pair<GroupMemberChange, Event>
                // Case 2 passes every entry of latestGroupInfo, together with this item, the
                // removal map and the leave event, to GroupMemberChangeMerger.
                latestGroupInfo.forEach(BiConsumerAdapter(5, GroupMemberChangeMerger(item, removedByMap, leaveEvent)))
            }
            3 -> {
                val removedByMap2 = this.cap1 as LinkedHashMap<String, List<Pair<GroupMemberChange, Event>>>
                val arrayListEqualCreatedAt = this.cap2 as ArrayList<Event>
                val selfLeaveEvent = p1 as Event
                val item2 = p2 as Pair<GroupMemberChange, Event>
                val removedEvent = item2.second
                val list = removedByMap2[item2.first.groupId]
                if (list != null) {
                    val pubkey = removedEvent.pubkey
                    for (pair in list) {
                        // Case 3 adds the self-leave event once when a strictly later change lists
                        // the removed pubkey among its new members. For example, a removal at 100
                        // and an add at 150 that names that pubkey match, but an add at 100 does
                        // not.
                        if (pair.second.createdAt > removedEvent.createdAt) {
                            val newMembers = pair.first.newMembers
                            if (newMembers != null && newMembers.contains(pubkey)) {
                                arrayListEqualCreatedAt.add(selfLeaveEvent)
                                break
                            }
                        }
                    }
                }
            }
            else -> {
                val user = this.cap1 as User
                val isKeyChanged = this.cap2 as Ref.BooleanRef
                val event = p1 as Event
                val groupMemberChange = (p2 as Pair<GroupMemberChange, Event>).first
                val group = GroupMetadataRepo.instance.queryGroup(groupMemberChange.groupId)
                // In the default case, only the owner of a group that exists and is not disbanded
                // sets the flag and sends invites to the change's new members.
                if (group != null && !group.disbanded && user.pubkey == group.owner) {
                    isKeyChanged.element = true
                    ChatEventProcessor.sendGroupInvites(user, groupMemberChange.groupId, groupMemberChange.newMembers, null)
                }
            }
        }
        return Unit
    }
}
