package com.belvivia.moss.home.vm

import group.GroupMetadataListener
import com.belvivia.moss.sdk.model.schema.GroupMetadata

class GroupMetadataObserver(
    private val vm: HomeVM
) : GroupMetadataListener {
    override fun onCreated(data: GroupMetadata?) {

    }

    override fun onUpdated(data: GroupMetadata) {
        vm.reload(0)
    }

    override fun onDeleted(data: GroupMetadata) {
        vm.reload(0)
    }
}
