package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Logs failures; non-DBException errors are rethrown as DBException(false, -1, ...) only while the
 * coroutine is active.
 */
class SearchContactFlowErrorHandler {
    suspend inline fun FlowCollector<List<SearchContact>>.handle(
        e: Throwable
    ) {
        L.e(e.toString())
        if (e !is DBException && currentCoroutineContext().isActive) {
            throw DBException(false, -1, e.toString())
        }
    }
}
