/*
 * Runs group-related search work selected by mode. Mode 0 matches a keyword against group entries
 * in the full-text tables search_contact and search_contact_py, keeps groups the given pubkey
 * still belongs to, and returns them highlighted and sorted. Mode 1 matches a keyword against the
 * members of one group in the same tables and returns those members with highlighted names and
 * aliases. Any other mode writes new content into one search_message row.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.DBGroupContactItemDto
import com.belvivia.moss.sdk.model.dto.DBGroupMemberDto
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.DBSearchConversation
import com.belvivia.moss.sdk.model.schema.DBSearchPyContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.model.schema.SearchConversation
import com.belvivia.moss.sdk.model.schema.SearchPyContact
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.repo.DatabaseManager

//搜索群组
class GroupSearchTask private constructor(
    private val mode: Int,
    private val text: String,
    private val extra: String,
) : () -> Any? {

    /**
     * Always mode 1: text is the group id and extra is the keyword.
     */
    constructor(repository: SearchContactRepo, text: String, extra: String) : this(1, text, extra)

    /**
     * Mode 0 expects text as the keyword and extra as the member pubkey. Any mode other than 0 or
     * 1 expects text as the new content and extra as a search_message id.
     */
    constructor(text: String, extra: String, mode: Int) : this(mode, text, extra)

    override operator fun invoke() : Any? {
        when(mode) {
            0 ->{
            // Doubling inner double quotes makes the keyword one FTS phrase, and doubling single
            // quotes keeps it inside the SQL literal. The trailing * in the query makes it a
            // prefix match, so ab"c becomes "ab""c"*.
            val keyword = "\"" + text.replace("\"", "\"\"").replace("'", "''") + "\""
            val name = SearchQuery.queryOne<SearchContact>(
                "SELECT * FROM search_contact WHERE group_id IS NOT NULL AND type = 2 AND search_contact MATCH '${keyword}*' ORDER BY bm25(search_contact)",
                DBSearchContact.allBindingFields(),
            )
            val pyName = SearchQuery.queryOne<SearchPyContact>(
                "SELECT id,snippet(search_contact_py, 1, '<font color=\"#D54941\">', '</font>', '...', 16) AS name,snippet(search_contact_py, 2, '<font color=\"#D54941\">', '</font>', '...', 16) AS alias,snippet(search_contact_py, 3, '<font color=\"#D54941\">', '</font>', '...', 16) AS group_alias,group_id,type FROM search_contact_py WHERE group_id IS NOT NULL AND type = 2 AND search_contact_py MATCH '${keyword}*' ORDER BY bm25(search_contact_py)",
                DBSearchPyContact.allBindingFields(),
            )
            // nameMap marks groups whose plain name matched; nameMap2 keeps the pinyin rows with
            // their snippet-highlighted name.
            val nameMap = name.associateBy { it.groupId }
            val results = name.mapNotNull { "'${it.groupId?.replace("'", "''")}'" }.toMutableList()
            val nameMap2 = pyName.associateBy { it.groupId }
            results.addAll(pyName.mapNotNull { "'${it.groupId?.replace("'", "''")}'" })
            if (results.isNotEmpty()) {
                // A group found by both queries appears twice in results; toSet removes the
                // duplicate before the IN list is built.
                val ids = results.toSet().joinToString(",")
                val pubkey = extra.replace("'", "''")
                // The LEFT JOIN plus gmr.pubkey IS NOT NULL keeps only groups where the pubkey is
                // a member with left = 0. Groups must also be saved to contacts and not disbanded.
                // count is the number of members who have not left.
                val list = SearchQuery.queryList<GroupContactItemDto>(
                    "SELECT (SELECT COUNT(*) FROM group_member WHERE id = gmd.id AND left = 0) AS count,gmd.id,gmd.name,gmd.remark,gmd.picture,'${FriendType.GROUP.value}',gmd.remark,gmd.remark,gmd.remark FROM group_metadata AS gmd LEFT JOIN group_member AS gmr ON gmr.id IN ($ids) AND gmr.id = gmd.id AND gmr.pubkey = '${pubkey}' AND gmr.left = 0 WHERE gmd.id IN ($ids) AND gmd.save_to_contacts = 1 AND gmd.disbanded = 0 AND gmr.pubkey IS NOT NULL ORDER BY gmd.created_at DESC",
                    DBGroupContactItemDto.allFields()
                )
                val array = SearchContactRepo.splitCodePoints(text)
                list.forEach {
                    // The row's pubkey is looked up as a group id. The pinyin match is applied
                    // after the plain-name match, so when both exist the pinyin snippet name wins.
                    if (nameMap[it.pubkey] != null) {
                        it.name = SearchContactRepo.highlightKeyword(it.name,array)
                        it.displayName = ""
                        it.alias = ""
                        it.groupAlias = ""
                    }
                    val name = nameMap2[it.pubkey]
                    if (name != null) {
                        it.name = name.name
                        it.displayName = ""
                        it.alias = ""
                        it.groupAlias = ""
                    }
                    it.type = FriendType.GROUP.value
                }
                // The final order comes from PyContactComparator with the pinyin matches, not from
                // the SQL created_at order.
                return list.sortedWith(PyContactComparator(nameMap2))
            }
            return null
        }
            1->{
            val keyword = "\"" + extra.replace("\"", "\"\"").replace("'", "''") + "\""
            val groupId = text.replace("'", "''")
            val name = SearchQuery.queryOne<SearchContact>(
                "SELECT * FROM search_contact WHERE type = 3 AND group_id = '${groupId}' AND search_contact MATCH '${keyword}*' ORDER BY bm25(search_contact)",
                DBSearchContact.allBindingFields(),
            )
            val pyName = SearchQuery.queryOne<SearchPyContact>(
                "SELECT id,snippet(search_contact_py, 1, '<font color=\"#D54941\">', '</font>', '...', 16) AS name,snippet(search_contact_py, 2, '<font color=\"#D54941\">', '</font>', '...', 16) AS alias,snippet(search_contact_py, 3, '<font color=\"#D54941\">', '</font>', '...', 16) AS group_alias,group_id,type FROM search_contact_py WHERE type = 3 AND group_id = '${groupId}' AND search_contact_py MATCH '${keyword}*' ORDER BY bm25(search_contact_py)",
                DBSearchPyContact.allBindingFields(),
            )
            // With no match in either table, the member list is never loaded.
            if (name.isEmpty() && pyName.isEmpty()) return null
            // Loads every current member. The name prefers the user alias, then the group alias,
            // then the display name, then the user name. Rows come by role descending, then by
            // join time.
            val list = SearchQuery.queryList<GroupMemberDto>("SELECT gmr.pubkey,CASE WHEN um.alias IS NULL OR um.alias = '' THEN CASE WHEN gmr.alias IS NOT NULL AND gmr.alias != '' THEN gmr.alias ELSE CASE WHEN um.display_name IS NULL OR um.display_name = '' THEN um.name ELSE um.display_name END END ELSE um.alias END AS name,um.picture,gmr.role,gmr.name_latin FROM group_member AS gmr LEFT JOIN user_metadata AS um ON um.pubkey = gmr.pubkey WHERE gmr.id = '${groupId}' AND gmr.left = 0 ORDER BY gmr.role DESC,gmr.created_at ASC",
                DBGroupMemberDto.allBindingFields())
            val array = SearchContactRepo.splitCodePoints(extra)
            val results = mutableListOf<GroupMemberDto>()
            name.forEach {
                // Search rows link to members where the row id equals the member pubkey; a search
                // row with no current member is skipped.
                val item = list.find { item -> item.pubkey == it.id }
                if (item != null) {
                    item.name = SearchContactRepo.highlightKeyword(it.name, array)
                    val alias = if (!it.alias.isNullOrEmpty()) {
                        it.alias
                    } else {
                        if (!it.groupAlias.isNullOrEmpty()) {
                            it.groupAlias
                        } else {
                            ""
                        }
                    }
                    // Aliases from search_contact_py already carry snippet tags and are kept as
                    // they are; plain aliases are highlighted here.
                    item.nameLatin = if (SearchContactRepo.containsHtmlTag(alias)) {
                        alias
                    } else {
                        SearchContactRepo.highlightKeyword(alias,array)
                    }
                    results.add(item)
                }
            }
            pyName.forEach {
                val item = list.find { item -> item.pubkey == it.id }
                if (item != null) {
                    // The pinyin name is already highlighted by snippet, so it is used as is.
                    item.name = it.name
                    val alias = if (!it.alias.isNullOrEmpty()) {
                        it.alias
                    } else {
                        if (!it.groupAlias.isNullOrEmpty()) {
                            it.groupAlias
                        } else {
                            ""
                        }
                    }
                    item.nameLatin = if (SearchContactRepo.containsHtmlTag(alias)) {
                        alias
                    } else {
                        SearchContactRepo.highlightKeyword(alias,array)
                    }
                    results.add(item)
                }
            }

            // Both loops change the same member objects, so a member found by both keeps the
            // pinyin pass's name and nameLatin. distinctBy keeps the position of its first entry,
            // and plain-name matches come first.
            return results.distinctBy { it.pubkey }
        }
            else ->{
            val conn = SearchConversation()
            conn.content = text
            // Only the content column is written, and only in the search_message row whose id
            // equals extra.
            DatabaseManager.getSearchDatabase().updateObject(conn, DBSearchConversation.content, "search_message", DBSearchConversation.id.eq(extra))
            return Unit
        }
    }
}
}
