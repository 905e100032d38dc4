package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.util.L
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

// 定义公共扩展函数
suspend fun kotlinx.coroutines.flow.FlowCollector<Conversation>.safeFlowError(throwable: Throwable) {
    L.e(throwable.toString())
    // A DBException passes through unchanged; any other error is wrapped. Both are thrown only
    // while the coroutine is still active, so cancellation is not turned into a database error.
    if (coroutineContext.isActive) {
        throw throwable as? DBException ?: DBException(false, -1, throwable.toString())
    }
}
