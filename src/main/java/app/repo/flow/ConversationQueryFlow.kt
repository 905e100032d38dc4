/*
 * Looks up one conversation by id through the repository and emits it, possibly null, as the
 * flow's only value. Failures other than cancellation are logged, reported and rethrown as
 * DBException while the coroutine is active; after cancellation the flow just ends.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * ConversationRepo.queryConversation 的 Flow 主体：
 * - 查询会话并发射结果
 * - 出错时记录、上报，协程仍活跃时抛出 DBException
 */
class ConversationQueryFlow(
    private val repo: ConversationRepo,
    private val conversationId: String
) {
    suspend operator fun invoke(collector: FlowCollector<Conversation?>) {
        try {
            val item = repo.findById(conversationId)
            // The emit sits inside the try, so an exception thrown by the downstream collector is
            // also caught and wrapped here.
            collector.emit(item)
        } catch (error: Throwable) {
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
