/*
 * Runs SearchContactRepo.fixSearchContacts at most once, and only when the app package name
 * matches. Completion is recorded in the fix_search_contacts preference flag.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import activitytracker.AppConfig
import prefs.PreferenceStoreProvider

internal class FixSearchContactsTask {

    suspend operator fun invoke() {
        if (AppConfig.context.packageName != "example.messenger.android") return
        val prefs = PreferenceStoreProvider.get()
        if (prefs.getBoolean(key = "fix_search_contacts", false)) return
        SearchContactRepo.fixSearchContacts()
        // Set only after the repair returns. If the repair throws, the flag stays false and the
        // repair runs again on the next call.
        prefs.putBoolean(key = "fix_search_contacts", true)
    }
}
