/*
 * Reloads the home list with no delay when group metadata is updated or deleted; inserts trigger
 * no reload.
 */
package com.belvivia.moss.home.vm

import app.group.GroupMetadataDataSource
import com.belvivia.moss.sdk.model.schema.GroupMetadata

class GroupMetadataObserver(
    private val vm: HomeVM
) : GroupMetadataDataSource {
    override fun onInsert(data: GroupMetadata) {

    }

    override fun onUpdate(data: GroupMetadata) {
        vm.reload(0)
    }

    override fun onDelete(data: GroupMetadata) {
        vm.reload(0)
    }
}
