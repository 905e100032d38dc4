/*
 * Runs one SQL query for a user's contact relationships of one FriendType and emits the mapped
 * list to a flow collector once. The caller supplies the repo that maps the rows and the pubkey
 * whose counterparts are resolved. Failures other than cancellation are logged, reported and
 * turned into a DBException.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactRelationshipItemDto
import com.belvivia.moss.sdk.model.dto.DBContactRelationshipItemDto
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ContactRelationshipQueryFlow(
    private val repo: ContactRelationshipRepo,
    private val pubkey: String,
    private val friendType: FriendType
) {
    suspend fun invoke(collector: FlowCollector<List<ContactRelationshipItemDto>>) {
        try {
            // The join picks the other party's metadata. With pubkey A, a row B→A joins B's
            // metadata and a row A→C joins C's. Single quotes in pubkey are doubled so it stays
            // one SQL literal. Self-relations are dropped, and rows come newest state_time first.
            val sql = "SELECT cr.source_key,cr.target_key,cr.type,cr.state,cr.text,cr.state_time,um.name,um.display_name,um.picture," +
                    "um.about,um.alias,um.remark,cr.deleted,cr.blocked,cr.deleted_time " +
                    "FROM contact_relation_ship AS cr LEFT JOIN user_metadata AS um ON CASE WHEN cr.target_key='${pubkey.replace("'", "''")}' THEN cr.source_key=um.pubkey ELSE cr.target_key=um.pubkey END " +
                    "WHERE cr.type = '${friendType.value}' AND cr.source_key != cr.target_key ORDER BY cr.state_time DESC"
            val items =
                BaseRepo.queryList(sql, DBContactRelationshipItemDto.allFields()).toList()
            collector.emit(repo.mapItems(items, pubkey))
        } catch (e: Throwable) {
            // Cancellation is rethrown unchanged so it is never turned into a DBException.
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.debug)
                L.e("DBException: $e")
            val isWCDBException = e is WCDBException
            CountlyUtils.recordHandledException(
                e,
            )
            // If the coroutine is no longer active, the error is swallowed and nothing is emitted.
            // Otherwise the DBException flag records whether the cause was a WCDB error.
            if (currentCoroutineContext().isActive)
                throw DBException(
                    isWCDBException,
                    -1,
                    e.toString()
                )
        }
    }
}
