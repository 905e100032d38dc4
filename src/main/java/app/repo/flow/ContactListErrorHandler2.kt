package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Logs a flow failure and, while the coroutine is still active, rethrows it as a [DBException]
 * (one that already is passes as it is).
 */
class ContactListErrorHandler2 : suspend (FlowCollector<List<ContactItemDto>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<ContactItemDto>>, error: Throwable) {
        L.e(error.toString())
        // A DBException passes through unchanged, any other error is wrapped; both only while the
        // coroutine is active, so cancellation is not turned into a database failure.
        if (coroutineContext.isActive) {
            throw error as? DBException ?: DBException(false, -1, error.toString())
        }
    }
}
