package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class SearchContactErrorFlow {
    /**
     * Rethrows the throwable after logging it: a DBException as it is, any other as a DBException
     * flagged false.
     */
    suspend fun handle(flow: FlowCollector<List<SearchContact>>, exception: Throwable) {
        L.e(exception.toString())
        // A DBException was already logged and recorded upstream, so it is rethrown as it is
        // instead of being wrapped again.
        if (coroutineContext.isActive) {
            throw exception as? DBException ?: DBException(false, -1, exception.toString())
        }
    }
}
