/*
 * Appends group chat results for the signed-in user's pubkey to a shared list: a section title
 * unless block is set, then a divider before each group.
 */
package com.belvivia.moss.search

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.search.model.TitleItem
import com.belvivia.moss.sdk.repo.search.SearchContactRepo

internal suspend fun searchGroupChatsCoroutine(content: String, block: Boolean, tempSearchList: ArrayList<Any>) {
    // With no signed-in user the query gets an empty pubkey.
    val e = UserManager.currentUser()?.pubkey ?: ""
    val r = SearchContactRepo.queryContacts(e, null, null, content)
    // An empty or null result adds nothing, not even the title.
    if (!r.isNullOrEmpty()) {
        if (!block) {
            tempSearchList.add(TitleItem(R.string.search_section_name_group_chat)) // 群聊标题
        }
        r.forEach {
            tempSearchList.add(Divider(2)) // 分割线
            tempSearchList.add(it) // 群聊
        }
    }
}
