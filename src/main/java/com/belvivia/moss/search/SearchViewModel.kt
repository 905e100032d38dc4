package com.belvivia.moss.search

import androidx.lifecycle.viewModelScope
import app.repo.flow.RepoHolder
import app.viewmodel.StateViewModel
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import com.belvivia.moss.sdk.repo.search.SearchConversationsQuery
import com.belvivia.moss.sdk.repo.search.SearchTextUtils
import com.belvivia.moss.search.model.RoomItem
import com.belvivia.moss.search.model.TitleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Search results are published as one flat list of section titles, dividers, items and "more"
 * links.
 */
class SearchViewModel(
) : StateViewModel<List<Any>>() {

    var job: Job? = null
    var roomItem: RoomItem? = null

    fun search(content: String, realTeId: String?) {
        // Cancels the previous search job, though the launch below is never stored back into job.
        job?.cancel()
        val list = mutableListOf<Any>().toMutableList() as ArrayList
        viewModelScope.launch(Dispatchers.IO) {
            GroupMemberSearchAction(this@SearchViewModel, list, realTeId, content).run()
        }
    }

     companion object {
    suspend fun queryChatHistory(
        self: SearchViewModel,
        silentKey: String?,
        content: String,
        limit: Long?,
    ): List<SearchConversionResultDto>? =
        suspendCancellableCoroutine { cont ->
            val callback =  SearchResumeCallback(cont)

            // A non-null silentKey narrows the parse to that single destination with value 1.
            val dest = silentKey?.let { Pair(it, 1L) }
            val (_, histsMap) = SearchTextUtils.parseSearchText(content, dest)
            // An empty parse result skips the repository and resumes with null, which callers
            // treat as no history.
            if (histsMap.isNotEmpty()) {
                RepoHolder.dispatcher.dispatch(
                    SearchConversationsQuery(limit, silentKey, content, callback, histsMap)
                )
            } else {
                callback.invoke(null)
            }
        }

     /**
      * Adds the chat history title only when src equals chatHistoryId, then one level-2 divider
      * before each result.
      */
     fun buildResultList(self: SearchViewModel, hist: List<*>?, src: Long, hint: ArrayList<Any>, title: String) {
        if (hist != null) {
            if (hist.isNotEmpty()) {
                if (src == self.chatHistoryId) {
                    val historyTitleItem = TitleItem(
                        R.string.search_section_name_chat_history
                    )
                    hint.add(historyTitleItem)
                }

                (hist as List<SearchConversionResultDto>).forEach { dto ->
                    hint.add(Divider(level = 2))
                    hint.add(dto)
                }
            } else {
                // A null or empty result with a non-empty title hands the list to the external
                // helper and stops.
                if (title.isNotEmpty()) {
                    androidx.lifecycle.o2_2.q(0, hint)
                    return
                }
            }
        } else {
            if (title.isNotEmpty()) {
                androidx.lifecycle.o2_2.q(0, hint)
                return
            }
        }
    }
    }

    /**
     * Source id that marks results as chat history in buildResultList.
     */
    private val chatHistoryId = 1L
    private val cache = mutableMapOf<Any,Any>()
}
