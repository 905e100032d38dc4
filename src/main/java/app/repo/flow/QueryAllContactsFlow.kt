/*
 * Emits, once, every contact that has a relationship row that is neither blocked nor deleted, one
 * row per pubkey sorted by name_latin. A failed query does not end the flow: it is logged,
 * reported and toasted in debug builds, and an empty list is emitted instead. Only failures
 * outside the query, such as a failed emit, reach the outer handler. That handler lets
 * cancellation through and otherwise rethrows a DBException while the coroutine is active.
 */
package app.repo.flow

import activitytracker.AppConfig as BuildConfig
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * 查询所有联系人
 * 排除已屏蔽和已删除的联系人关系，按 name_latin 排序返回
 */
class QueryAllContactsFlow(
    private val repo: ContactRepo
) {

    suspend fun invoke(collector: FlowCollector<List<ContactItemDto>>) {
        try {
            // 按 name_latin 排序
            // 只返回启用中的关系（未删除、未屏蔽）
            val result: List<ContactItemDto>? = try {
                // GROUP BY c.pubkey leaves one row per contact, including contacts with no
                // user_metadata row, which keep their own pubkey. The
                // inner JOIN drops contacts that have no active relationship.
                BaseRepo.queryList<ContactItemDto>(
                    "SELECT " +
                            "c.pubkey," +
                            "um.name," +
                            "um.display_name," +
                            "um.picture," +
                            "c.type," +
                            "um.alias," +
                            "c.name_latin" +
                            " FROM " +
                            " contact AS c" +
                            " LEFT JOIN user_metadata AS um" +
                            " ON c.pubkey = um.pubkey" +
                            " JOIN contact_relation_ship AS cr" +
                            " ON cr.target_key = c.pubkey" +
                            " AND cr.blocked = false" +
                            " AND cr.deleted = false" +
                            " GROUP BY c.pubkey" +
                            " ORDER BY c.name_latin",
                    DBContactItemDto.allFields()
                )
            } catch (e: Throwable) {
                L.e(e)
                CountlyUtils.recordHandledException(e)
                if (BuildConfig.isDebug) {
                    com.hjq.toast.Toaster.show("DBException: ${e.message}")
                }
                // Turning a query error into null here lets collectors keep working with an empty
                // list instead of receiving an error.
                null
            }
            // A query that matches nothing and a query that failed both reach the collector as an
            // empty list.
            collector.emit(result ?: emptyList())
        } catch (e: Throwable) {
            // Cancellation passes through untouched, so stopping the coroutine is not recorded as
            // a database failure.
            if (e is CancellationException) throw e
            L.e(e)
            if (BuildConfig.isDebug) {
                com.hjq.toast.Toaster.show("DBException: ${e.message}")
            }
            CountlyUtils.recordHandledException(e)
            if (currentCoroutineContext().isActive) {
                // The flag records whether the cause was a WCDBException; the code is always -1.
                throw DBException(e is WCDBException, -1, e.toString())
            }
        }
    }
}
