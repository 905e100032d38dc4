/*
 * Builds the conversation results for one page of a message search. Matches are read once per
 * query with a full-text SQL query and reduced to one entry per chat, with its match count. That
 * list is kept in the view model's cache, and later pages are sliced from it. A non-empty slice
 * goes to a ConversationLoadTask, while an empty slice or empty cache is emitted directly on the
 * main dispatcher.
 */
package com.belvivia.moss.search

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.sdk.model.dto.DBSearchConversationDto
import com.belvivia.moss.sdk.repo.search.ConversationLoadTask
import com.belvivia.moss.sdk.repo.search.SearchQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchConversationLoader(
    private val vm: SearchVM,
    private val query: String,
    private val page: Long
) {
    fun run() {
        val results = arrayListOf<Any>()
        // Only one query is cached at a time, because a miss clears all other entries. A query
        // with no matches stores an empty list, so it is searched again on the next call.
        if (vm.cache.isEmpty() || vm.cache[query].isNullOrEmpty()) {
            vm.cache.clear()
            val baseMsgMap = try {
                // Quotes are doubled so the search text stays inside the full-text phrase and the
                // SQL string literal
                val escapedQuery = query.replace("\"", "\"\"").replace("'", "''")
                val sql =
                    "SELECT id,snippet(search_message, 1, '', '', '...', 30) AS name,chat_id,create_at " +
                            "FROM search_message " +
                            "WHERE search_message MATCH 'content:\"$escapedQuery\"*' " +
                            "ORDER BY create_at DESC"

                // An empty query runs no SQL and yields no matches.
                val list = if (query.isNotEmpty()) {
                    SearchQuery.queryList(sql, DBSearchConversationDto.allFields())
                } else {
                    emptyList()
                }

                val baseMsgIds = list.map { "'${it.id}'" }.toSet()
                // Maps each chat id to its number of matching messages; three hits in one chat
                // give 3.
                val countPerChat = list.groupBy { it.chatId }.mapValues { it.value.size }

                // The SQL sorts newest first, so after reversing, the last entry kept per chat is
                // that chat's newest match. Keys keep the order of their first appearance in the
                // reversed list.
                val map = list.reversed().associateBy { it.chatId }
                // This is used only to set each kept dto's count, and the returned map is
                // discarded.
                map.mapValues { (_, dto) ->
                    dto.count = countPerChat[dto.chatId] ?: 0
                }

                baseMsgIds to map
            } catch (_: Exception) {
                emptySet<String>() to emptyMap()
            }

            vm.cache[query] = baseMsgMap.second.toList()
        }
        if (!vm.cache[query].isNullOrEmpty()) {
            // Pages hold 20 conversations
            val startIndex = (page - 1).toInt() * 20
            // With 25 cached chats, page 2 slices 20..25 (5 items), page 3 clamps both ends to 25
            // and gives an empty slice, and page 0 gives 0..0.
            val safeStartIndex = startIndex.coerceIn(0, vm.cache[query]!!.size)
            var endIndex = startIndex + 20
            endIndex = endIndex.coerceIn(safeStartIndex, vm.cache[query]!!.size)
            val pageForQuery = vm.cache[query]!!.subList(safeStartIndex, endIndex)

            if (pageForQuery.isNotEmpty()) {
                val callback = SearchResultSaver(vm, page, results, query)
                val task = ConversationLoadTask(pageForQuery, callback, query)
                SearchQuery.runSafely(task)
            } else {
                // A page past the end emits the still-empty results list.
                vm.viewModelScope.launch(Dispatchers.Main) {
                    SearchConversationResultEmitter(vm, results).emit()
                }
            }
        } else {
            // When the query has no cached matches, a single EmptyItem is emitted in place of
            // results.
            results.add(EmptyItem(0))
            vm.viewModelScope.launch(Dispatchers.Main) {
                vm.emitConversationResults(results)
            }
        }
    }
}
