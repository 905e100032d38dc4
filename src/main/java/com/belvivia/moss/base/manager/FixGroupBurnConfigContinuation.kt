/*
 * Runs a repair of group burn configuration unless a stored preference flag is already true. It
 * reads the non-null pubkeys of all stored group keys, builds one keep-info filter over them, and
 * launches a relay fetch through RelayFilterScope whose results go to GroupSyncCallback.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.repo.SuspendRunner
import app.repo.flow.GroupKeyRepo
import activitytracker.AppConfig
import prefs.PreferenceStoreProvider

internal class FixGroupBurnConfigContinuation(private val user: User) {

    suspend fun run() {
        // Skip when the repair has already been applied
        if (PreferenceStoreProvider.getStore().getBoolean("fix153GroupBurnConfig", false)) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val ids = SuspendRunner.awaitTask { GroupKeyRepo.instance.getAllGroupKeys()?.mapNotNull { it.pubkey } } as List<String>?
        val filters = ArrayList<Filter>().apply {
            add(
                Filter.createKeepInfoFilter(
                    null,
                    listOf(39306),
                    0L,
                    AppConfig.currentTime(),
                    null,
                    ids
                )
            )
        }
        RelayFilterScope.launchFetch(
            filters,
            onError = { _ -> },
            onResult = GroupSyncCallback(user, 5),
            tag = -1
        )
    }
}
