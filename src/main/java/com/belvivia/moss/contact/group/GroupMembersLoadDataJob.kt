/*
 * Collects GroupMemberVM events into the selection adapter inside repeatOnLifecycle(CREATED).
 * Collection restarts each time the activity re-enters CREATED, and loadData suspends until the
 * activity is destroyed.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import profile.ProfileSelection

class GroupMembersLoadDataJob(
    private val activity: GroupMembersActivity,
    private val adapter: ProfileSelection
) {

    suspend fun loadData() = repeatWhileCreated()
    private suspend fun repeatWhileCreated() =
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) { collectState() }

    private suspend  fun collectState() =  GroupMembersLoadCollector(activity = activity, adapter = adapter).collectState()
}
