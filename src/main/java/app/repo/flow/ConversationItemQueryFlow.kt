/*
 * Emits the conversation item with its sender from ConversationRepo.queryItemWithSender once;
 * cancellation is rethrown as is, and other errors are logged, reported and, while active,
 * rethrown as DBException.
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

class ConversationItemQueryFlow(
    val repo: ConversationRepo,
    val conversationId: String
) {
    suspend inline fun FlowCollector<ConversationItemDto?>.collectItem() {
        try {
            val item = ConversationRepo.queryItemWithSender(conversationId)
            emit(item)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            L.e(e)
            if (AppConfig.debug) println("DBException: $e")
            // recreate is true only for WCDBException failures; once the coroutine is no longer
            // active, the error is swallowed and nothing is emitted.
            val recreate = e is WCDBException
            CountlyUtils.recordHandledException(e)
            if (currentCoroutineContext().isActive) {
                throw DBException(recreate, -1, e.toString())
            }
        }
    }
}
