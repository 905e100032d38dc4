package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ConversationItemFlowErrorHandler {
    /**
     * Logs the error, then wraps any non-DBException as DBException(false, -1, ...) while still
     * active; existing DBExceptions are not rethrown here.
     */
    suspend inline fun FlowCollector<ConversationItemDto>.handle(
        e: Throwable
    ) {
        L.e(e.toString())
        if (e !is DBException && currentCoroutineContext().isActive) {
            throw DBException(false, -1, e.toString())
        }
    }
}
