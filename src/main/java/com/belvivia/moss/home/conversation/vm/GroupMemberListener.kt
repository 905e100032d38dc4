/*
 * Listens to group member changes and asks the view model to emit group metadata again when the
 * watched id changes.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.schema.GroupMember
import app.group.GroupMemberDataSource

internal class GroupMemberListener(
    private val vm: ConversationVM,
    private val listeningK1: String,
) : GroupMemberDataSource {
    /**
     * Inserts, updates and deletes for the watched id all trigger the same call with 200L.
     */
    override fun onInsert(data: GroupMember) {
        if (data.id == listeningK1) {
            vm.emitGroupMetadata(200L)
        }
    }

    override fun onUpdate(data: GroupMember) {
        if (data.id == listeningK1) {
            vm.emitGroupMetadata(200L)
        }
    }

    override fun onDelete(data: GroupMember) {
        if (data.id == listeningK1) {
            vm.emitGroupMetadata(200L)
        }
    }
}
