/*
 * Runs one SQL query over server_metadata filtered by language and searchType, binds rows through
 * DBSearchContact's fields and emits the whole list once. Failures follow the same path as the
 * other query flows: cancellation rethrown, others logged, reported and wrapped as DBException
 * while active.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.DBSearchContact
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * - emit一次完成
 */
class ServerMetadataSearchFlow(
    val repo: ServerMetadataRepo,
    val language: String,
    val searchType: String
) {
    suspend inline fun FlowCollector<List<SearchContact>>.collectSearch() {
        try {
            // Single quotes are doubled inside the literals, so a value o'x becomes 'o''x'; alias
            // and group_alias come back as empty strings and group_id as null.
            val result = BaseRepo.queryList(
                sql = "SELECT sm.id,sm.name,'' AS alias,'' AS group_alias,null AS group_id,sm.type as type FROM server_metadata AS sm WHERE sm.lang = '${language.replace("'", "''")}' AND sm.type = '${searchType.replace("'", "''")}'",
                fields = DBSearchContact.allBindingFields()
            )
            emit(result)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.debug) println("DBException: $e")
            val recreate = e is WCDBException
            CountlyUtils.recordHandledException(e)
            if (currentCoroutineContext().isActive) {
                throw DBException(recreate, -1, e.toString())
            }
        }
    }
}
