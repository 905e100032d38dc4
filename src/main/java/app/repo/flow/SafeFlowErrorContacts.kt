package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.L
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

// 定义公共扩展函数
suspend fun kotlinx.coroutines.flow.FlowCollector<List<ContactItemDto>>.safeFlowError(throwable: Throwable) {
    L.e(throwable.toString())
    // A DBException passes through unchanged; other errors become a DBException. Both are thrown
    // only while the coroutine is active, so cancellation stays silent.
    if (coroutineContext.isActive) {
        throw throwable as? DBException ?: DBException(false, -1, throwable.toString())
    }
}
