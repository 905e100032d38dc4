/*
 * Fills the shared results list with group members matching a search text. Text matches come
 * first. If none are found, the text is decoded as an npub and that single member is looked up
 * directly, and an EmptyItem with the no-result string covers every miss.
 */
package com.belvivia.moss.search

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.repo.search.GroupSearchTask
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchQuery
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo

class SearchGroupMemberLoader(
    private val groupId: String?,
    private val query: String,
    private val results: ArrayList<Any>
) {
    fun run() {
        // A null group id is searched as an empty string.
        val groupList = SearchQuery.runSafely(
            GroupSearchTask(SearchContactRepo, groupId ?: "", query)
        ) as List<GroupMemberDto>?
        if (!groupList.isNullOrEmpty()) {
            for (member in groupList) {
                // Each member is preceded by its own Divider, so n members add 2n items.
                results.add(Divider(2))
                results.add(member)
            }
        } else {
            // A null hex means the text is not a decodable npub.
            val hex = EncodingUtils.npubToHex(query)
            if (hex != null) {
                val dto =
                    BaseRepo.runSafely(
                        GroupMemberQuery(GroupMemberRepo.DEFAULT, groupId.orEmpty(), hex, 6)
                    ) as GroupMemberDto?
                when {
                    // A record without a pubkey counts as not found.
                    dto == null || dto.pubkey.isNullOrEmpty() -> {
                        results.add(EmptyItem(R.string.search_no_result))
                    }

                    else -> {
                        results.add(dto)
                    }
                }
            } else {
                results.add(EmptyItem(R.string.search_no_result))
            }
        }
    }
}
