/*
 * Searches group members by passing nameQuery (null becomes empty) and keyword to a
 * GroupSearchTask, and appends picker rows to the caller's results list without publishing them.
 * Each match other than the current user becomes a SelectContactItem preceded by a Divider, with
 * selection and enabled state taken from the two maps. When no member matches, the keyword is
 * tried as an npub and looked up through a GroupMemberQuery.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.bW9zYXZpMTYy.android_20260217205401.R
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.repo.search.GroupSearchTask
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchQuery

class SearchGroupMembersWorker(
    private val nameQuery: String?,
    private val keyword: String,
    private val results: ArrayList<Any>,
    private val selectedMap: Map<String?, *>?,
    private val disabledMap: Map<String, *>,
) {
    suspend fun run() {
        val dtoList = SearchQuery.runSafely(
            GroupSearchTask(
                SearchContactRepo,
                nameQuery ?: "",
                keyword,
            )
        ) as List<GroupMemberDto>?
        val userPubkey = UserProfileManager.getCurrentUser()?.pubkey
        if (!dtoList.isNullOrEmpty()) {
            dtoList.forEach { dto ->
                if (dto.pubkey != userPubkey) {
                    results.add(Divider(2))
                    val item = dto.toSelectContactItemDto()
                    // A pubkey in selectedMap marks the row selected. A pubkey in disabledMap
                    // disables it and forces it selected with the current time. For example, a key
                    // only in disabledMap ends with isSelect true and isEnable false.
                    item.isSelect = selectedMap?.get(item.pubkey) != null
                    item.isEnable = disabledMap[item.pubkey] == null
                    if (!item.isEnable) {
                        item.isSelect = true
                        item.time = System.currentTimeMillis()
                    }
                    results.add(item)
                }
            }
        } else {
            val keyPair = EncodingUtils.npubToHex(keyword)
            if (keyPair != null) {
                // The direct lookup passes nameQuery, the decoded hex key and 6 to
                // GroupMemberQuery. A null result, a blank pubkey, or the current user's own key
                // each add exactly one no-result row.
                val searchContact = BaseRepo.runSafely(GroupMemberQuery(GroupMemberRepo.DEFAULT, nameQuery.orEmpty(), keyPair, 6)) as GroupMemberDto?
                if (searchContact != null) {
                    if (searchContact.pubkey?.isNotEmpty() == true) {
                        if (searchContact.pubkey != userPubkey) {
                            val item = searchContact.toSelectContactItemDto()
                            item.isSelect = selectedMap?.get(item.pubkey) != null
                            item.isEnable = disabledMap[item.pubkey] == null
                            if (!item.isEnable) {
                                item.isSelect = true
                                item.time = System.currentTimeMillis()
                            }
                            results.add(item)
                        } else {
                            results.add(EmptyItem(R.string.search_no_result))
                        }
                    } else {
                        results.add(EmptyItem(R.string.search_no_result))
                    }
                }
                if (searchContact == null) {
                    results.add(EmptyItem(R.string.search_no_result))
                }
            } else {
                results.add(EmptyItem(R.string.search_no_result))
            }
        }
    }
}
