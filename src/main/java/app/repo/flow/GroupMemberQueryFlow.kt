/*
 * Loads the members for a public key through the given repo and emits the list. Because emit is
 * inside the try, a collector failure is also logged, reported and rethrown as a DBException,
 * flagged true only for a WCDBException.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class GroupMemberQueryFlow(
    private val repo: GroupMemberRepo,
    private val pubkey: String
) {
    suspend fun collectInto(flow: FlowCollector<List<GroupMemberDto>>) {
        try {
            GroupMemberRepo.instance.run {
                val members = repo.queryMembers(pubkey)
                flow.emit(members)
            }
        } catch (e: Throwable) {
            // Cancellation passes through unwrapped so the flow stops normally.
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.isDebug) {
                L.e("DBException: ${e.message}")
            }
            val tBool = when (e) {
                is WCDBException -> {
                    true
                }
                else -> {
                    false
                }
            }
            CountlyUtils.recordHandledException(e)
            // When the coroutine is no longer active, the error is swallowed and nothing is
            // emitted.
            if (coroutineContext.isActive) {
                throw DBException(tBool, -1, e.toString())
            }
        }
    }
}
