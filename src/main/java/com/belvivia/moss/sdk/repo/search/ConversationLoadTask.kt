/*
 * Builds conversation search results from messages already matched in the search database. The
 * task built with items first only checks the matches: with none it calls back with null,
 * otherwise it queues a second task on RepoHolder.dispatcher. That second task refills the
 * temporary table temp_ids4 and joins it with message, user, contact and group data to get one row
 * per chat. It then fills in highlighted text and fallback names and passes the list to the
 * callback. Each item must be a Pair whose first part is the chat id and whose second part is a
 * SearchConversationDto.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.DBSearchConversionResultDto
import com.belvivia.moss.sdk.model.dto.SearchConversationDto
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.repo.DatabaseManager
import app.repo.flow.RepoHolder

class ConversationLoadTask private constructor(
    private val mode: Int,
    private val query: String,
    private val callback: (Any?) -> Any?,
    private val items: List<*>,
) : () -> Any? {

    /**
     * Argument order picks the mode: putting the query first gives mode 0, the form that runs the
     * queries.
     */
    constructor(query: String, callback: (Any?) -> Any?, items: List<*>) : this(0, query, callback, items)

    constructor(items: List<*>, callback: (Any?) -> Any?, query: String) : this(1, query, callback, items)

    override operator fun invoke(): Any? {
        when(mode) {
            0 ->{
            DatabaseManager.getDatabase()
                .execute("CREATE TEMP TABLE IF NOT EXISTS temp_ids4 (id TEXT,chat_id TEXT,count INTEGER)")
            // The temp table is kept between runs, so old rows are cleared before inserting;
            // otherwise chats from an earlier search would join into this result.
            DatabaseManager.getDatabase().execute("DELETE FROM  temp_ids4")
            // fills temp_ids4 from the matched items
            DatabaseManager.getDatabase().runTransaction(TempIds4InsertTransaction(items.map { (it as Pair<*, *>).second as SearchConversationDto }))
            val list = SearchQuery.queryList<SearchConversionResultDto>("SELECT m.id,ti.count,m.plaintext,m.type AS msg_type,m.chat_id,m.created_at,CASE WHEN gm.id IS NOT NULL THEN ${ConversationRoomType.PRIVATE_GROUP.value} ELSE ${ConversationRoomType.PRIVATE.value} END AS room_type,c.pubkey,CASE WHEN gm.name IS NOT NULL THEN CASE WHEN gm.remark != '' THEN gm.remark ELSE gm.name END ELSE um.name END AS name,um.display_name,CASE WHEN um.picture IS NOT NULL THEN um.picture ELSE gm.picture END AS picture,c.type,um.alias,c.name_latin FROM temp_ids4 AS ti LEFT JOIN message AS m ON ti.id = m.id LEFT JOIN user_metadata AS um ON um.pubkey = m.chat_id LEFT JOIN contact AS c ON c.pubkey = um.pubkey LEFT JOIN group_metadata AS gm ON gm.id = m.chat_id WHERE um.pubkey = m.chat_id OR gm.id = m.chat_id GROUP BY ti.chat_id ORDER BY m.created_at DESC",
                DBSearchConversionResultDto.allFields())
            val array = SearchTextUtils.splitCodePoints(query)
            list.forEach {
                val conversation = items.find { item ->
                    item as Pair<*, *>
                    it.chatId == item.first
                } as Pair<*, SearchConversationDto>?
                if (conversation != null && it.count == 1) {
                    it.plaintext = SearchTextUtils.highlightKeyword(conversation.second.content, array)
                }
                if (it.name.isNullOrEmpty()
                    && it.displayName.isNullOrEmpty()
                    && it.alias.isNullOrEmpty()
                ) {
                    it.name = EncodingUtils.pubkeyShortKey(it.chatId)
                }
            }
            callback.invoke(list)
            return Unit
        }
            else ->{
            if (items.isNotEmpty()) {
                RepoHolder.dispatcher.execute(ConversationLoadTask(query, callback, items))
            } else callback.invoke(null)
            return Unit
        }
    }
}
}
