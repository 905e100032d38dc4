/*
 * Reloads the view model's group list whenever group metadata is inserted. Queries and deletes
 * trigger nothing.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.model.schema.GroupMetadata
import app.group.GroupMetadataDataSource

class GroupMetadataCallback(private val viewModel: ContactGroupListVM) :
    GroupMetadataDataSource {

    fun onQuery(details: GroupMetadata?) {}
    override fun onInsert(data: GroupMetadata) {
        viewModel.loadGroupList()
    }
    override fun onDelete(data: GroupMetadata) {}
}
