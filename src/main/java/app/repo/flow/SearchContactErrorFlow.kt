package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class SearchContactErrorFlow {
    /**
     * Rethrows any throwable that is not already a DBException as one flagged false, after logging
     * it.
     */
    suspend fun handle(flow: FlowCollector<List<SearchContact>>, exception: Throwable) {
        L.e(exception.toString())
        // A DBException was already logged and recorded upstream, so it ends the flow here instead
        // of being wrapped again.
        if (exception is DBException) return
        if (coroutineContext.isActive) {
            throw DBException(false, -1, exception.toString())
        }
    }
}
