/*
 * Looks up one conversation item by id through ConversationRepo.queryItemById and emits it once, a
 * null result included, to the collector it is invoked with. Any failure other than cancellation
 * is logged, with the stack trace in debug builds, reported to Countly and rethrown as a
 * DBException that records whether WCDB raised it.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Emits the team conversation item for [conversationId]; database failures are
 * reported and rethrown as [DBException] while the coroutine is active.
 */
class ConversationTeamItemFlow(
    private val repo: ConversationRepo,
    private val conversationId: String
) : suspend (FlowCollector<ConversationItemDto?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ConversationItemDto?>) {
        try {
            collector.emit(
                ConversationRepo.queryItemById(
                    conversationId,
                    repo
                )
            )
            return
        } catch (e: Throwable) {
            // Cancellation goes first and unchanged, so it is never logged, reported or turned
            // into a database error.
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.isDebug) {
                L.e("DBException: ${e.stackTraceToString()}")
            }

            val isWcdb = e is WCDBException

            CountlyUtils.recordHandledException(e)

            // If the coroutine is no longer active, the error is swallowed and the flow ends
            // without emitting.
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
