/*
 * Queries the accounts that ownerId has blocked and emits them once to the collector as a list of
 * contact items. Cancellation is rethrown untouched. Any other failure is logged and reported, and
 * only while the coroutine is still active it is rethrown as a DBException built with error is
 * WCDBException as its first argument.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * ContactRelationshipRepo.queryAllBlocks 的 Flow 主体
 */
class ContactRelationshipBlocksFlow(
    private val repo: ContactRelationshipRepo,
    private val ownerId: String
) {
    suspend operator fun invoke(collector: FlowCollector<List<ContactItemDto>>) {
        try {
            // A null result from runSafely becomes an empty list, so collectors always get a list
            // and never null.
            // The blocked accounts, as contact rows: the pubkey is the relationship's target.
            val result = BaseRepo.runSafely {
                // The LEFT JOINs keep a blocked key that has no user_metadata or contact row, with
                // those columns null; single quotes in ownerId are doubled before it is spliced
                // into the SQL string.
                BaseRepo.queryList(
                    "SELECT cr.target_key,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin " +
                        "FROM contact_relation_ship AS cr LEFT JOIN user_metadata AS um ON um.pubkey = cr.target_key " +
                        "LEFT JOIN contact AS c ON c.pubkey = cr.target_key " +
                        "WHERE cr.source_key = '" + ownerId.replace("'", "''") + "' AND cr.blocked = true",
                    DBContactItemDto.allFields()
                )
            } ?: emptyList()
            collector.emit(result)
        } catch (error: Throwable) {
            // Cancellation must leave unchanged so it is neither reported nor turned into a
            // database error.
            if (error is CancellationException) throw error
            L.e(error)
            if (AppConfig.isDebug) {
                L.e("DBException: $error")
            }
            CountlyUtils.recordHandledException(error)
            if (coroutineContext.isActive) throw DBException(error is WCDBException, -1, error.toString())
        }
    }
}
