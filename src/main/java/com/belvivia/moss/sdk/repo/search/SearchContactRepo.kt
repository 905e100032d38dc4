/*
 * Maintains the contact search index and formats its matches. A rebuild clears the search_contact
 * and search_contact_py tables on the shared SearchRepoHolder runner. It then collects the
 * contact, group member and group flows, whose collectors write rows back through cacheContacts
 * onto that same runner. queryContacts blocks on SearchGroupCoroutine and turns any failure into
 * null. The text helpers split keywords into code points and wrap matches in a red font tag.
 */
package com.belvivia.moss.sdk.repo.search


import activitytracker.AppConfig
import app.repo.flow.ContactRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.ServerMetadataRepo
import com.belvivia.moss.base.manager.DbSearchTask
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking

object SearchContactRepo: SearchQuery() {

    /**
     * 高亮关键字
     *
     * 若第一个关键字出现的位置前超过 16 个字符，则从该位置前 16 个字符处截取，并加上 "..." 前缀
     * 然后将所有关键字（忽略大小写）替换为高亮形式
     * 如果字符串为 null 或关键字列表为空，则返回原字符串
     *
     * @param input 待处理的字符串，可能为 null
     * @param keywords 待高亮的关键字列表
     * @return 高亮处理后的字符串，如果输入字符串为 null，则返回 null
     */
    fun highlightKeyword(input: String?, keywords: ArrayList<String>): String? {
        // 如果输入字符串为 null 或关键字列表为空，则直接返回原字符串
        if (input == null || keywords.isEmpty()) return input
        val text = if (keywords.isNotEmpty()) {
            val first = keywords[0]
            // Only the first keyword sets where the excerpt starts. A match at index 19 starts the
            // text at 3 and adds a ... prefix; a match at index 10 clamps to 0 and keeps the whole
            // text.
            var index = input.indexOf(first, 0, true)
            if (index != -1) {
                index = (index - 16).let { v ->
                    if(v < 0) 0 else v
                }
                val hint = if (index > 0) "..." else ""
                hint + input.substring(index, input.length)
            } else {
                input
            }
        } else {
            null
        }
        // Keywords are escaped and joined into one case-insensitive alternation, so [a, b] becomes
        // (?i)(a|b) and each match of any keyword is wrapped.
        return text?.replace(Regex(keywords.joinToString("|", "(?i)(", ")") { Regex.escape(it) })) { match ->
            "<font color=\"#D54941\">${match.value}</font>"
        }
    }

    /**
     * Splits by Unicode code point, so a surrogate pair such as an emoji stays one entry instead
     * of two halves.
     */
    fun splitCodePoints(input: String): ArrayList<String> {
        val result = ArrayList<String>()
        val codePoints = input.codePoints().toArray()
        for (codePoint in codePoints) {
            val charArray = Character.toChars(codePoint)
            result.add(String(charArray))
        }
        return result
    }

    /**
     * 判断字符串是否匹配 HTML 标签。
     *
     * 使用正则表达式 <[^>]+> 对整个字符串进行匹配。
     *
     * @param content 待检查的字符串，可能为null或空字符串。
     * @return 匹配时返回true，否则返回false。如果字符串为null或为空，则直接返回false。
     */
    fun containsHtmlTag(content: String?): Boolean {
        // 如果字符串为null或长度为0，则直接返回false
        if (content.isNullOrEmpty()) return false
        // 使用正则表达式匹配字符串
        val regex = "<[^>]+>".toRegex()
        // matches requires the whole string to be one tag, so <b> gives true but a<b> gives false.
        return regex.matches(content)
    }


    fun cacheContacts(searchContacts: ArrayList<SearchContact>){
        SearchRepoHolder.searchContactRepo.execute(DbSearchTask(searchContacts, this))
    }

    fun cacheContact(searchContact: SearchContact){
        SearchRepoHolder.searchContactRepo.execute(SearchContactSaveTask(searchContact))
    }

    /**
     * Collecting suspends until each flow completes, so contacts, group members and groups are
     * indexed in that order. catch logs an error and ends only that flow, which lets the next one
     * start.
     */
    suspend fun fixSearchContacts() {
        // Both contact search tables are emptied before they are filled again.
        SearchRepoHolder.searchContactRepo.execute {
            DatabaseManager.getSearchDatabase().deleteObjects("search_contact")
            DatabaseManager.getSearchDatabase().deleteObjects("search_contact_py")
        }
        ContactRepo.contactItemsFlow()
            .flowOn(Dispatchers.IO)
            .catch { L.d(it) }
            .collect(ContactSearchCollector(this))

        GroupMemberRepo.memberItemsFlow()
            .flowOn(Dispatchers.IO)
            .catch { L.d(it) }
            .collect(SearchContactType3Collector<Any?>(this))

        GroupMetadataRepo.groupItemsFlow()
            .flowOn(Dispatchers.IO)
            .catch { L.d(it) }
            .collect(SearchContactType2Collector<Any?>(this))
    }

    fun queryContacts(
        keyword: String?,
        conversationId: String?,
        limit: Long?,
        content: String
    ): List<ContactItemDto>? {
        // Builds the SQL fragment for the conversation filter. An id of a'b becomes = 'a''b', and
        // a null id matches any non-null value.
        val isGroupChat = if (conversationId != null) {
            " = '${conversationId.replace("'", "''")}'"
        } else {
            "IS NOT NULL"
        }
        val result = try {
            // runBlocking holds the calling thread until the search finishes; a null keyword is
            // searched as an empty string.
            runBlocking(block = SearchGroupCoroutine(conversationId, limit, this, content, isGroupChat, keyword.orEmpty()))
        }catch (e: Throwable){
            // A failure is logged and reported, and shown as a toast only in debug builds.
            L.e(e)
            if(AppConfig.isDebug) {
                com.hjq.toast.Toaster.show("DBException: ${e.message}")
            }
            CountlyUtils.recordHandledException(e)
            null
        }
        return result
    }

    suspend fun fetchTeamContacts(){
        // The team rows (type 5) are dropped before the teams are indexed again.
        SearchRepoHolder.searchContactRepo.execute {
            DatabaseManager.getSearchDatabase().deleteObjects("search_contact", DBSearchContact.type.eq(5))
            DatabaseManager.getSearchDatabase().deleteObjects("search_contact_py", DBSearchContact.type.eq(5))
        }
        ServerMetadataRepo.teamsFlow(ConversationRoomType.TEAM.value.toString(), Language.exportLanguage)
            .flowOn(Dispatchers.IO)
            .catch { L.d(it) }
            .collect(ContactListCollector(this))
    }


}
