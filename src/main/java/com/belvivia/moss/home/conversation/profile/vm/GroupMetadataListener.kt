/*
 * Reloads the profile screen when metadata of the watched group is updated, using the group id as
 * the room id. Inserts, deletions and updates for other groups are ignored.
 */
package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.model.schema.GroupMetadata

import app.group.GroupMetadataDataSource

class GroupMetadataListener(
    private val groupId: String,
    private val viewModel: ConversationProfileViewModel,
) : GroupMetadataDataSource {
    override fun onInsert(data: GroupMetadata) {
        val metadata = data
    }

    override fun onUpdate(data: GroupMetadata) {
        val metadata = data
        if (metadata.id == groupId) {
            viewModel.observeRoom(groupId)
        }
    }

    override fun onDelete(data: GroupMetadata) {
        val metadata = data
    }
}
