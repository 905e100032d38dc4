package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * 错误处理：记录错误，协程仍活跃时将非 DBException 包装为 DBException 抛出
 */
class ConversationErrorHandler(private val error: Throwable) {
    /**
     * Never emits a Conversation; it only logs the error and may rethrow it.
     */
    suspend operator fun invoke(collector: FlowCollector<Conversation>) {
        L.e(error.toString())
        // Existing DBExceptions are left alone; other errors are wrapped only while the coroutine
        // is still active.
        if (error !is DBException && coroutineContext.isActive) throw DBException(false, -1, error.toString())
    }
}
