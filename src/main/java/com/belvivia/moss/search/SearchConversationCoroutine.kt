/*
 * Fills the result list from chat history. With a contactType the paged message task runs first,
 * and a null result, or no contactType at all, falls back to queryChatHistory; both paths go
 * through buildResultList.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.repo.search.SearchQuery
import app.repo.flow.MessageQueryTask

internal suspend fun searchConversationCoroutine(contactType: String?, VM: SearchVM, page: Long, tempSearchList: ArrayList<Any>, content: String) {
    if (contactType != null) {
        val r = SearchQuery.runSafely(MessageQueryTask(
            content,
            contactType,
            page
        ))
        if (r != null) {
            SearchViewModel.buildResultList(VM, r as List<*>?, page, tempSearchList, content)
            return
        }
    }
    // The fallback passes no page to the query, but buildResultList still gets the page.
    val r = SearchViewModel.queryChatHistory(VM, contactType, content, null)
    SearchViewModel.buildResultList(VM, r, page, tempSearchList, content)
}
