/*
 * Runs the same prefix full-text search over search_contact as the group search: type 2 or 3 rows
 * in the groups chosen by groupCondition, best bm25 match first. The rows complete the deferred
 * instead of being returned.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

// Full-text search over search_contact for the invalid-group filter; the result completes the given deferred.
internal class SearchGroupFilterInvalidQuery(
    val groupCondition: String,
    val excludedId: String,
    val keyword: String,
    val deferred: CompletableDeferred<List<SearchContact>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sb = StringBuilder()
        sb.append("SELECT * FROM search_contact WHERE (type = 2 OR type = 3) AND group_id ")
        sb.append(this.groupCondition)
        // Rows with an empty or null group alias whose id is excludedId are filtered out.
        sb.append(" AND NOT ((group_alias IS NULL OR group_alias = '') AND id == '")
        sb.append(this.excludedId.replace("'", "''"))
        sb.append("') AND search_contact MATCH '")
        // Double quotes are doubled for the FTS phrase and single quotes for the SQL literal; the
        // trailing star makes the phrase a prefix match.
        sb.append("\"" + this.keyword.replace("\"", "\"\"").replace("'", "''") + "\"")
        sb.append("*' ORDER BY bm25(search_contact)")
        val sql = sb.toString()
        this.deferred.complete(SearchQuery.queryOne(sql, DBSearchContact.allBindingFields()))
    }
}
