/*
 * Searches for groups matching a keyword and returns them highlighted and sorted. Two queries run
 * in parallel and hand back their hits through CompletableDeferred values. The group ids from both
 * are written to the shared temp_uni_ids table, which the main SQL joins against contact, user
 * metadata, group membership and group metadata. Each returned row is then merged with its plain
 * and pinyin hit to decide which fields show highlights.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.DBGroupContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.model.schema.SearchPyContact
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.repo.DatabaseManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

private class GroupFilterInvalidResolver(
    private val uni: String,
    private val keyword: String,
    private val groupId: String
) {
    /**
     * Returns null when neither query yields a group id; otherwise one row per group.
     * coroutineScope does not return until both launched queries finish.
     */
    suspend fun resolve(): List<GroupContactItemDto>? {
        return coroutineScope {
            val contactDeferred = CompletableDeferred<List<SearchContact>>()
            val contactPyDeferred = CompletableDeferred<ArrayList<SearchPyContact>>()

            // 启动查询任务
            launch { SearchGroupFilterInvalidQuery(groupId, uni, keyword, contactDeferred).invoke(this) }
            launch { GroupInvalidContactQuery(groupId, uni, keyword, contactPyDeferred).run() }

            // 等待结果
            val searchContacts = contactDeferred.await()
            val searchPyContacts = contactPyDeferred.await()

            // 构建映射
            val contacts = searchContacts.associateBy { it.groupId }.toMutableMap()
            val uniqueIds = mutableListOf<String>()
            // Ids from both lists are appended without deduplication, so a group found twice
            // appears twice; GROUP BY gmd.id in the main query yields one row for it.
            uniqueIds.addAll(searchContacts.mapNotNull { it.groupId })

            val contactsPySet = searchPyContacts.associateBy { it.groupId }.toMutableMap()
            uniqueIds.addAll(searchPyContacts.mapNotNull { it.groupId })

            if (!uniqueIds.isNullOrEmpty()) {
                // temp_uni_ids is a temp table reused across calls, so it is emptied first;
                // otherwise ids from an earlier search would join into this result.
                DatabaseManager.getDatabase().execute("CREATE TEMP TABLE IF NOT EXISTS temp_uni_ids (id TEXT)")
                DatabaseManager.getDatabase()
                    .execute("DELETE FROM temp_uni_ids")
                // The main query keeps a row only when group_metadata has a non-disbanded group
                // with that id and group_member shows uni in it with left = 0. Because gmd.id is
                // required, the pubkey column always holds the group id. name prefers a non-empty
                // remark.
                DatabaseManager.getDatabase()
                    .runTransaction(TempIdInsertTransaction(1, ArrayList(uniqueIds)))
                // 构建主查询
                val sb = StringBuilder(
                    "SELECT gm.alias AS group_alias," + "CASE WHEN gmd.id IS NULL THEN um.pubkey ELSE gmd.id END AS pubkey,"
                            + "CASE WHEN gmd.remark != '' THEN gmd.remark ELSE gmd.name END AS name,um" +
                            ".name AS display_name,"
                            + "CASE WHEN gmd.id IS NULL THEN um.picture ELSE gmd.picture END AS picture,c.type,um" +
                            ".alias," + "c.name_latin FROM temp_uni_ids AS tm" + " LEFT JOIN contact AS c ON c" +
                            ".pubkey = tm.id " + "LEFT JOIN user_metadata AS um ON um.pubkey = c.pubkey AND um" +
                            ".pubkey = tm" +
                            ".id " + "LEFT JOIN group_member AS gm ON gm.id = tm.id AND gm" +
                            ".pubkey = " + "'" + escapeLiteral(uni) + "' AND gm.left = 0" + " LEFT JOIN group_metadata AS " +
                            "gmd ON gmd.id = tm.id AND gmd.disbanded" +
                            " = 0 WHERE " + "gmd.id IS NOT NULL AND gm.id IS NOT NULL " + " GROUP BY gmd.id "
                )
                // 执行主查询
                val contactsItem =
                    SearchQuery.queryList(sb.toString(), DBGroupContactItemDto.allFields())
                val keywordsWord = SearchContactRepo.splitCodePoints(keyword)
                //整合查询结果
                contactsItem.forEach { item ->
                    // 处理从 contact 查询的结果
                    contacts[item.pubkey]?.let { contact ->
                        if (item.name.isNullOrEmpty()) {
                            // The plain hit's name is used only when the SQL gave none.
                            item.name = contact.name
                        }
                        item.name = SearchContactRepo.highlightKeyword(item.name, keywordsWord)

                        // 根据联系人类型决定是否需要处理其他字段
                        if (contact.type == 3) {
                            item.displayName =
                                SearchContactRepo.highlightKeyword(contact.name, keywordsWord)
                            item.alias =
                                SearchContactRepo.highlightKeyword(contact.alias, keywordsWord)
                            item.groupAlias =
                                SearchContactRepo.highlightKeyword(
                                    contact.groupAlias,
                                    keywordsWord
                                )

                            // A field equal to its raw value after highlightKeyword is cleared.
                            // For example, if alias "team" comes back as "team", it becomes "".
                            if (item.alias == contact.alias) {
                                item.alias = ""
                            }

                            if (item.groupAlias == contact.groupAlias) {
                                item.groupAlias = ""
                            }
                        } else {
                            // Types other than 3 show only the name.
                            item.displayName = ""
                            item.alias = ""
                            item.groupAlias = ""
                        }
                    }

                    // This block runs after the plain-hit block, so for a group in both lists the
                    // pinyin hit overwrites displayName, alias and groupAlias.
                    contactsPySet[item.pubkey]?.let { py ->
                        if (item.name.isNullOrEmpty()) {
                            item.name = py.name
                        }
                        if (py.type == 3) {
                            // A pinyin field is kept only when containsHtmlTag finds markup.
                            item.displayName = if (SearchContactRepo.containsHtmlTag(py.name)) py.name else ""
                            item.alias = if (SearchContactRepo.containsHtmlTag(py.alias)) py.alias else ""
                            item.groupAlias =
                                if (SearchContactRepo.containsHtmlTag(py.groupAlias)) py.groupAlias else ""
                        } else {
                            // Unlike type 3, name is replaced by the pinyin text even if the SQL
                            // row had one.
                            item.name = py.name
                            item.displayName = ""
                            item.alias = ""
                            item.groupAlias = ""
                        }
                    }
                    // Every result is marked as a group, whatever its stored type.
                    item.type = FriendType.GROUP.value
                }
                return@coroutineScope contactsItem.sortedWith(
                    PyContactComparator(
                        contactsPySet
                    )
                )
            } else return@coroutineScope null
        }
    }

    /**
     * Doubles single quotes so uni stays inside its SQL literal, e.g. a'b becomes a''b.
     */
    private fun escapeLiteral(value: String): String = value.replace("'", "''")
}
