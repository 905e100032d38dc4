package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.schema.GroupMetadata
import observer.MetadataObserver

/**
 * Insert and update of the watched id trigger a delayed refresh; delete does nothing.
 */
internal class GroupMetadataListener(
    private val vm: ConversationVM,
    private val listeningK1: String,
) : MetadataObserver<GroupMetadata> {
    override fun onInsert(metadata: GroupMetadata) {
        if (metadata.id == listeningK1) vm.scheduleRefresh(200L)
    }

    override fun onUpdate(metadata: GroupMetadata) {
        if (metadata.id == listeningK1) vm.scheduleRefresh(200L)
    }

    override fun onDelete(metadata: GroupMetadata) {}
}
