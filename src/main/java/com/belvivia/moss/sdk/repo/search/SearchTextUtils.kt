/*
 * Text helpers for search: they split a query into single characters, highlight them in result
 * text, and run the paged full-text message search.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.DBSearchConversationDto
import com.belvivia.moss.sdk.model.dto.SearchConversationDto

object SearchTextUtils : SearchQuery() {

    @JvmStatic
    fun splitCodePoints(s: String): ArrayList<String> {
        val result = arrayListOf<String>()
        // Splitting by code points keeps surrogate pairs whole, so "a😀" gives ["a", "😀"] rather
        // than broken halves.
        val codePoints = s.codePoints().toArray()

        codePoints.forEach {
            result.add(String(Character.toChars(it)))
        }
        return result
    }

    @JvmStatic
    fun highlightKeyword(
        text: String?,
        terms: ArrayList<String>,
    ): String? {
        if (text == null || terms.isEmpty()) return text

        var location: String? = null
        if (terms.isNotEmpty()) {
            val firstTerm = terms[0]
            val firstSubstring = text.indexOf(firstTerm, ignoreCase = true)
            if (firstSubstring != -1) {
                // The shown text starts up to 20 characters before the first term's first match,
                // with "..." added when cut. For example, a match at index 50 gives "..." plus the
                // text from index 30. If the first term is absent, the text comes back
                // unhighlighted.
                var startIndex = maxOf(0, firstSubstring - 20)
                val addValue = if (startIndex > 0) "..." else ""
                location = addValue + text.substring(startIndex, text.length)
            }
        }
        return location?.let {
            // Every term is escaped and matched case-insensitively, so each character of the query
            // gets its own font tag.
            Regex(terms.joinToString("|", "(?i)(", ")") { term -> Regex.escape(term) }).replace(it) { match ->
                "<font color=\"#D54941\">${match.value}</font>"
            }
        } ?: text
    }

    @JvmStatic
    fun searchConversations(search: String,last: Pair<String, Int>?): Pair<Set<String>, Map<*, SearchConversationDto>> {
        try{
            // With last, the search is limited to chat last.first, newest first, 20 rows per page,
            // and last.second is a 1-based page number: page 3 gives OFFSET 40.
            val (lastChatID, lastOffset) = if (last != null) Pair(" AND chat_id = '${last.first.replace("'", "''")}' ORDER BY create_at DESC","LIMIT 20 OFFSET ${(last.second.toLong() - 1L) * 20}") else Pair("","")
            val keyword = "\"" + search.replace("\"", "\"\"").replace("'", "''") + "\""
            val list =
                if (search.isNotEmpty())SearchQuery.queryOne<SearchConversationDto>("SELECT id,snippet(search_message, 1, '', '', '...', 30) AS name,chat_id,create_at FROM search_message WHERE search_message MATCH 'content:${keyword}*' $lastChatID $lastOffset", DBSearchConversationDto.allFields())
                else listOf<SearchConversationDto>()
            val ids = list.map { "'${it.id?.replace("'", "''")}'" }.toSet()
            return if (last == null) {
                // Without last, the map holds one entry per chat, the last matching row, with
                // count set to that chat's number of hits. With last, the map is keyed by message
                // id.
                val chatIDGroup = list.groupBy { it.chatId }.mapValues { it.value.size }
                val conversations = list.associateBy { it.chatId }
                conversations.values.forEach {
                    it.count = chatIDGroup[it.chatId] ?: 0
                }
                Pair(ids, conversations)
            } else {
                Pair(ids, list.associateBy { it.id })
            }
        }catch (e : Exception){}
        return Pair(emptySet(), emptyMap<String, SearchConversationDto>())
    }
}
