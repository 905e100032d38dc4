package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.model.schema.GroupMetadata

import group.GroupMetadataObserver

/**
 * Reloads the profile when the metadata of this group changes; adds and deletes are ignored.
 */
class GroupMetadataListener(
    private val groupId: String,
    private val viewModel: ConversationProfileViewModel,
) : GroupMetadataObserver {
    override fun onGroupAdded(data: Any) {
        val metadata = data as GroupMetadata
    }

    override fun onGroupChanged(data: Any) {
        val metadata = data as GroupMetadata
        // The group id doubles as the room id passed to observeRoom.
        if (metadata.id == groupId) {
            viewModel.observeRoom(groupId)
        }
    }

    override fun onGroupDeleted(data: Any) {
        val metadata = data as GroupMetadata
    }
}
