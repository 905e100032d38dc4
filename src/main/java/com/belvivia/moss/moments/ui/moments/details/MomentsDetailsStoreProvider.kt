/*
 * Each call returns the ViewModelStore of the activity held by the given
 * MomentsDetailsActivityProvider.
 */
package com.belvivia.moss.moments.ui.moments.details

import androidx.lifecycle.ViewModelStore

internal class MomentsDetailsStoreProvider(
    val activityProvider: MomentsDetailsActivityProvider
) : () -> ViewModelStore {
    override fun invoke() = activityProvider.activity.viewModelStore
}
