package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class SafeFlowErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<List<MomentsInteraction>>,
        error: Throwable
    ) {
        L.e((error.toString()))
        // Errors are only logged if the coroutine was cancelled. Otherwise non-DBException errors
        // are wrapped as DBException, and DBExceptions are rethrown as they are.
        if (currentCoroutineContext().isActive) {
            throw error as? DBException ?: DBException(false, -1, error.toString())
        }
    }
}
