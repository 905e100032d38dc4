package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Logs a flow failure and, while the coroutine is still active, rethrows it as a [DBException]
 * (one that already is passes as it is).
 */
class ConversationListErrorHandler : suspend (FlowCollector<List<ConversationItemDto>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<ConversationItemDto>>, error: Throwable) {
        L.e(error.toString())
        // Errors are rethrown only while the coroutine is active, so a cancelled collector ends
        // quietly instead of surfacing a new failure. A DBException passes through unchanged so it
        // is never wrapped twice.
        if (error is DBException && coroutineContext.isActive) throw error
        if (error !is DBException && coroutineContext.isActive) {
            throw DBException(false, -1, error.toString())
        }
    }
}
