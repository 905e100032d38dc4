package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactRelationshipItemDto
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * 错误处理：记录错误，协程仍活跃时抛出（DBException 原样抛出，其他异常包装为 DBException）
 */
class ContactRelationshipErrorHandler(private val error: Throwable) {
    /**
     * Nothing is emitted here; the collector is unused and the handler only logs or rethrows.
     */
    suspend operator fun invoke(collector: FlowCollector<List<ContactRelationshipItemDto>>) {
        L.e(error.toString())
        // A DBException is rethrown as it is, so an error already wrapped upstream is not wrapped
        // twice.
        if (coroutineContext.isActive) throw error as? DBException ?: DBException(false, -1, error.toString())
    }
}
