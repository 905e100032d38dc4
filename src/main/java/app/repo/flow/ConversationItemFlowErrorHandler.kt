package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ConversationItemFlowErrorHandler {
    /**
     * Logs the error, then, while still active, wraps any non-DBException as
     * DBException(false, -1, ...); existing DBExceptions are rethrown as they are.
     */
    suspend inline fun FlowCollector<ConversationItemDto>.handle(
        e: Throwable
    ) {
        L.e(e.toString())
        if (currentCoroutineContext().isActive) {
            throw e as? DBException ?: DBException(false, -1, e.toString())
        }
    }
}
