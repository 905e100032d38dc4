/*
 * A sync checkpoint whose interval is the createdAt of the GroupKey read through
 * GroupKeyListQuery, shared through KEY_PREF.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.GroupKey
import app.repo.flow.GroupKeyListQuery
import app.repo.flow.BaseRepo
import app.repo.flow.GroupKeyRepo

class GroupKeyCreatedAtPref(key: String) : SyncCheckpoint(key) {
    /**
     * A null query result or a null createdAt gives 0L.
     */
    override fun getInterval(): Long = (BaseRepo.runSafely(GroupKeyListQuery(GroupKeyRepo.instance, 3)) as GroupKey?)?.createdAt ?: 0L

    companion object {
        val KEY_PREF = GroupKeyCreatedAtPref("group_generate_key_key")
    }
}
