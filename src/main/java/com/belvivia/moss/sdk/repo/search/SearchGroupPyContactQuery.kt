/*
 * Prefix full-text search over search_contact_py, the pinyin rows that SearchGroupCoroutine merges
 * with the plain search. It returns id, group_id, type and snippets of columns 1 to 3, with hits
 * wrapped in font tags. The rows complete the deferred for the awaiting caller.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.DBSearchPyContact
import com.belvivia.moss.sdk.model.schema.SearchPyContact
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

// Full-text search over search_contact_py with highlighted snippets; the result completes the given deferred.
internal class SearchGroupPyContactQuery(
    val repo: SearchContactRepo,
    val groupCondition: String,
    val excludedId: String,
    val keyword: String,
    val deferred: CompletableDeferred<List<SearchPyContact>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sb = StringBuilder()
        sb.append("SELECT id,")
        // snippet() wraps each hit in the font tags and cuts the text to at most 16 tokens,
        // marking cuts with '...'. A column without a hit comes back with no tag, and
        // SearchGroupCoroutine treats that as no match.
        sb.append("snippet(search_contact_py, 1, '<font color=\"#D54941\">', '</font>', '...', 16) AS name,")
        sb.append("snippet(search_contact_py, 2, '<font color=\"#D54941\">', '</font>', '...', 16) AS alias,")
        sb.append("snippet(search_contact_py, 3, '<font color=\"#D54941\">', '</font>', '...', 16) AS group_alias,")
        sb.append("group_id,type FROM search_contact_py")
        // The filter and bm25 order match the plain search, so both result sets cover the same
        // groups and exclusion.
        sb.append(" WHERE (type = 2 OR type = 3) AND group_id ")
        sb.append(this.groupCondition)
        sb.append(" AND NOT ((group_alias IS NULL OR group_alias = '') AND id == '")
        sb.append(this.excludedId.replace("'", "''"))
        sb.append("') AND search_contact_py MATCH '")
        sb.append("\"" + this.keyword.replace("\"", "\"\"").replace("'", "''") + "\"")
        sb.append("*' ORDER BY bm25(search_contact_py)")
        val sql = sb.toString()
        this.deferred.complete(SearchQuery.queryOne(sql, DBSearchPyContact.allBindingFields()))
    }
}
