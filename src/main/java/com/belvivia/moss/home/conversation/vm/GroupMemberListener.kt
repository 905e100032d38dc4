package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.schema.GroupMember
import observer.MemberObserver

/**
 * Reacts only to changes for the one member id it was built with.
 */
internal class GroupMemberListener(
    private val vm: ConversationVM,
    private val listeningK1: String,
) : MemberObserver<GroupMember> {
    override fun onInsert(member: GroupMember) {
        if (member.id == listeningK1) {
            // Each change asks for a refresh after 200 ms, which lets a burst of changes share one
            // refresh.
            vm.scheduleRefresh(200L)
        }
    }

    override fun onUpdate(member: GroupMember) {
        if (member.id == listeningK1) {
            vm.scheduleRefresh(200L)
        }
    }

    override fun onDelete(member: GroupMember) {
        if (member.id == listeningK1) {
            vm.scheduleRefresh(200L)
        }
    }
}
