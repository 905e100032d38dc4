package com.belvivia.moss.base.manager

import app.repo.flow.GroupKeyRepo

class GroupKeyCreatedAtPref(key: String) : SyncCheckpoint(key) {
    /**
     * Falls back to 0 when no group key is stored.
     */
    override fun getInterval(): Long = GroupKeyRepo.queryGroupKey()?.createdAt ?: 0L

    companion object {
        val KEY_PREF = GroupKeyCreatedAtPref("group_generate_key_key")
    }
}
