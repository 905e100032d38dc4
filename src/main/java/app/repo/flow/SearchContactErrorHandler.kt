package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

suspend fun FlowCollector<List<SearchContact?>>.handleSearchContactError(throwable: Throwable) {
    L.e(throwable.toString())
    // Only non-DBException errors are wrapped, and only while the coroutine is still active.
    if (throwable !is DBException && coroutineContext.isActive) {
        throw DBException(false, -1, throwable.toString())
    }
}
