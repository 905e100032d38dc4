/*
 * Runs a full-text search over search_contact_py for type 2 and 3 rows and completes the deferred
 * with the hits, best bm25 matches first. Name, alias and group alias come back as snippet() text
 * with matches wrapped in font tags.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.DBSearchPyContact
import com.belvivia.moss.sdk.model.schema.SearchPyContact
import kotlinx.coroutines.CompletableDeferred

internal class GroupInvalidContactQuery(
    private val groupId: String,
    private val excludeId: String,
    private val keyword: String,
    private val deferred: CompletableDeferred<ArrayList<SearchPyContact>>
) {
    fun run() {
        // Double quotes in the keyword are doubled for the FTS phrase, single quotes are doubled
        // for SQL, and a trailing * makes it a prefix match, e.g. ab"c gives "ab""c"*.
        val sql = SearchQuery.queryOne(
            "SELECT id,snippet(search_contact_py, 1, '<font color=\"#D54941\">', '</font>', '...', 16) AS name," +
                    "snippet(search_contact_py, 2, '<font color=\"#D54941\">', '</font>', '...', 16) AS alias," +
                    "snippet(search_contact_py, 3, '<font color=\"#D54941\">', '</font>', '...', 16) AS group_alias,group_id,type " +
                    "FROM search_contact_py " +
                    "WHERE (type = 2 OR type = 3) " +
                    "AND group_id $groupId " +
                    "AND NOT ((group_alias IS NULL OR group_alias = '') AND id == '${escapeLiteral(excludeId)}') " +
                    "AND search_contact_py MATCH '\"${escapeLiteral(keyword.replace("\"", "\"\""))}\"*' ORDER BY bm25(search_contact_py)",
            DBSearchPyContact.allBindingFields()
        )
        deferred.complete(sql)
    }

    private fun escapeLiteral(value: String): String = value.replace("'", "''")
}
