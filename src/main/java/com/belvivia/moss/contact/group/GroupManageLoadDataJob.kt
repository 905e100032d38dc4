/*
 * Collects group-management state inside repeatOnLifecycle(CREATED). Collection starts when the
 * activity reaches CREATED, is cancelled when it drops below, and restarts on return. loadData
 * suspends until the activity is destroyed.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class GroupManageLoadDataJob(private val activity: GroupManageActivity) {

    suspend fun loadData() = repeatWhileCreated()

    private  suspend fun repeatWhileCreated(){
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            collectState()
        }
    }

    private  suspend fun collectState(){
      GroupManageLoadCollector(activity).collectState()
    }
}
