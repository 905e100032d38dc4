package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Flow 异常安全处理器
 *
 * 用于 BaseRepo.safeFlowCall 中会话列表 Flow 的异常捕获
 */
class ConversationSafeFlowHandler {
    /**
     * The collector is never used and nothing is emitted. An error is either rethrown as a
     * DBException or, once the coroutine is inactive, ends the flow quietly.
     */
    suspend fun invoke(collector: FlowCollector<List<ConversationItemDto>>, throwable: Throwable) {
        L.e(throwable.toString())
        // An existing DBException is rethrown as is, not wrapped again.
        if (currentCoroutineContext().isActive) {
            throw throwable as? DBException ?: DBException(false, -1, throwable.toString())
        }
    }
}
