package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class SafeFlowErrorHandler2 {
    suspend fun handle(collector: FlowCollector<ConversationItemDto>, cause: Throwable) {
        L.e(cause.toString())
        // Failures are rethrown only while the coroutine is still active; after cancellation they
        // are dropped. A DBException is already the wrapped form, so it is rethrown as it is
        // rather than wrapped a second time.
        if (currentCoroutineContext().isActive) {
            throw cause as? DBException ?: DBException(false, -1, cause.toString())
        }
    }
}
