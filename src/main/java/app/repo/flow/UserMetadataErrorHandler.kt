package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Logs a flow failure and rethrows anything that is not already a [DBException]
 * as one while the coroutine is still active.
 */
class UserMetadataErrorHandler : suspend (FlowCollector<UserMetadata>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<UserMetadata>, error: Throwable) {
        L.e(error.toString())
        // A DBException passes through as is. Other errors are wrapped only while the coroutine is
        // active, so a cancelled collector is not failed a second time.
        if (error !is DBException && coroutineContext.isActive) {
            throw DBException(false, -1, error.toString())
        }
    }
}
