/*
 * Appends the chat-history section to results: a divider, a title, up to segmentLimit rows each
 * after a divider, and a final divider and more-link when rows exceed the limit.
 */
package com.belvivia.moss.search

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.search.model.MoreItem
import com.belvivia.moss.search.model.TitleItem

class ConversationsSearchJob(
    private val self:SearchViewModel,
    private val content:String,
    private val results:ArrayList<Any> ,
    private val segmentLimit:Int,
) {

    suspend fun run() {
        // Suspends until the query's callback resumes it, with no silent key; a null or empty
        // answer stops before anything, even the title, is added.
        val rows = SearchViewModel.queryChatHistory(self,null, content, 4)
        if (rows.isNullOrEmpty()) return
        results.add(Divider(1))
        results.add(TitleItem(R.string.search_section_name_chat_history))
        val preview = if (rows.size > segmentLimit) rows.subList(0, segmentLimit) else rows
        for (item in preview) {
            results.add(Divider(2))
            results.add(item)
        }
        if (rows.size > segmentLimit) {
            results.add(Divider(2))
            results.add(MoreItem(R.string.search_section_more_chat_history, content))
        }
    }

}
