/*
 * Searches group chats for the query, scoped by the current user's public key, and appends a
 * titled section to the results list, like the contact search but opening with an extra divider.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.repo.search.SearchContactQuery
import com.belvivia.moss.sdk.repo.search.SearchQuery
import com.belvivia.moss.search.model.TitleItem

class GroupsSearchJob(
    private val query: String,
    private val results: ArrayList<Any>,
    private val viewModel: SelectContactVM2,
    private val selected: List<Any>
) {

    suspend fun run() {
        // With no signed-in user the key falls back to an empty string and the search still runs.
        val selfPubkey = UserProfileManager.getCurrentUser()?.pubkey.orEmpty()
        val groups = SearchQuery.runSafely(SearchContactQuery(selfPubkey, query, "IS NOT NULL")) as List<ContactItemDto>?
        if (!groups.isNullOrEmpty()) {
            results.add(Divider(1))
            results.add(TitleItem(R.string.search_section_name_group_chat))
            groups.forEach { item ->
                results.add(Divider(2))
                results.add(viewModel.toSelectRoomItem(item, selected))
            }
        }
    }
}
