package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class ContactErrorFlow {
    /**
     * Rethrows any throwable that is not already a DBException as one flagged false, after logging
     * it.
     */
    suspend fun handle(flow: FlowCollector<ContactItemDto>, exception: Throwable) {
        L.e(exception.toString())
        // A DBException that already passed through the query flow is not wrapped again.
        if (exception is DBException) return
        if (coroutineContext.isActive) {
            throw DBException(false, -1, exception.toString())
        }
    }
}
