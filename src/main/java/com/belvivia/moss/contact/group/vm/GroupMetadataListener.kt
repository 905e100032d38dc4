/*
 * Completes the group-info flow when metadata whose id equals viewModel.groupId is inserted, by
 * setting the shared flagRef and calling finishOnSuccess with the current valueRef. Metadata for
 * other ids, updates and deletes are ignored.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import app.group.GroupMetadataDataSource
import kotlin.jvm.internal.Ref

class GroupMetadataListener(
    val viewModel: GroupInfoVM,
    val flagRef: Ref.BooleanRef,
    val valueRef: Ref.BooleanRef,
    val activity: GroupInfoActivity
) : GroupMetadataDataSource {
    override fun onDelete(data: GroupMetadata) {
    }

    override fun onUpdate(data: GroupMetadata) {
    }

    override fun onInsert(data: GroupMetadata) {
        if (data.id == viewModel.groupId){
            L.d("onCreate", data.toJson())
            flagRef.element = true
            viewModel.finishOnSuccess(valueRef.element, activity)
        }
    }

}
