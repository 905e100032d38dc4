package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * 错误处理：记录错误，协程仍活跃时抛出（DBException 原样抛出，其他异常包装为 DBException）
 */
class ConversationErrorHandler(private val error: Throwable) {
    /**
     * Never emits a Conversation; it only logs the error and may rethrow it.
     */
    suspend operator fun invoke(collector: FlowCollector<Conversation>) {
        L.e(error.toString())
        // While the coroutine is still active, existing DBExceptions are rethrown as they are and
        // other errors are wrapped.
        if (coroutineContext.isActive) throw error as? DBException ?: DBException(false, -1, error.toString())
    }
}
