/*
 * Appends saved groups that match a search text to a shared list, querying for the current user's
 * pubkey, or an empty pubkey when there is no user.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.repo.search.SearchQuery
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.repo.search.GroupSearchTask

internal class SavedGroupsAppender(
    private val content: String,
    private val groups: ArrayList<Any>
) {
    suspend operator fun invoke() {
        // The result is cast to a nullable list, and a null or empty result adds nothing, leaving
        // the list as it was.
        val list = SearchQuery.runSafely(GroupSearchTask(content, UserProfileManager.getCurrentUser()?.pubkey.orEmpty(), 0)) as List<GroupContactItemDto>?
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                // Each group is preceded by its own Divider(2), so n groups add 2n entries; for
                // example, 3 groups add 6.
                groups.add(Divider(2))
                groups.add(item)
            }
        }
    }
}
