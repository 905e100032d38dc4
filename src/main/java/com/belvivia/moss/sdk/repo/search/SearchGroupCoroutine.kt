/*
 * Runs the plain and pinyin full-text searches in parallel and turns their matches into group
 * items. When groupId is set, only type-3 rows count, keyed by id; otherwise every row is keyed by
 * its group id. The keys are loaded into a temp table and joined against the contact, user, member
 * and group tables. Each resulting dto is then patched with highlighted names and aliases from the
 * two match maps.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.DBGroupContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.model.schema.SearchPyContact
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.repo.DatabaseManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Searches groups (or members of a group when groupId is set) and merges the plain and pinyin matches.
internal class SearchGroupCoroutine(
    val groupId: String?,
    val limit: Long?,
    val repo: SearchContactRepo,
    val keyword: String,
    val groupCondition: String,
    val excludedId: String
) : suspend (CoroutineScope) -> List<GroupContactItemDto>? {

    override suspend fun invoke(scope: CoroutineScope): List<GroupContactItemDto>? {
        // Both full-text queries run in parallel
        val contactDeferred = CompletableDeferred<List<SearchContact>>()
        val pyContactDeferred = CompletableDeferred<List<SearchPyContact>>()
        scope.launch(block = SearchGroupContactQuery(repo, groupCondition, excludedId, keyword, contactDeferred))
        scope.launch(block = SearchGroupPyContactQuery(repo, groupCondition, excludedId, keyword, pyContactDeferred))
        // The launched queries complete both deferreds, and awaiting them in turn waits for
        // whichever finishes last.
        val contacts = contactDeferred.await()
        val pyContacts = pyContactDeferred.await()

        val groupId = this.groupId
        val contactMap = if (groupId != null) {
            // associateBy keeps the last row for a duplicate key, and the rows come in bm25 order,
            // so the weakest match of a key is the one kept.
            contacts.filter { it.type == 3 }.associateBy { it.id }.toMutableMap()
        } else {
            contacts.associateBy { it.groupId }.toMutableMap()
        }
        // ids can hold the same key twice when a row matches both searches; the GROUP BY in the
        // join collapses those duplicates.
        val ids = if (groupId != null) {
            contacts.filter { it.type == 3 }.mapNotNull { it.id }.toMutableList()
        } else {
            contacts.mapNotNull { it.groupId }.toMutableList()
        }
        // Pinyin rows are keyed the same way as the plain rows for the active mode.
        val pyContactMap = if (groupId != null) {
            pyContacts.filter { it.type == 3 }.associateBy { it.id }.toMutableMap()
        } else {
            pyContacts.associateBy { it.groupId }.toMutableMap()
        }
        ids.addAll(
            if (groupId != null) {
                pyContacts.filter { it.type == 3 }.mapNotNull { it.id }.toMutableList()
            } else {
                pyContacts.mapNotNull { it.groupId }.toMutableList()
            }
        )

        if (!ids.isEmpty()) {
            // The matched ids are loaded into a temp table and joined against the contact tables
            DatabaseManager.getDatabase().execute("CREATE TEMP TABLE IF NOT EXISTS temp_uni_ids (id TEXT)")
            // The temp table persists on the connection between calls, so ids from an earlier
            // search are cleared first.
            DatabaseManager.getDatabase().execute("DELETE FROM temp_uni_ids")
            DatabaseManager.getDatabase().runTransaction(TempIdInsertTransaction(0, ArrayList(ids)))
            // Member mode groups rows per user pubkey and group mode per group id. LIMIT is added
            // only when limit is set, e.g. limit 20 gives " GROUP BY gmd.id LIMIT 20".
            val groupBy = if (groupId != null) "GROUP BY um.pubkey " else " GROUP BY gmd.id "
            val limit = this.limit
            val items = SearchQuery.queryList(
                "SELECT gm.alias AS group_alias,CASE WHEN gmd.id IS NULL THEN um.pubkey ELSE gmd.id END AS pubkey,CASE WHEN gmd.remark != '' THEN gmd.remark ELSE gmd.name END AS name,um.name AS display_name,CASE WHEN gmd.id IS NULL THEN um.picture ELSE gmd.picture END AS picture,c.type,um.alias,c.name_latin FROM temp_uni_ids AS tm LEFT JOIN contact AS c ON c.pubkey = tm.id LEFT JOIN user_metadata AS um ON um.pubkey = c.pubkey AND um.pubkey = tm.id LEFT JOIN group_member AS gm ON gm.pubkey = um.pubkey AND gm.left = 0 LEFT JOIN group_metadata AS gmd ON gmd.id = tm.id " +
                    groupBy + (if (limit != null) "LIMIT " + limit else ""),
                DBGroupContactItemDto.allFields()
            )
            val keywords = SearchContactRepo.splitCodePoints(this.keyword)
            for (dto in items) {
                val contact = contactMap[dto.pubkey]
                if (contact != null) {
                    val name = dto.name
                    // An empty joined name falls back to the search row's name before
                    // highlighting.
                    if (name == null || name.length == 0) {
                        dto.name = contact.name
                    }
                    dto.name = SearchContactRepo.highlightKeyword(dto.name, keywords)
                    if (contact.type == 3) {
                        dto.displayName = SearchContactRepo.highlightKeyword(contact.name, keywords)
                        val alias = SearchContactRepo.highlightKeyword(contact.alias, keywords)
                        // If highlighting leaves the alias equal to the original, the keyword did
                        // not hit it, so it is blanked.
                        if (alias == contact.alias) {
                            dto.alias = ""
                        } else {
                            dto.alias = alias
                        }
                        val groupAlias = SearchContactRepo.highlightKeyword(contact.groupAlias, keywords)
                        if (groupAlias == contact.groupAlias) {
                            dto.groupAlias = ""
                        } else {
                            dto.groupAlias = groupAlias
                        }
                    } else {
                        // Non-type-3 matches carry no member fields, so those fields are cleared.
                        dto.displayName = ""
                        dto.alias = ""
                        dto.groupAlias = ""
                    }
                }
                // The pinyin pass runs after the plain one, so for a key found by both searches
                // its member fields replace those set above. For non-type-3 rows its name replaces
                // them too.
                val pyContact = pyContactMap[dto.pubkey]
                if (pyContact != null) {
                    val name = dto.name
                    if (name == null || name.length == 0) {
                        dto.name = pyContact.name
                    }
                    if (pyContact.type == 3) {
                        // A field is kept only when snippet() put a highlight tag in it, which
                        // marks a pinyin hit.
                        dto.displayName = if (SearchContactRepo.containsHtmlTag(pyContact.name)) pyContact.name else ""
                        dto.alias = if (SearchContactRepo.containsHtmlTag(pyContact.alias)) pyContact.alias else ""
                        dto.groupAlias = if (SearchContactRepo.containsHtmlTag(pyContact.groupAlias)) pyContact.groupAlias else ""
                    } else {
                        dto.name = pyContact.name
                        dto.displayName = ""
                        dto.alias = ""
                        dto.groupAlias = ""
                    }
                }
                dto.type = FriendType.GROUP.value
            }
            // The final order comes from PyContactComparator, which receives the pinyin matches.
            return items.sortedWith(PyContactComparator(pyContactMap))
        }
        // No match in either search gives null rather than an empty list.
        return null
    }
}
