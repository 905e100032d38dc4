/*
 * Sync checkpoint stored under "group_metadata_key". Its interval is the createdAt of the group
 * metadata found for the shared companion pubkey, or 0 when none exists, so pubkey must be set
 * before getInterval is called.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMetadataAction
import app.repo.flow.GroupMetadataRepo

class GroupMetadataTimestamp(key: String) : SyncCheckpoint(key) {

    companion object {
        @JvmField
        val instance = GroupMetadataTimestamp("group_metadata_key")

        @JvmField
        var pubkey = ""

    }

    override fun getInterval(): Long {
        return (BaseRepo.runSafely(GroupMetadataAction(GroupMetadataRepo.instance, pubkey, 1)) as GroupMetadataDto?)?.createdAt ?: 0L
    }

}
