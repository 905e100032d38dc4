package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Logs failures; only while the coroutine is active, a DBException is rethrown as it is and other
 * errors as DBException(false, -1, ...).
 */
class SearchContactFlowErrorHandler {
    suspend inline fun FlowCollector<List<SearchContact>>.handle(
        e: Throwable
    ) {
        L.e(e.toString())
        if (currentCoroutineContext().isActive) {
            throw e as? DBException ?: DBException(false, -1, e.toString())
        }
    }
}
