/*
 * Runs one chat page query for an owner, emits its result once into a flow collector and turns any
 * failure into a DBException.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ConversationItemsFlowCollector(
    private val repo: ConversationRepo,
    private val ownerId: String,
    private val since: Long,
    private val unread: Boolean,
) {
    suspend fun collect(collector: FlowCollector<List<ConversationItemDto>>) {
        try {
            collector.emit(
                ConversationRepo.queryPageByChat(
                    20,
                    since,
                    ownerId,
                    unread,
                ),
            )
        } catch (e: Throwable) {
            // Cancellation passes through unwrapped. Other errors, including those thrown
            // downstream through emit, are logged and reported, then wrapped with a WCDB flag and
            // code -1. Once the coroutine is no longer active they are dropped and collect returns
            // normally.
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.debug) {
                com.hjq.toast.Toaster.show("DBException: ${e.message}")
            }
            val isWcdbError = e is WCDBException
            CountlyUtils.recordHandledException(e)
            if (currentCoroutineContext().isActive) {
                throw DBException(isWcdbError, -1, e.toString())
            }
        }
    }
}
