/*
 * Asks the view model to emit group metadata again when the watched group's metadata is inserted
 * or updated.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.schema.GroupMetadata
import app.group.GroupMetadataDataSource

internal class GroupMetadataListener(
    private val vm: ConversationVM,
    private val listeningK1: String,
) : GroupMetadataDataSource {
    override fun onInsert(data: GroupMetadata) {
        if (data.id == listeningK1) vm.emitGroupMetadata(200L)
    }

    override fun onUpdate(data: GroupMetadata) {
        if (data.id == listeningK1) vm.emitGroupMetadata(200L)
    }

    /**
     * Deletes are ignored, unlike in GroupMemberListener.
     */
    override fun onDelete(data: GroupMetadata) {}
}
