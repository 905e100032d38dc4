/*
 * Runs one joined query over group_member and user_metadata and emits the result once as a list of
 * search contacts, one per member who has not left. Failures other than cancellation are logged,
 * with the stack trace in debug builds, reported to Countly and rethrown as a DBException marked
 * with whether WCDB raised it.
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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Emits the search entries of all current group members; database failures are
 * reported and rethrown as [DBException] while the coroutine is active.
 */
class GroupMemberSearchFlow(
    private val repo: GroupMemberRepo
) : suspend (FlowCollector<List<SearchContact>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<SearchContact>>) {
        try {
            // The inner join drops members with no user_metadata row; columns are aliased to the
            // names DBSearchContact binds.
            collector.emit(
                BaseRepo.queryList(
                    "SELECT gm.pubkey AS id,um.name,um.alias,gm.alias AS group_alias,gm.id AS group_id,0 FROM group_member AS gm JOIN user_metadata AS um ON um.pubkey = gm.pubkey WHERE left = 0",
                    DBSearchContact.allBindingFields()
                )
            )
            return
        } catch (e: Throwable) {
            // Cancellation is rethrown untouched, so it is never reported or wrapped.
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.isDebug) {
                L.e("DBException: ${e.stackTraceToString()}")
            }

            val isWcdb = e is WCDBException

            CountlyUtils.recordHandledException(e)

            // Once the coroutine is inactive the error is dropped and the flow ends with no
            // emission.
            if (coroutineContext.isActive) {
                throw DBException(
                    isWcdb,
                    -1,
                    e.toString()
                )
            }
        }
    }
}
