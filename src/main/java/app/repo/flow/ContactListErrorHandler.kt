package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * 错误处理：记录错误，协程仍活跃时抛出（DBException 原样抛出，其他异常包装为 DBException）
 */
class ContactListErrorHandler(private val error: Throwable) {
    /**
     * Never emits; the collector parameter only matches the flow's signature.
     */
    suspend operator fun invoke(collector: FlowCollector<List<ContactItemDto>>) {
        L.e(error.toString())
        // While the coroutine is active, a DBException is rethrown as is and any other error is
        // wrapped.
        if (coroutineContext.isActive) throw error as? DBException ?: DBException(false, -1, error.toString())
    }
}
