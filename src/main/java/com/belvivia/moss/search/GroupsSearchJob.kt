/*
 * Looks up group chats matching content for the current user and appends a section shaped like the
 * other search jobs: a divider, a title, up to segmentLimit groups each after a divider, then a
 * divider and more-link when there are more.
 */
package com.belvivia.moss.search

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.search.model.MoreItem
import com.belvivia.moss.search.model.TitleItem

class GroupsSearchJob(
    private val content:String,
    private val results:ArrayList<Any> ,
    private val segmentLimit:Int,
) {

    fun run() {
        // With no current user or a null pubkey, orEmpty passes an empty string as the uid instead
        // of null.
        val myUid = UserProfileManager.getCurrentUser()?.pubkey.orEmpty()
        val groups = SearchContactRepo.queryContacts(myUid, null, 4, content)
        // Null or empty results add nothing, so no empty section title appears.
        if (groups.isNullOrEmpty()) return
        results.add(Divider(1))
        results.add(TitleItem(R.string.search_section_name_group_chat))
        val preview = if (groups.size > segmentLimit) groups.subList(0, segmentLimit) else groups
        for (item in preview) {
            results.add(Divider(2))
            results.add(item)
        }
        if (groups.size > segmentLimit) {
            results.add(Divider(2))
            results.add(MoreItem(R.string.search_section_more_group_chat, content))
        }
    }

}
