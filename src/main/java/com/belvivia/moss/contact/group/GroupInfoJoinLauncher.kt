/*
 * Collects the join state through `GroupInfoJoinFlowCoroutine` from CREATED until the activity is
 * destroyed, when `repeatOnLifecycle` cancels the collection and returns.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun GroupInfoJoinLauncher(activity:GroupInfoActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED){
        GroupInfoJoinFlowCoroutine(activity)
    }
}
