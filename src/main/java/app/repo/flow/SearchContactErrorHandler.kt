package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

suspend fun FlowCollector<List<SearchContact?>>.handleSearchContactError(throwable: Throwable) {
    L.e(throwable.toString())
    // Errors are rethrown only while the coroutine is still active; only non-DBException errors
    // are wrapped.
    if (coroutineContext.isActive) {
        throw throwable as? DBException ?: DBException(false, -1, throwable.toString())
    }
}
