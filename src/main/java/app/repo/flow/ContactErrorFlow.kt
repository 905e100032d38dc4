package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class ContactErrorFlow {
    /**
     * Rethrows the throwable after logging it: a DBException as it is, any other as a DBException
     * flagged false.
     */
    suspend fun handle(flow: FlowCollector<ContactItemDto>, exception: Throwable) {
        L.e(exception.toString())
        // A DBException that already passed through the query flow is not wrapped again.
        if (coroutineContext.isActive) {
            throw exception as? DBException ?: DBException(false, -1, exception.toString())
        }
    }
}
