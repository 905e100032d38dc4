/*
 * Searches contacts by keyword in two full-text tables, the plain search_contact and the pinyin
 * search_contact_py, using only rows without a group_id. Matched ids are joined against user
 * metadata, optionally limited to blocked relations, to build the items. With highlightTeam set,
 * type 5 hits are swapped for team metadata and coloured. Names and aliases then take highlighted
 * text, with pinyin snippets winning over plain highlighting, and the list is ordered by pinyin
 * rank. Returns null when neither table matches.
 */
package com.belvivia.moss.sdk.repo.search

import app.repo.flow.ServerMetadataRepo
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.DBSearchPyContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.model.schema.SearchPyContact
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language

class SearchContactsFetcher(
    repo: SearchContactRepo,
    private val keyword: String,
    private val limit: Long?,
    private val blockedOnly: Boolean,
    private val highlightTeam: Boolean
) : () -> List<ContactItemDto>? {
    override fun invoke(): List<ContactItemDto>? {
        // 关键字拼接进 SQL 前转义单引号
        val escapedKeyword = "\"" + keyword.replace("\"", "\"\"").replace("'", "''") + "\""
        val search = SearchQuery.queryOne<SearchContact>(
            "SELECT * FROM search_contact WHERE group_id IS NULL AND search_contact MATCH '$escapedKeyword*' ORDER BY bm25(search_contact)",
            DBSearchContact.allBindingFields()
        )
        // snippet marks hits in name, alias and group_alias with the red font tag and cuts each to
        // at most 16 tokens, with ... where text is cut.
        val searchPy = SearchQuery.queryOne<SearchPyContact>(
            "SELECT id," +
                    "snippet(search_contact_py, 1, '<font color=\"#D54941\">', '</font>', '...', 16) AS name," +
                    "snippet(search_contact_py, 2, '<font color=\"#D54941\">', '</font>', '...', 16) AS alias," +
                    "snippet(search_contact_py, 3, '<font color=\"#D54941\">', '</font>', '...', 16) AS group_alias," +
                    "group_id,type " +
                    "FROM search_contact_py WHERE group_id IS NULL AND search_contact_py MATCH '$escapedKeyword*' ORDER BY bm25(search_contact_py)",
            DBSearchPyContact.allBindingFields()
        )

        // associateBy keeps the last row for each id; these maps later supply highlighted text by
        // pubkey.
        val pubkeys = search.associateBy { it.id }.toMutableMap()
        val pyPubkeys = searchPy.associateBy { it.id }.toMutableMap()
        val pubkeys2 = mutableListOf<String>().apply {
            addAll(search.map { row -> "'${row.id?.replace("'", "''")}'" })

            addAll(searchPy.map { row -> "'${row.id?.replace("'", "''")}'" })
        }
        if (pubkeys2.isEmpty()) {
            return null
        }

        // An id found in both tables would appear twice, so duplicates are removed before building
        // the IN list.
        val pkListString = pubkeys2.distinct().joinToString(",")

        val limitString = limit?.let { "LIMIT $it" } ?: ""

        // The LEFT JOIN keeps users who have no contact row. blockedOnly adds an inner join that
        // keeps only blocked, non-deleted relations, and GROUP BY folds join duplicates back to
        // one row per pubkey.
        val data = SearchQuery.queryList<ContactItemDto>(
            """SELECT um.pubkey,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin FROM user_metadata AS um LEFT JOIN contact AS c ON c.pubkey = um.pubkey ${
            if (blockedOnly) "JOIN contact_relation_ship AS cr ON cr.target_key = um.pubkey AND cr.deleted = false AND cr.blocked = true "
            else "" 
        }WHERE um.pubkey IN ($pkListString) GROUP BY um.pubkey $limitString""",
            DBContactItemDto.allFields()
        ).toMutableList()

        // 处理 team 相关的高亮
        var teamColor = "#14D282"
        if (highlightTeam) {
            // type 为 5 的搜索结果按 team 处理
            val searchTeam = search.firstOrNull { it.type == 5 }
            val searchPyTeam = searchPy.firstOrNull { it.type == 5 }
            if(searchTeam != null || searchPyTeam != null) {
                if(searchTeam != null) {
                    // A team already in the results is replaced in place; otherwise it is inserted
                    // at the front.
                    val index = data.indexOfFirst { it.pubkey == searchTeam.id }
                    val team = ServerMetadataRepo
                        .getTeamByIdSync(searchTeam.id, Language.exportLanguage)
                    teamColor = team?.nameColor ?: "#14D282"
                    val item = ContactItemDto().apply {
                        pubkey = team?.id
                        name = team?.name
                        picture = team?.avatarUrl
                        alias = ""
                        type = ConversationRoomType.TEAM.value.toString()
                        nameLatin = team?.nameLatin
                    }
                    if (index >= 0 && index < data.size) {
                        data[index] = item
                    } else {
                        data.add(0, item)
                    }
                }
                if (searchPyTeam != null) {
                    val index = data.indexOfFirst { it.pubkey == searchPyTeam.id }
                    val team = ServerMetadataRepo
                        .getTeamByIdSync(searchPyTeam.id, Language.exportLanguage)
                    // Runs after the plain-table team, so when both exist this team's colour is
                    // the one applied below.
                    teamColor = team?.nameColor ?: "#14D282"
                    val item = ContactItemDto().apply {
                        pubkey = team?.id
                        name = team?.name
                        picture = team?.avatarUrl
                        alias = ""
                        type = ConversationRoomType.TEAM.value.toString()
                        nameLatin = team?.nameLatin
                    }
                    if (index >= 0 && index < data.size) {
                        data[index] = item
                    } else {
                        data.add(0, item)
                    }
                }
            }
        }

        val codePoints = SearchContactRepo.splitCodePoints(keyword)
        data.forEach { item ->
            val match = pubkeys[item.pubkey]
            if (match != null) {
                item.name = SearchContactRepo.highlightKeyword(match.name, codePoints)
                item.alias = SearchContactRepo.highlightKeyword(match.alias, codePoints)
            }
            val matchPy = pyPubkeys[item.pubkey]
            // A pinyin match overwrites the highlighting that the plain-table match just applied.
            if (matchPy != null) {
                item.name = matchPy.name
                item.alias = matchPy.alias
            }
            try {
                if(highlightTeam && item.type == ConversationRoomType.TEAM.value.toString()){
                    val originName = item.name ?: ""
                    // Runs of word characters or CJK ideographs directly before or after a red
                    // highlight tag are wrapped in the team colour, so the unmatched parts of a
                    // team name also get that colour.
                    val beforeHighlight = Regex("([\\w\\u4e00-\\u9fa5]+)(?=<font color=\"#D54941\">)")
                    item.name = Regex("(?<=</font>)([\\w\\u4e00-\\u9fa5]+)").replace(
                        beforeHighlight.replace(originName) { "<font color=\"$teamColor\">${it.value}</font>" },
                        { "<font color=\"$teamColor\">${it.value}</font>" }
                    )
                }
            } catch (e: Exception) {
                L.e(e)
            }


        }

        // Items missing from the pinyin results get index -1 and sort first; sortedWith is stable,
        // so ties keep their query order.
        return data.sortedWith(compareBy<ContactItemDto> { pyPubkeys.keys.indexOf(it.pubkey) })
    }
}
