package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

suspend fun <T> FlowCollector<T>.handleError(throwable: Throwable) {
    L.e(throwable.toString())
    // Other errors become DBException without the WCDB flag; DBException itself is rethrown as it
    // is. Nothing is thrown once the coroutine is cancelled.
    if (coroutineContext.isActive) {
        throw throwable as? DBException ?: DBException(false, -1, throwable.toString())
    }
}
