package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

suspend fun <T> FlowCollector<T>.handleError(throwable: Throwable) {
    L.e(throwable.toString())
    // Other errors become DBException without the WCDB flag; DBException itself is only logged.
    if (throwable !is DBException && coroutineContext.isActive) {
        throw DBException(false, -1, throwable.toString())
    }
}
