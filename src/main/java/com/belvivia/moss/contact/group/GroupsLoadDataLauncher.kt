/*
 * Collects `uiState` through `GroupsStateFlowCoroutine` from CREATED until the activity is
 * destroyed, when `repeatOnLifecycle` cancels the collection and returns.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun GroupsLoadDataLauncher(activity:GroupsActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED){
        GroupsStateFlowCoroutine(activity)
    }
}
